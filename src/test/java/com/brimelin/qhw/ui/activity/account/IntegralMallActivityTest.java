/*
 * Tests the points mall for a logged-in user. An exchange spends points, adds one to the exchange
 * count and leaves a history row. The delivery address entered in the header dialog is validated
 * and then shown back. openMall builds a fresh mall screen and waits until its goods and score are
 * shown. findText locates a good by its visible name, so the tests do not depend on grid
 * positions. Before and after values are read from two separate mall screens.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.login;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallActivityTest {

    @Test
    public void exchangeLowersThePointsAndAddsAHistoryRow() {
        login("13800001001");
        IntegralMallActivity mall = openMall();
        // The score and exchange count are plain integers. parseInt would throw if the screen had
        // not filled them yet, which openMall waits for.
        int points = Integer.parseInt(text(mall, R.id.integral_mall_tv_score));
        int count = Integer.parseInt(text(mall, R.id.integral_mall_tv_ex_record));

        // The matching TextView is the good's name. Its parent is the tappable item.
        TestServer.tap((View) findText(mall.findViewById(R.id.integral_mall_rv_content), "10元现金券").getParent());
        Intent intent = shadowOf(mall).getNextStartedActivity();
        IntegralMallDetailActivity detail = Robolectric.buildActivity(IntegralMallDetailActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> detail.findViewById(R.id.integral_mall_detail_tv_get).isShown());
        assertEquals("账户积分 " + points, text(detail, R.id.integral_mall_detail_tv_had));
        TestServer.tap(detail.findViewById(R.id.integral_mall_detail_tv_get));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mall_question_dialog_lly_positive));
        // A successful exchange ends with the detail screen starting the history screen. peek
        // leaves that intent in place for the next line.
        TestServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent next = shadowOf(detail).getNextStartedActivity();

        IntegralMallActivity after = openMall();
        // This good costs 100 points. For example, 350 points before leaves 250 after, and the
        // count rises by exactly one.
        assertEquals(String.valueOf(points - 100), text(after, R.id.integral_mall_tv_score));
        assertEquals(String.valueOf(count + 1), text(after, R.id.integral_mall_tv_ex_record));

        // the history last: its pull-to-refresh keeps scrolling while a later screen starts
        IntegralMallHistoryActivity history = Robolectric.buildActivity(IntegralMallHistoryActivity.class, next).setup().get();
        ListView list = history.findViewById(R.id.common_real_list_view);
        // The adapter count includes header and footer views, so data is present only when it
        // exceeds both. The first data row sits right after the headers.
        TestServer.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("10元现金券", ((TextView) row.findViewById(R.id.mall_item_row_goods_name)).getText().toString());
        // This is a virtual good, so the history shows it as already issued ("已发放").
        assertEquals("已发放", ((TextView) row.findViewById(R.id.mall_item_row_goods_stat)).getText().toString());
    }

    @Test
    public void addressSavedFromTheHeaderIsShownBack() {
        login("13800001002");
        IntegralMallActivity mall = openMall();
        // This user has no address yet, so the header shows the fill-in prompt.
        assertEquals("请填写", text(mall, R.id.integral_mall_tv_addr));
        TestServer.tap(mall.findViewById(R.id.integral_mall_lly_addr));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.twin_row_input_et1)).setText("1390000");
        ((TextView) input.findViewById(R.id.twin_row_input_et2)).setText("北京市海淀区1号");
        TestServer.tap(input.findViewById(R.id.twin_row_input_tv_pos));
        // A 7-digit phone number is refused with the 11-digit message. The dialog stays open and
        // is reused below.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请输入11位手机号码"));

        ((TextView) input.findViewById(R.id.twin_row_input_et1)).setText("13900001000");
        ((TextView) input.findViewById(R.id.twin_row_input_et2)).setText("  ");
        TestServer.tap(input.findViewById(R.id.twin_row_input_tv_pos));
        // An address of spaces only counts as empty and is refused.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("请输入收货地址"));

        ((TextView) input.findViewById(R.id.twin_row_input_et2)).setText("北京市海淀区1号");
        TestServer.tap(input.findViewById(R.id.twin_row_input_tv_pos));
        // Both fields are now valid, so the save goes through.
        TestServer.idleUntil(() -> TestServer.dialogText().contains("收货地址修改成功"));

        IntegralMallActivity after = openMall();
        assertEquals("北京市海淀区1号", text(after, R.id.integral_mall_tv_addr));
    }

    private IntegralMallActivity openMall() {
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        View content = mall.findViewById(R.id.integral_mall_rv_content);
        // The score view is checked as well as the goods, because the header and the goods list
        // may fill at different times.
        TestServer.idleUntil(() -> content.getVisibility() == View.VISIBLE
                && findText(content, "10元现金券") != null && mall.findViewById(R.id.integral_mall_tv_score) != null);
        return mall;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null if none does. contentEquals compares the CharSequence's characters, so
     * styled text still matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
