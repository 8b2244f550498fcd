/*
 * Walks one user's auto-bid rule through its whole life on the show screen. The user reaches the
 * screen from the main screen's "my" tab, starts with no rule, creates one through the setting
 * form, switches it off with the toggle and deletes it after confirming. Each step waits on a
 * visible result (a dialog text or a view's state) before the next, because the server calls
 * finish asynchronously.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.idleUntilLoaded;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoBidShowActivityTest {

    @Test
    public void ruleIsCreatedSwitchedOffAndDeleted() {
        MainActivity main = loginToMain("13800001002").get();
        TestServer.tap(main.findViewById(R.id.main_layout_rly_my));
        TestServer.tap(main.findViewById(R.id.wealth_rly_auto_bid));
        // The auto-bid row only starts an intent. The test builds the show activity from it so
        // that it opens the same way the app opens it.
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AutoBidShowActivity> controller = Robolectric.buildActivity(AutoBidShowActivity.class, open).setup();
        AutoBidShowActivity show = controller.get();
        // the config's load, then the rule's
        idleUntilLoaded(show, 2);
        // A fresh user has no rule yet, so the no-data view is what is visible.
        assertEquals(View.VISIBLE, show.findViewById(R.id.auto_bid_show_no_data).getVisibility());

        TestServer.tap(show.findViewById(R.id.auto_bid_show_no_data));
        Intent intent = shadowOf(show).getNextStartedActivity();
        AutoBidSettingActivity setting = Robolectric.buildActivity(AutoBidSettingActivity.class, intent).setup().get();
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_min)).setText("8");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_max)).setText("12");
        // Only the rate fields are filled. The other choices keep the form's defaults.
        TestServer.tap(setting.findViewById(R.id.auto_bid_settings_btn_submit));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("设置成功"));

        // The resume makes the show screen reload, so the new rule appears without rebuilding the
        // activity.
        controller.pause().resume();
        TestServer.idleUntil(() -> show.findViewById(R.id.auto_bid_show_has_data).isShown());
        assertEquals("已开启", text(show, R.id.auto_bid_show_tv_switch_status));
        assertEquals("8%~12%", text(show, R.id.auto_bid_show_info_project_rate));
        // With only this user's rule in play, its queue position equals the queue size shown.
        assertEquals(text(show, R.id.auto_bid_show_queue_size), text(show, R.id.auto_bid_show_current_position));

        TestServer.tap(show.findViewById(R.id.auto_bid_show_tb_switch));
        // A tap on the toggle of an enabled rule turns it off. The status text is what confirms
        // the server accepted it.
        TestServer.idleUntil(() -> "未开启".equals(text(show, R.id.auto_bid_show_tv_switch_status)));

        TestServer.tap(show.findViewById(R.id.auto_bid_show_delete));
        // Delete asks first. The positive button of the latest AlertDialog confirms it.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.idleUntil(() -> TestServer.dialogText().contains("删除成功"));
        // After deletion the screen falls back to the no-data view, the same state as at the
        // start.
        TestServer.idleUntil(() -> show.findViewById(R.id.auto_bid_show_no_data).isShown());
    }
}
