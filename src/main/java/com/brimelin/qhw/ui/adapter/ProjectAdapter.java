/*
 * Renders project rows with title, yearly rate, financed amount, term, a progress circle and a
 * one-letter type badge colored by the item's credit color. Rows are inflated from item_row once
 * and recycled through the ViewHolder kept in the view tag. ensureProjectType prepares each item
 * before any field is bound.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.view.CircleProgressView;

import java.util.List;

public class ProjectAdapter extends ArrayAdapter<ProjectInfo> {

    private Context context;

    public ProjectAdapter(Context context, List<ProjectInfo> projects) {
        super(context, 0, projects);
        this.context = context;
    }

    // A blank project type keeps the icon's substring(0, 1) from failing
    private ProjectInfo ensureProjectType(ProjectInfo project) {
        // This writes into the item itself, so the blank type stays on the object held in the
        // adapter's list.
        if (TextUtils.isEmpty(project.getProjectType())) {
            project.setProjectType("  ");
        }
        return project;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_row, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        ProjectInfo item = ensureProjectType(getItem(position));

        viewHolder.txt_yearRate.setText(CommonUtils.createSmallSuffixSpan(item.getYearRateText()));
        viewHolder.txt_title.setText(item.getTitle());
        // TextUtils.concat keeps the span from createSmallSuffixSpan, so the formatted amount
        // keeps its styling between the label and the trailing 元.
        viewHolder.txt_amount.setText(TextUtils.concat("融资:", CommonUtils.createSmallSuffixSpan(CommonUtils.formatMoney(item.getAmount())), "元"));
        viewHolder.txt_term.setText("期限:" + item.getTerm() + item.getTermUnit());
        // The cast truncates toward zero, so a progress of 99.9 shows as 99.
        viewHolder.circleProgressbar.setProgress((int)item.getProgress());

        // The badge shows the first character of the type; a blank type yields a space.
        viewHolder.txt_icon.setText(item.getProjectType().substring(0, 1));
        viewHolder.txt_icon.setTextColor(context.getResources().getColor(R.color.white));
        // mutate gives this view its own drawable state, so recoloring one badge does not recolor
        // other views sharing the background resource. The cast requires that background to be a
        // GradientDrawable.
        GradientDrawable grad = (GradientDrawable) viewHolder.txt_icon.getBackground().mutate();
        // Credit color must be bare hex digits such as "FF5C5B"; parseColor throws on anything
        // else.
        grad.setColor(Color.parseColor("#" + item.getCreditColor()));
        viewHolder.txt_icon.setBackgroundDrawable(grad);

        Constants.setProgressbar(item, viewHolder.circleProgressbar);

        return itemView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_title) AlwaysMarqueeTextView txt_title;
        @BindView(R.id.txt_icon) TextView txt_icon;
        @BindView(R.id.txt_yearRate) TextView txt_yearRate;
        @BindView(R.id.txt_amount) TextView txt_amount;
        @BindView(R.id.txt_term) TextView txt_term;
        @BindView(R.id.circleProgressbar) CircleProgressView circleProgressbar;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
