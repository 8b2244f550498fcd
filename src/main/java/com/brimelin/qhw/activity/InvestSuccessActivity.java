/*
 * Shows the confirmation screen after a successful bid, titled with the project from the
 * "projectInfo" intent extra, and offers back, home and a second navigation button. The two
 * navigation buttons pass tab indices 0 and 1 to AppManager.finishToTab. These match the home and
 * held-projects positions in MainActivity.selectTab.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 投资成功
 *
 */
@ContentView(R.layout.reservation_successful)
public class InvestSuccessActivity extends BaseActivity {

    @ViewInject(R.id.top_title)
    private AlwaysMarqueeTextView titleMarquee;// 标题

    @ViewInject(R.id.txt_project_title)
    private TextView titleView;// 项目标题

    private ProjectInfo project;// 项目信息

    public void initViews() {
        titleMarquee.setText("投标成功");
        Intent intent = getIntent();
        // A ProjectInfo must be present under this key, because its title is read on the next
        // line.
        project = (ProjectInfo) intent.getSerializableExtra("projectInfo");

        titleView.setText(project.getTitle());
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.img_backs)
    public void btn_finish(View view) {
        finish();
    }

    /**
     * 跳转到首页
     *
     * @param view
     */
    @OnClick(R.id.btn_zhuye)
    public void btn_home(View view) {
        // 关闭activity
        AppManager.getInstance().finishToTab(0);
    }

    @OnClick(R.id.btn_renzhengzhixin)
    public void btn_tz(View view) {
        // Index 1 is the held-projects position in MainActivity's tab numbering.
        AppManager.getInstance().finishToTab(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加Activity到堆栈
        AppManager.getInstance().addActivity(this);
        initViews();
    }
}
