/*
 * Checks the points list screen in two cases. After a sign-in through the API, the newest record
 * is a sign-in worth 5 points dated today, and the total shown is the sum of every row. A user
 * with no points gets the empty view and a total of 0. The sign-in goes through the main screen's
 * HttpApi before the list is opened, so the screen's first load already includes it.
 */
package com.brimelin.qhw.ui.activity.account;

import static com.brimelin.qhw.ui.activity.account.WealthScreens.footer;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.loginToMain;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.open;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.row;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.rows;
import static com.brimelin.qhw.ui.activity.account.WealthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberSignin;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        // Signs in as the user held by the main screen, before the list is opened.
        signIn(main.get());
        ScoreListActivity scores = open(main, R.id.account_rly_score_list, ScoreListActivity.class);
        ListView list = scores.findViewById(R.id.common_real_list_view);
        TextView total = scores.findViewById(R.id.score_list_total_score);
        // The total and the list are waited for together. A total still reading zero would make
        // the sum check below compare against the wrong text.
        TestServer.idleUntil(() -> rows(list) > 0 && !"总积分  0".equals(total.getText().toString()));
        assertEquals("积分记录", ((TextView) scores.findViewById(R.id.title_topbar)).getText().toString());
        View newest = row(list, 0);
        assertEquals("签到", text(newest, R.id.score_item_row_type));
        assertEquals("+5", text(newest, R.id.score_item_row_value));
        // LocalDate.toString gives yyyy-MM-dd, so the row's date must start with today's date in
        // that form.
        assertTrue(text(newest, R.id.score_item_row_date).startsWith(LocalDate.now().toString()));
        int sum = 0;
        for (int i = 0; i < rows(list); i++) {
            // Strips the plus sign, so +5 adds 5; a value with a minus sign would still parse and
            // subtract.
            sum += Integer.parseInt(text(row(list, i), R.id.score_item_row_value).replace("+", ""));
        }
        assertEquals("总积分  " + sum, total.getText().toString());
    }

    @Test
    public void aUserWithoutPointsSeesTheEmptyListAndZero() {
        ScoreListActivity scores =
                open(loginToMain("13800000602"), R.id.account_rly_score_list, ScoreListActivity.class);
        ListView list = scores.findViewById(R.id.common_real_list_view);
        // Zero rows already hold before the answer, so the footer's empty text marks the end of
        // loading.
        TestServer.idleUntil(() -> "It is empty. :(".equals(footer(scores)));
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("总积分  0", ((TextView) scores.findViewById(R.id.score_list_total_score)).getText().toString());
    }

    private static void signIn(BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.getUserIdString());
        // A one-element array lets the callback set a flag that the wait below reads.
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
