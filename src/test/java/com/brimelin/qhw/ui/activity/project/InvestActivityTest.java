/*
 * Drives the invest flow against TestServer for a logged-in user: open the featured project from
 * Home or a listed project, open the invest form, and submit amounts. The helpers chain screens by
 * taking each activity's next started intent and building the next activity from it, waiting each
 * time for server data to show. One test checks that a completed 1000 investment raises the bid
 * count by one and lowers both the project's remaining amount and the user's balance by 1000. The
 * others check the form's refusals and the recharge offer.
 */
package com.brimelin.qhw.ui.activity.project;

import static com.brimelin.qhw.ui.activity.project.ProjectScreens.detailFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.account.PaymentActivity;
import com.brimelin.qhw.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvestActivityTest {


    /**
     * The one account every test here logs in with; the tests expect its balance to cover 1000 but
     * not 30000.
     */
    private static final String FULL = "13800000501";

    /** The featured project's detail, opened from the Home tab, once its answers are in. */
    private static ProjectDetailActivity detailFromHome(MainActivity main) {
        TextView name = main.findViewById(R.id.home_tv_borrow_name);
        TestServer.idleUntil(() -> name.getText().length() > 0);
        TestServer.tap(main.findViewById(R.id.home_btn_invest));
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView count = detail.findViewById(R.id.tv_project_detail_invest_record_count);
        // The record count text ends in 条 only once the bids have loaded, so callers that read
        // that count depend on this wait.
        TestServer.idleUntil(() -> count.getText().toString().endsWith("条"));
        return detail;
    }

    /** Taps 立即投资 on the detail and opens the form once the balance is in. */
    private static InvestActivity investFrom(ProjectDetailActivity detail) {
        TestServer.tap(detail.findViewById(R.id.btn_invest));
        InvestActivity invest = Robolectric.buildActivity(InvestActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView balance = invest.findViewById(R.id.txt_balance);
        // The form shows 0.00元 until the balance arrives, and the wait ends at the first other
        // text.
        TestServer.idleUntil(() -> !"0.00元".equals(balance.getText().toString()));
        return invest;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void submit(InvestActivity invest, String amount) {
        ((EditText) invest.findViewById(R.id.ed_amount)).setText(amount);
        TestServer.tap(invest.findViewById(R.id.btn_invest));
    }

    @Test
    public void investingFromHomeLowersTheRemainingAmountAndTheBalance() {
        TestServer.login(FULL, "abc123");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ProjectDetailActivity detail = detailFromHome(main);
        String remaining = text(detail, R.id.txt_allow_amount);
        String bids = text(detail, R.id.tv_project_detail_invest_record_count);
        InvestActivity invest = investFrom(detail);
        // Strips thousands separators and the 元 suffix, so 12,345.67元 parses to 12345.67.
        double balance = Double.parseDouble(text(invest, R.id.txt_balance).replace(",", "").replace("元", ""));

        ((EditText) invest.findViewById(R.id.ed_amount)).setText("1000");
        // The wait makes sure the form has reacted to the 1000 it was given before the submit is
        // tapped.
        TestServer.idleUntil(() -> text(invest, R.id.txt_info).startsWith("投资1,000.00元，预计收益"));
        TestServer.tap(invest.findViewById(R.id.btn_invest));
        assertTrue(TestServer.dialogText().contains("本次投资金额为1000.00元。"));
        // Confirming the dialog sends the investment; the form then finishes and starts the
        // success screen.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.idleUntil(invest::isFinishing);
        Intent next = shadowOf(invest).getNextStartedActivity();
        assertEquals(InvestSuccessActivity.class.getName(), next.getComponent().getClassName());

        InvestSuccessActivity success = Robolectric.buildActivity(InvestSuccessActivity.class, next).setup().get();
        assertEquals("新手专享A001", text(success, R.id.txt_title));
        // Main is moved to the Projects tab first, so the success screen's home button can be seen
        // to bring it back to tab 0.
        TestServer.tap(main.findViewById(R.id.main_layout_rly_project));
        TestServer.tap(success.findViewById(R.id.btn_home));
        assertTrue(success.isFinishing());
        assertTrue(detail.isFinishing());
        assertEquals(0, ((HackyViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());

        // Main goes through pause and resume before the featured project is reopened, so the
        // after-investment figures are read from a Home tab that has passed through onResume.
        mainController.pause().resume();
        ProjectDetailActivity again = detailFromHome(main);
        // For example, a count of 5条 before the investment must read 6条 after it.
        assertEquals(Integer.parseInt(bids.replace("条", "")) + 1,
                Integer.parseInt(text(again, R.id.tv_project_detail_invest_record_count).replace("条", "")));
        double before = Double.parseDouble(remaining.replace(",", "").replace("元", ""));
        // Compared as doubles with a 0.001 tolerance, so 20,000.00元 remaining before must read as
        // 19000.0 after.
        assertEquals(before - 1000, Double.parseDouble(text(again, R.id.txt_allow_amount).replace(",", "").replace("元", "")), 0.001);
        InvestActivity investAgain = investFrom(again);
        assertEquals(balance - 1000,
                Double.parseDouble(text(investAgain, R.id.txt_balance).replace(",", "").replace("元", "")), 0.001);
    }

    @Test
    public void formRejectsBadAmountsTheMinimumAndTheNewbieCap() {
        TestServer.login(FULL, "abc123");
        InvestActivity invest = investFrom(detailFromHome(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // Each submit leaves its own dialog showing, which dialogText reads. The three checks run
        // in order: empty input, then 30 below the 50 minimum, then 6000 above the newbie
        // project's 5000 cap.
        submit(invest, "");
        assertTrue(TestServer.dialogText().contains("请输入正确的投资金额"));
        submit(invest, "30");
        assertTrue(TestServer.dialogText().contains("50起投"));
        submit(invest, "6000");
        assertTrue(TestServer.dialogText().contains("新手标，单笔限投5000.0元"));
    }

    @Test
    public void moreThanTheBalanceOffersARecharge() {
        TestServer.login(FULL, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Uses project 3 from the list rather than the featured newbie project capped at 5000, so
        // that 30000 can reach the balance check.
        InvestActivity invest = investFrom(detailFromList(main, 3));
        submit(invest, "30000");
        assertTrue(TestServer.dialogText().contains("您的可用余额不足"));
        // The positive button of the shortfall dialog leads to PaymentActivity.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(PaymentActivity.class.getName(),
                shadowOf(invest).getNextStartedActivity().getComponent().getClassName());
    }
}
