/*
 * Launching GotoActivity alone starts GestureLockActivity, with no "type" extra, during setup. It
 * leaves itself running beneath that screen.
 */
package com.brimelin.qhw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.setting.GestureLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GotoActivityTest {

    @Test
    public void opensGestureSettingAndStaysBeneath() {
        TestServer.get();
        GotoActivity go = Robolectric.buildActivity(GotoActivity.class).setup().get();
        Intent next = shadowOf(go).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("type"));
        assertFalse(go.isFinishing());
    }
}
