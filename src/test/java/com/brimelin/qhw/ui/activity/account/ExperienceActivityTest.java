/*
 * Checks the experience-gold screen for a freshly registered user. The screen is opened from the
 * main screen's account row, and the test waits for its list to fill. The first row must show the
 * registration grant, with a period running from today to seven days later.
 */
package com.brimelin.qhw.ui.activity.account;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest {

    @Test
    public void showsTheExperienceGoldGivenAtRegistration() {
        ExperienceActivity experience =
                open(loginToMain("13800000601"), R.id.account_rly_experience, ExperienceActivity.class);
        ListView list = experience.findViewById(R.id.common_real_list_view);
        // The list fills asynchronously, so rows are read only once at least one is there.
        TestServer.idleUntil(() -> rows(list) > 0);
        assertEquals("体验金", ((TextView) experience.findViewById(R.id.title_topbar)).getText().toString());
        View gold = row(list, 0);
        // The amount is shown with a thousands separator, here 8888 as "8,888元".
        assertEquals("8,888元", text(gold, R.id.txt_amount));
        String period = text(gold, R.id.txt_periodText);
        // LocalDate prints ISO dates, so with today on 5 March 2024 the text must start with "体验期
        // 2024-03-05" and contain "-2024-03-12". The period text is the assertion message on
        // failure.
        assertTrue(period, period.startsWith("体验期 " + LocalDate.now())
                && period.contains("-" + LocalDate.now().plusDays(7)));
        // The empty view stays hidden once a row exists.
        assertEquals(View.GONE, experience.findViewById(R.id.experience_list_empty_view).getVisibility());
    }
}
