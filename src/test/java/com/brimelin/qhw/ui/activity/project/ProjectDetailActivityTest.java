/*
 * Checks the project detail screen reached from Home's featured project: the fields it shows a
 * guest, that a guest's tap on invest goes to login, and the earnings calculator dialog.
 * featuredFromHome builds a fresh MainActivity, waits for the featured name, taps invest, and
 * builds the detail from the started intent. It returns only after the bid count has loaded.
 */
package com.brimelin.qhw.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.widget.dialog.EarningCalcDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {


    /** Opens the Home tab and taps its featured project (the open newbie project). */
    private static ProjectDetailActivity featuredFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.home_tv_borrow_name);
        TestServer.idleUntil(() -> name.getText().length() > 0);
        TestServer.tap(main.findViewById(R.id.home_btn_invest));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Guards that the Home invest button opens the detail and not some other screen.
        assertEquals(ProjectDetailActivity.class.getName(), intent.getComponent().getClassName());
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        TextView count = detail.findViewById(R.id.tv_project_detail_invest_record_count);
        TestServer.idleUntil(() -> count.getText().toString().endsWith("条"));
        return detail;
    }

    @Test
    public void detailShowsTheProjectAndSendsAGuestToLogin() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView left = main.findViewById(R.id.home_tv_borrow_left);
        // Waits for this Main's remaining amount so it can be compared with the detail's; the
        // detail itself is opened from a second Main built by featuredFromHome.
        TestServer.idleUntil(() -> left.getText().length() > 0);
        ProjectDetailActivity detail = featuredFromHome();

        assertEquals("新手专享A001", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("30天", ((TextView) detail.findViewById(R.id.txt_term)).getText().toString());
        assertEquals("到期还本付息", ((TextView) detail.findViewById(R.id.project_detail_tv_repayment_method)).getText().toString());
        // The remaining amount on Home and on the detail must match as text, formatting included.
        assertEquals(left.getText().toString(), ((TextView) detail.findViewById(R.id.txt_allow_amount)).getText().toString());
        Button invest = detail.findViewById(R.id.btn_invest);
        assertTrue(invest.isEnabled());

        // the balance call of a guest must not end the screen
        assertFalse(detail.isFinishing());
        // For a guest, tapping invest starts LoginActivity instead of the invest form.
        TestServer.tap(invest);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calculatorDialogAsksForAnAmountThenShowsTheIncome() {
        TestServer.get();
        ProjectDetailActivity detail = featuredFromHome();
        TestServer.tap(detail.findViewById(R.id.img_jsj));
        EarningCalcDialog calc = (EarningCalcDialog) ShadowDialog.getLatestDialog();
        // The dialog takes its term from the project, here 30 for the 30-day project.
        assertEquals("30", ((TextView) calc.findViewById(R.id.txt_term)).getText().toString());

        TestServer.tap(calc.findViewById(R.id.btn_count));
        // Counting with no amount shows a prompt dialog instead of a result.
        assertTrue(TestServer.dialogText().contains("请输入投资金额"));

        ((EditText) calc.findViewById(R.id.ed_amount)).setText("10000");
        TestServer.tap(calc.findViewById(R.id.btn_count));
        // The income fills in asynchronously; the awaited 98.63 is 36000/365 rounded to two
        // places.
        TextView earnings = calc.findViewById(R.id.txt_earnings);
        // 10000 at 12% for 30 days: 10000 * 0.12 * 30 / 365
        TestServer.idleUntil(() -> earnings.getText().toString().contains("98.63"));
    }
}
