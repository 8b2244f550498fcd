package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TotalAssetsActivityTest {

    @Test
    public void aBidCountsInTheFiguresWhenTheScreenComesBack() {
        LoginActivity login = TestServer.login("13800000601", "abc123");
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_my));
        // The tab's two answers come in before the main screen closes, which would drop its views.
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        TestServer.tap(main.get().findViewById(R.id.wealth_lly_total_assets));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Closed as the new screen covers it: left running, its home tab's gallery would go on
        // scrolling by itself into later idles.
        main.pause().stop().destroy();
        assertEquals(TotalAssetsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TotalAssetsActivity> screen =
                Robolectric.buildActivity(TotalAssetsActivity.class, next).setup();
        TotalAssetsActivity assets = screen.get();
        TextView bidCount = assets.findViewById(R.id.total_assets_tv_BidCount);
        TestServer.idleUntil(() -> bidCount.length() > 0);
        assertEquals("总资产", ((TextView) assets.findViewById(R.id.title_topbar)).getText().toString());
        int bidsBefore = (int) number(bidCount);
        double bidAmountBefore = number(assets.findViewById(R.id.total_assets_tv_TotalBidAmount));
        double principalBefore = number(assets.findViewById(R.id.total_assets_tv_UnTotalPrincipal));
        double balanceBefore = number(assets.findViewById(R.id.total_assets_tv_Balance));

        bid(assets, "3", "1500");
        screen.pause().resume();
        TestServer.idleUntil(() -> number(bidCount) == bidsBefore + 1);
        assertEquals(bidAmountBefore + 1500, number(assets.findViewById(R.id.total_assets_tv_TotalBidAmount)), 0.001);
        assertEquals(principalBefore + 1500, number(assets.findViewById(R.id.total_assets_tv_UnTotalPrincipal)), 0.001);
        assertEquals(balanceBefore - 1500, number(assets.findViewById(R.id.total_assets_tv_Balance)), 0.001);
    }


    /** The figure of a text such as "3笔", "共1,500.00元" or "1,500.00". */
    private static double number(TextView view) {
        return Double.parseDouble(view.getText().toString().replaceAll("[^0-9.]", ""));
    }

    private static void bid(BaseActivity activity, String projectId, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", activity.getUserIdString());
        params.put("ProjectID", projectId);
        params.put("PaymentPassword", "");
        params.put("CouponID", "0");
        params.put("Amount", amount);
        boolean[] done = new boolean[1];
        activity.getHttpApi().investBid(params, new ResponseCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, int id) {
                done[0] = true;
            }
        });
        TestServer.idleUntil(() -> done[0]);
    }
}
