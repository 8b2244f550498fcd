/*
 * Tests the points-mall detail screen, opened straight from an intent that carries a good's id and
 * a virtual-good flag. A user with too few points sees a disabled button. For a physical good the
 * first tap asks for the delivery address, and only a later tap reaches the exchange confirmation
 * and the history screen. openDetail needs a logged-in user and waits until the exchange button is
 * shown before returning.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.login;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.widget.dialog.MallQuestionDialog;
import com.brimelin.qhw.widget.dialog.TwinRowInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallDetailActivityTest {

    @Test
    public void tooFewPointsDisableTheExchange() {
        login("13800001002");
        // This user has 0 points, so even the virtual good is out of reach.
        IntegralMallDetailActivity detail = openDetail("1001", true);
        assertEquals("账户积分 0", text(detail, R.id.integral_mall_detail_tv_had));
        assertEquals("积分不足", text(detail, R.id.integral_mall_detail_tv_get));
        // The button is disabled as well as relabelled, so a tap would do nothing.
        assertFalse(detail.findViewById(R.id.integral_mall_detail_tv_get).isEnabled());
    }

    @Test
    public void physicalGoodAsksForTheAddressBeforeTheExchange() {
        login("13800001001");
        IntegralMallDetailActivity detail = openDetail("2001", false);
        TestServer.tap(detail.findViewById(R.id.integral_mall_detail_tv_get));
        Dialog input = ShadowDialog.getLatestDialog();
        // With no address saved yet, the first tap opens the address dialog instead of the
        // confirmation.
        assertTrue(input instanceof TwinRowInputDialog && input.isShowing());

        // The dialog count is taken here so that the next wait can tell when both loading dialogs
        // have been shown.
        int shown = ShadowDialog.getShownDialogs().size();
        ((TextView) input.findViewById(R.id.twin_row_input_et1)).setText("13900001001");
        ((TextView) input.findViewById(R.id.twin_row_input_et2)).setText("北京市海淀区2号");
        TestServer.tap(input.findViewById(R.id.twin_row_input_tv_pos));
        TestServer.idleUntil(() -> "收货地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // the save's loading dialog, then the reload's one
        TestServer.idleUntil(() -> ShadowDialog.getShownDialogs().size() >= shown + 2 && !ShadowDialog.getLatestDialog().isShowing());

        TestServer.tap(detail.findViewById(R.id.integral_mall_detail_tv_get));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Now that an address exists, the same button leads to the confirmation dialog.
        assertTrue(confirm instanceof MallQuestionDialog);
        TestServer.tap(confirm.findViewById(R.id.mall_question_dialog_lly_positive));
        TestServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        IntegralMallHistoryActivity history = Robolectric.buildActivity(IntegralMallHistoryActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("定制保温杯", ((TextView) row.findViewById(R.id.mall_item_row_goods_name)).getText().toString());
        // A physical good is listed as awaiting shipment ("待发货"), while a virtual good is listed
        // as issued.
        assertEquals("待发货", ((TextView) row.findViewById(R.id.mall_item_row_goods_stat)).getText().toString());
    }

    /**
     * The extras carry the good's id and the virtual-good flag. The physical-good test passes
     * false, and there the first tap asks for an address.
     */
    private static IntegralMallDetailActivity openDetail(String productId, boolean virtual) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralMallDetailActivity.class);
        intent.putExtra("EXT_GOODS_ID", productId);
        intent.putExtra("EXT_GOODS_VIR", virtual);
        IntegralMallDetailActivity detail = Robolectric.buildActivity(IntegralMallDetailActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> detail.findViewById(R.id.integral_mall_detail_tv_get).isShown());
        return detail;
    }
}
