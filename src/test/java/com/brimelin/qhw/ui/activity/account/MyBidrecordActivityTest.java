package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyBidrecordActivityTest {

    @Test
    public void aBidAndItsPendingRepaymentsShowOnTheirTabs() {
        ActivityController<MainActivity> main = loginToMain("13800000601");
        bid(main.get(), "4", "2345");
        MyBidrecordActivity records = open(main);
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        View newest = row(list, 0);
        assertEquals("车辆质押D301", text(newest, R.id.txt_title));
        assertEquals("￥2,345.00", text(newest, R.id.txt_amount));
        assertEquals("投标中", text(newest, R.id.txt_status));
        assertEquals("13%", text(newest, R.id.txt_tearRate));

        TestServer.tap(records.findViewById(R.id.txt_w_bar));
        TestServer.idleUntil(() -> rows(list) == 10);
        assertEquals("待收本金", text(row(list, 0), R.id.txt_Receivable_tag));
        // A scroll that comes to rest at the bottom: the load-more container asks for page 2.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.idleUntil(() -> rows(list) > 10);
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            if ("2,345.00元".equals(text(row(list, i), R.id.txt_amount))) {
                terms.add(text(row(list, i), R.id.txt_TermTimes));
            }
        }
        assertEquals(12, terms.size());
        assertTrue(terms.contains("1/12") && terms.contains("12/12"));
    }

    @Test
    public void aUserWithoutBidsSeesEmptyTabs() {
        MyBidrecordActivity records = open(loginToMain("13800000602"));
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(records)));
        assertEquals(0, rows(list));
        TestServer.tap(records.findViewById(R.id.txt_y_bar));
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(records)));
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    private static ActivityController<MainActivity> loginToMain(String mobile) {
        LoginActivity login = TestServer.login(mobile, "abc123");
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /**
     * Opens the screen as a user does, by its row on the Wealth tab, and closes the main screen as
     * the new one covers it: left running, its home tab's gallery would go on scrolling by itself
     * into later idles.
     */
    private static MyBidrecordActivity open(ActivityController<MainActivity> main) {
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_my));
        // The tab's two answers come in before the main screen closes, which would drop its views.
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        TestServer.tap(main.get().findViewById(R.id.wealth_rly_invest_record));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(MyBidrecordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyBidrecordActivity.class, next).setup().get();
    }


    private static ListAdapter data(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(ListView list) {
        return data(list).getCount();
    }

    private static View row(ListView list, int position) {
        return data(list).getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The load-more footer's text while it shows: it tells an empty answer from one still loading. */
    private static String footer(Activity activity) {
        TextView text = activity.findViewById(R.id.cube_views_load_more_default_footer_text_view);
        View footer = (View) text.getParent().getParent();
        return footer.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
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
