package com.brimelin.qhw.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest {

    @Test
    public void showsTheExperienceGoldGivenAtRegistration() {
        ExperienceActivity experience = open(loginToMain("13800000601"));
        ListView list = experience.findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> rows(list) > 0);
        assertEquals("体验金", ((TextView) experience.findViewById(R.id.title_topbar)).getText().toString());
        View gold = row(list, 0);
        assertEquals("8,888元", text(gold, R.id.txt_amount));
        String period = text(gold, R.id.txt_periodText);
        assertTrue(period, period.startsWith("体验期 " + LocalDate.now())
                && period.contains("-" + LocalDate.now().plusDays(7)));
        assertEquals(View.GONE, experience.findViewById(R.id.experience_list_empty_view).getVisibility());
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
    private static ExperienceActivity open(ActivityController<MainActivity> main) {
        TestServer.tap(main.get().findViewById(R.id.main_layout_rly_my));
        // The tab's two answers come in before the main screen closes, which would drop its views.
        TextView balance = main.get().findViewById(R.id.wealth_tv_available_balance);
        TextView unread = main.get().findViewById(R.id.wealth_tv_unread_count);
        TestServer.idleUntil(() -> balance.length() > 0 && unread.getText().toString().matches("\\d+"));
        TestServer.tap(main.get().findViewById(R.id.account_rly_experience));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(ExperienceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExperienceActivity.class, next).setup().get();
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
}
