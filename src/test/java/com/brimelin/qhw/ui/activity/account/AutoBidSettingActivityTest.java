/*
 * Drives the auto-bid form end to end against TestServer: a rule picked and typed into the form is
 * saved, then read back on the show screen and in the reopened form, and a rule whose minimum
 * exceeds its maximum is refused locally. The helpers share one flow. openShow starts the show
 * screen and waits for its loads. openSetting taps whichever entry the show screen displays and
 * builds the form from the intent it started. pick opens a picker dialog and clicks one row. A
 * user must be logged in before openShow, because both screens load that user's rule.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.idleUntilLoaded;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.login;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoBidSettingActivityTest {

    @Test
    public void pickedRuleIsSavedAndShownBack() {
        login("13800001001");
        ActivityController<AutoBidShowActivity> controller = openShow();
        AutoBidSettingActivity setting = openSetting(controller.get());
        // Row 2 of the repayment picker is the one the show screen later renders as "月标".
        pick(setting, R.id.auto_bid_settings_rly_project_repayment, 2);
        // Picking bid-mode row 1 switches the amount field's tag to the bid-amount label, and the
        // show screen later names this mode "固定金额".
        pick(setting, R.id.auto_bid_settings_rly_project_bid_mode, 1);
        assertEquals("投标金额（元）", text(setting, R.id.auto_bid_settings_tv_bid_tag));
        pick(setting, R.id.auto_bid_settings_rly_project_type, 1);
        // The type picker allows several choices and applies them only when the dialog's positive
        // button is tapped. The form joins them with "、".
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_message_list_mode_tv_positive));
        assertEquals("信用标、车贷标", text(setting, R.id.auto_bid_settings_tv_project_type));
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_min)).setText("8.4");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_max)).setText("12");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_duration_min)).setText("3");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_duration_max)).setText("12");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_bid_tag_value)).setText("1000");
        TestServer.tap(setting.findViewById(R.id.auto_bid_settings_btn_submit));
        // The save is done once the success message is among the dialog texts. Reading the show
        // screen before this could catch the old rule.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("设置成功"));

        // Pausing and resuming the show screen makes it load the rule again. The wait below also
        // checks the bid mode, so a half-updated screen is not asserted on.
        AutoBidShowActivity show = controller.pause().resume().get();
        TestServer.idleUntil(() -> show.findViewById(R.id.auto_bid_show_has_data).isShown()
                && "固定金额".equals(text(show, R.id.auto_bid_show_info_project_bid_mode)));
        // The show screen joins the same two types with two spaces, unlike the form's "、".
        assertEquals("信用标  车贷标", text(show, R.id.auto_bid_show_info_project_type));
        // The show screen drops the fraction. The stored minimum 8.4 is rendered as 8%, while the
        // form below still shows 8.4.
        assertEquals("8%~12%", text(show, R.id.auto_bid_show_info_project_rate));
        assertEquals("月标", text(show, R.id.auto_bid_show_info_project_repa));
        assertEquals("3~12个月", text(show, R.id.auto_bid_show_info_project_duration));
        assertEquals("1000元", text(show, R.id.auto_bid_show_info_project_bid_amount));
        // the form shows the stored rate as it is, so saving it again changes nothing
        assertEquals("8.4", text(openSetting(show), R.id.auto_bid_settings_et_rate_min));
    }

    @Test
    public void minOverMaxIsRefusedBeforeSending() {
        // Uses the same user as the first test. Whether a rule already exists does not matter
        // here, since nothing is saved.
        login("13800001001");
        AutoBidSettingActivity setting = openSetting(openShow().get());
        pick(setting, R.id.auto_bid_settings_rly_project_repayment, 2);
        // The baseline dialog count is taken after the repayment pick, so dialogs opened while
        // picking are not counted.
        int shown = ShadowDialog.getShownDialogs().size();
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_min)).setText("12");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_max)).setText("10");
        TestServer.tap(setting.findViewById(R.id.auto_bid_settings_btn_submit));
        // Rate check: a minimum of 12 over a maximum of 10 is refused with a message, and no
        // request is made.
        assertTrue(TestServer.dialogText().contains("最小利率需小于或等于最大利率"));

        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_rate_min)).setText("10");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_duration_min)).setText("12");
        ((TextView) setting.findViewById(R.id.auto_bid_settings_et_duration_max)).setText("3");
        TestServer.tap(setting.findViewById(R.id.auto_bid_settings_btn_submit));
        assertTrue(TestServer.dialogText().contains("最小期限需小于或等于最大期限"));
        // the two messages only: no loading dialog, so nothing was sent
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    /** Starts the show screen and waits for its two loads: the config, then the rule. */
    private static ActivityController<AutoBidShowActivity> openShow() {
        ActivityController<AutoBidShowActivity> controller = Robolectric.buildActivity(AutoBidShowActivity.class).setup();
        idleUntilLoaded(controller.get(), 2);
        return controller;
    }

    private static AutoBidSettingActivity openSetting(AutoBidShowActivity show) {
        // A user with no rule sees the no-data view, which is also the entry to create one.
        // Otherwise the settings entry opens the form with the stored rule.
        TestServer.tap(show.findViewById(show.findViewById(R.id.auto_bid_show_no_data).isShown()
                ? R.id.auto_bid_show_no_data : R.id.auto_bid_show_settings));
        // Robolectric records the started intent instead of launching it, so the form is built
        // from that intent by hand.
        return Robolectric.buildActivity(AutoBidSettingActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
    }

    /** Opens a picker and taps one of its rows. */
    private static void pick(Activity activity, int pickerId, int position) {
        // Tapping the picker row shows a list dialog. The newest dialog is taken to be that
        // picker.
        TestServer.tap(activity.findViewById(pickerId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.common_real_list_view);
        // performItemClick needs a row view, so one is made from the adapter for the same
        // position. Both position and id are set to the index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestServer.runDue();
    }
}
