/*
 * Drives the calculator screen through its header inputs and checks the figures it derives. It
 * checks the default mode over 30 days first, then a monthly mode picked from a dialog list. Each
 * change of input is followed by an idleUntil on the total-interest text before other fields are
 * read. The repayment mode dialog's list is found by walking the dialog's view tree, and the
 * monthly rows are then counted on the shared list once the data toggle shows them.
 */
package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
public class MyCalculatorActivityTest {


    private static String text(MyCalculatorActivity calc, int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of a view tree for the first ListView, returning null when the tree has
     * none. A list nested in an earlier child is found before any later sibling is visited.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void calculatesTotalsAndTheMonthlyRowsOfEachRepaymentMode() {
        TestServer.get();
        MyCalculatorActivity calc = Robolectric.buildActivity(MyCalculatorActivity.class).setup().get();
        ((EditText) calc.findViewById(R.id.view_my_calculator_list_header_et_amount)).setText("10000");
        ((EditText) calc.findViewById(R.id.view_my_calculator_list_header_et_rate)).setText("12");
        ((EditText) calc.findViewById(R.id.view_my_calculator_list_header_et_duration)).setText("30");
        // 到期还本付息 over 30 days: 10000 * 0.12 * 30 / 365
        TestServer.idleUntil(() -> "98.63".equals(text(calc, R.id.view_my_calculator_list_header_total_interest)));
        // The 98.63 of interest plus the 10000 principal, shown with a thousands comma.
        assertEquals("10,098.63", text(calc, R.id.view_my_calculator_list_header_total_capital_interest));

        TestServer.tap(calc.findViewById(R.id.view_calculator_list_header_rly_repayment_mode));
        ListView modes = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 of the mode list is the monthly mode, which relabels the duration field in
        // months, so the value typed next is a count of months.
        modes.performItemClick(null, 1, 1);
        assertEquals("投资期限（月）", text(calc, R.id.view_my_calculator_list_header_tv_duration));
        ((EditText) calc.findViewById(R.id.view_my_calculator_list_header_et_duration)).setText("3");
        // 等额本息, 3 months at 1% a month: 100.00 + 67.00 + 33.67
        TestServer.idleUntil(() -> "200.67".equals(text(calc, R.id.view_my_calculator_list_header_total_interest)));
        TestServer.tap(calc.findViewById(R.id.view_my_calculator_list_header_lly_data_toggle));
        ListView rows = calc.findViewById(R.id.common_real_list_view);
        // The adapter count includes the header views; subtracting them leaves one row per month,
        // 3 here. Each row comes from a monthly payment of about 3400.22, whose interest parts are
        // the three figures summed above.
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }
}
