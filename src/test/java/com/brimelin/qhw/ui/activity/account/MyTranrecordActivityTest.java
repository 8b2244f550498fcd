package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyTranrecordActivityTest {

    @Test
    public void aBidIsTheNewestTransaction() {
        ActivityController<MainActivity> main = loginToMain("13800000601");
        bid(main.get(), "3", "1234");
        MyTranrecordActivity records = open(main);
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        assertEquals("交易记录", ((TextView) records.findViewById(R.id.title_topbar)).getText().toString());
        View newest = row(list, 0);
        assertEquals("投资", text(newest, R.id.txt_title));
        assertEquals("1,234.00元", text(newest, R.id.txt_amount));
        assertEquals("房产抵押C201", text(newest, R.id.txt_remark));
    }

    @Test
    public void aUserWithoutTransactionsSeesTheEmptyList() {
        MyTranrecordActivity records = open(loginToMain("13800000602"));
        ListView list = records.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(records)));
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void anExpiredSessionClosesTheListAndOpensLogin() {
        Intent next = fromWealthTab(loginToMain("13800000602"));
        UserPrefs.setToken(RuntimeEnvironment.getApplication(), "0123456789abcdef0123456789abcdef");
        MyTranrecordActivity records = Robolectric.buildActivity(MyTranrecordActivity.class, next).setup().get();
        TestServer.idleUntil(records::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.isLogin(records));
    }

    private static ActivityController<MainActivity> loginToMain(String mobile) {
        LoginActivity login = TestServer.login(mobile, "abc123");
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Opens the screen as a user does: its row on the Wealth tab. */
    private static MyTranrecordActivity open(ActivityController<MainActivity> main) {
        return Robolectric.buildActivity(MyTranrecordActivity.class, fromWealthTab(main)).setup().get();
    }

    /**
     * Clicks the screen's row on the Wealth tab, then closes the main screen as the new one covers
     * it: left running, its home tab's gallery would go on scrolling by itself into later idles.
     */
    private static Intent fromWealthTab(ActivityController<MainActivity> main) {
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_my));
        // The tab's two answers come in before the main screen closes, which would drop its views.
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        TestServer.tap(main.get().findViewById(R.id.wealth_rly_transaction_record));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(MyTranrecordActivity.class.getName(), next.getComponent().getClassName());
        return next;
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
