package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.brimelin.qhw.net.entity.MemberSignin;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {

    @Test
    public void aSignInIsTheNewestRecordAndTheTotalIsTheSumOfTheRecords() {
        ActivityController<MainActivity> main = loginToMain("13800000601");
        signIn(main.get());
        ScoreListActivity scores = open(main);
        ListView list = scores.findViewById(R.id.common_real_list_view);
        TextView total = scores.findViewById(R.id.score_list_total_score);
        TestServer.idleUntil(() -> rows(list) > 0 && !"总积分  0".equals(total.getText().toString()));
        assertEquals("积分记录", ((TextView) scores.findViewById(R.id.title_topbar)).getText().toString());
        View newest = row(list, 0);
        assertEquals("签到", text(newest, R.id.score_item_row_type));
        assertEquals("+5", text(newest, R.id.score_item_row_value));
        assertTrue(text(newest, R.id.score_item_row_date).startsWith(LocalDate.now().toString()));
        int sum = 0;
        for (int i = 0; i < rows(list); i++) {
            sum += Integer.parseInt(text(row(list, i), R.id.score_item_row_value).replace("+", ""));
        }
        assertEquals("总积分  " + sum, total.getText().toString());
    }

    @Test
    public void aUserWithoutPointsSeesTheEmptyListAndZero() {
        ScoreListActivity scores = open(loginToMain("13800000602"));
        ListView list = scores.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(scores)));
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("总积分  0", ((TextView) scores.findViewById(R.id.score_list_total_score)).getText().toString());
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
    private static ScoreListActivity open(ActivityController<MainActivity> main) {
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_my));
        // The tab's two answers come in before the main screen closes, which would drop its views.
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        TestServer.tap(main.get().findViewById(R.id.account_rly_score_list));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(ScoreListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScoreListActivity.class, next).setup().get();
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

    private static void signIn(BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.getUserIdString());
        boolean[] done = new boolean[1];
        activity.getHttpApi().memberUpdataIntegral(params, new ResponseCallback<BaseResponse<MemberSignin>>() {
            @Override
            public void onSuccess(BaseResponse<MemberSignin> response, int id) {
                done[0] = true;
            }
        });
        TestServer.idleUntil(() -> done[0]);
    }
}
