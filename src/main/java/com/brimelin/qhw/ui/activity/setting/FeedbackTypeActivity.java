/*
 * Shows a fixed list of six feedback categories and returns the tapped one to the caller. onCreate
 * builds the list, hands it to FeedbackTypeAdapter and registers this activity as the item click
 * listener. onItemClick puts the chosen item's type in a "Title" extra, sets RESULT_OK and
 * finishes. The top-bar button finishes without setting a result.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.FeedbackType;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.FeedbackTypeAdapter;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈问题Activity
 */

public class FeedbackTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept so onItemClick can map a list position back to the same item the adapter shows.
     */
    List<FeedbackType> feedbackTypes;

    @BindView(R.id.common_real_list_view)
    ListView listView;

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    /**
     * 构建反馈类型列表
     */
    private List<FeedbackType> createFeedbackTypes() {
        List<FeedbackType> types = new ArrayList<FeedbackType>();
        // Order here is the display order, and positions in onItemClick index into it; the second
        // constructor argument runs from 1 to 6.
        types.add(new FeedbackType("注册/登录问题", 1));
        types.add(new FeedbackType("投资问题", 2));
        types.add(new FeedbackType("充值/提现问题", 3));
        types.add(new FeedbackType("实名认证问题", 4));
        types.add(new FeedbackType("银行卡问题", 5));
        types.add(new FeedbackType("其他问题及建议", 6));
        return types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_type);
        ButterKnife.bind(this);
        alwaysMarqueeTextView.setText("反馈问题");
        feedbackTypes = createFeedbackTypes();
        listView.setAdapter(new FeedbackTypeAdapter(this, feedbackTypes));
        listView.setOnItemClickListener(this);
        listView.setDivider(getResources().getDrawable(R.drawable.common_translate));
        // A divider height of 0 hides the dividers whatever drawable is set.
        listView.setDividerHeight(0);
    }

    /**
     * 结束界面
     */
    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    /**
     * 设置列表项点击事件
     *
     * @param parent   parent
     * @param view     view
     * @param position 位置
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The value goes back under "Title", which FeedbackActivity reads into its title field and
        // sends as the feedback Title.
        intent.putExtra("Title", feedbackTypes.get(position).getType());
        setResult(RESULT_OK, intent);
        finish();
    }
}
