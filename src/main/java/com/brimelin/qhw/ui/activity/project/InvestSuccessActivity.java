/*
 * Shows the confirmation screen after a successful bid, with the project's title and a coloured
 * badge taken from the "projectInfo" extra. onCreate must set the layout, bind views, register on
 * ActivityStack and only then call initViews, which reads the bound fields. The back arrow closes
 * only this screen. The two buttons close screens through ActivityStack by position: btn_tz starts
 * at position 1, and btn_home starts at 0 after posting a tab-switch event.
 */
package com.brimelin.qhw.ui.activity.project;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ChangeTabEvent;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.ActivityStack;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;

public class InvestSuccessActivity extends BaseActivity {
    @BindView(R.id.txt_icon) TextView txt_icon;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.title_topbar) AlwaysMarqueeTextView alwaysMarqueeTextView;
    private ProjectInfo projectInfo;

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    @OnClick(R.id.btn_tz)
    public void btn_tz(View view) {
        // ProjectDetailActivity clears ActivityStack and adds itself first, so position 1 onward
        // holds the screens opened after it in that flow.
        ActivityStack.getInstance().finishActivitiesFrom(1);
    }

    @OnClick(R.id.btn_home)
    public void btn_home(View view) {
        LogUtils.error("tiky", "发送 Sticky ChangeTabEvent, index=0");
        // Posted as sticky so that a subscriber registering after these screens close still
        // receives tab index 0. It is posted before the stack is finished.
        EventBus.getDefault().postSticky(new ChangeTabEvent(0));
        ActivityStack.getInstance().finishActivitiesFrom(0);
    }

    public void initViews() {
        alwaysMarqueeTextView.setText("投标成功");
        // Read under the same "projectInfo" key that ProjectDetailActivity uses when it starts the
        // invest flow.
        projectInfo = (ProjectInfo)getIntent().getSerializableExtra("projectInfo");
        txt_title.setText(projectInfo.getTitle());
        // The badge text is the first character of the project type.
        txt_icon.setText(projectInfo.getProjectType().substring(0,1));
        txt_icon.setTextColor(getResources().getColor(R.color.white));
        // The cast requires the layout to give txt_icon a GradientDrawable background. The credit
        // colour arrives without '#', so "FF8800" becomes "#FF8800" before parsing.
        GradientDrawable myGrad =(GradientDrawable) txt_icon.getBackground();
        myGrad.setColor(Color.parseColor("#" + projectInfo.getCreditColor()));
        txt_icon.setBackgroundDrawable(myGrad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_succ_activity);
        // Must run before initViews, because that method uses the @BindView fields.
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        initViews();
    }
}
