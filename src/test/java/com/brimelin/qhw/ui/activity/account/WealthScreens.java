package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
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
import com.brimelin.qhw.widget.dialog.LoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Steps and lookups that the tests of the Wealth tab and of the account screens share. */
public final class WealthScreens {

    private WealthScreens() {
    }

    /** Logs in and drops the screens that the login started. */
    public static void login(String mobile) {
        LoginActivity login = TestServer.login(mobile, "abc123");
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    public static ActivityController<MainActivity> loginToMain(String mobile) {
        LoginActivity login = TestServer.login(mobile, "abc123");
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /**
     * Opens the screen as a user does, by its row on the Wealth tab, and closes the main screen as
     * the new one covers it: left running, its home tab's gallery would go on scrolling by itself
     * into later idles.
     */
    public static <T extends Activity> T open(ActivityController<MainActivity> main, int rowId, Class<T> screen) {
        return Robolectric.buildActivity(screen, fromWealthTab(main, rowId, screen)).setup().get();
    }

    /**
     * Clicks the screen's row on the Wealth tab, then closes the main screen as the new one covers
     * it: left running, its home tab's gallery would go on scrolling by itself into later idles.
     */
    public static Intent fromWealthTab(ActivityController<MainActivity> main, int rowId,
            Class<? extends Activity> screen) {
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_my));
        // The tab's two answers come in before the main screen closes, which would drop its views.
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        TestServer.tap(main.get().findViewById(rowId));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static ListAdapter data(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static int rows(ListView list) {
        return data(list).getCount();
    }

    public static View row(ListView list, int position) {
        return data(list).getView(position, null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The load-more footer's text while it shows: it tells an empty answer from one still loading. */
    public static String footer(Activity activity) {
        TextView text = activity.findViewById(R.id.cube_views_load_more_default_footer_text_view);
        View footer = (View) text.getParent().getParent();
        return footer.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** Bids as the logged-in user, straight through the API; couponId 0 uses no coupon. */
    public static void bid(BaseActivity activity, String projectId, String amount, int couponId) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", activity.getUserIdString());
        params.put("ProjectID", projectId);
        params.put("PaymentPassword", "");
        params.put("CouponID", String.valueOf(couponId));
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

    /** Waits until the screen has shown its loading dialog n times and closed them all. */
    public static void idleUntilLoaded(Activity activity, int n) {
        TestServer.idleUntil(() -> {
            int count = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof LoadingDialog
                        && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                    count++;
                }
            }
            return count >= n;
        });
    }
}
