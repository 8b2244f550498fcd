/*
 * Tests the gesture lock for one logged-in user: setting it from the safety settings, being asked
 * for it at the next start, changing it, three wrong tries at the start, and dropping it with the
 * login password. setUp logs in and clears the intents the login started; setGesture writes a
 * pattern and its on state straight into UserPrefs. draw turns a string of cell digits into one
 * touch stroke, and the tests read the lock's status line after each stroke. The type extra picks
 * the mode: the settings pass 1 to change an existing gesture, and the start passes 2 to unlock.
 */
package com.brimelin.qhw.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GestureLockActivityTest {
    /**
     * Application context shared by the UserPrefs reads and writes and by the intents built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the intents started by logging in, so each test's next started intent is its own.
        shadowOf(TestServer.login("13800000802", "abc123")).clearNextStartedActivities();
    }



    /** Draws cells 0..8 (row by row) on the lock view in one stroke, as a finger does. */
    private static void draw(GestureLockActivity lock, String cells) {
        View view = lock.findViewById(R.id.gesture_lock_lv_lock);
        // The grid is a square of side min(width, height), centred in the view, with three cells
        // per side.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length(); i++) {
            int c = cells.charAt(i) - '0';
            // The centre of cell c sits in column c % 3 and row c / 3, plus half a cell and the
            // centring offset. For a 300 by 360 view, a cell is 100 and the vertical offset is 30,
            // so cell 5 lands at (250, 180).
            x = (view.getWidth() - cell * 3) / 2 + cell * (c % 3 + 0.5f);
            y = (view.getHeight() - cell * 3) / 2 + cell * (c / 3 + 0.5f);
            // All events share one timestamp; the first point is a down and the rest are moves.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up at the last point ends the stroke, which is when the lock judges the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_message)).getText().toString();
    }

    /** Answers the login password dialog that is showing. */
    private static void enterLoginPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwd_valid_input)).setText(password);
        TestServer.tap(dialog.findViewById(R.id.passwd_valid_positive));
    }

    private static GestureLockActivity open(Intent intent) {
        assertEquals(GestureLockActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GestureLockActivity.class, intent).setup().get();
    }

    private GestureLockActivity openLock(int type) {
        return open(new Intent(context, GestureLockActivity.class).putExtra("type", type));
    }

    private void setGesture(String cells) {
        UserPrefs.setGestureLock(context, cells);
        UserPrefs.setGestureLockState(context, true);
    }

    @Test
    public void gestureSetInTheSettingsIsAskedForAtTheNextStart() {
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        TestServer.tap(safety.findViewById(R.id.safety_info_lly_gesture));
        GestureSettingsActivity settings = Robolectric.buildActivity(GestureSettingsActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        TestServer.tap(settings.findViewById(R.id.setting_gestureLock));
        // Turning the lock on asks for the login password before the lock screen starts.
        enterLoginPassword("abc123");
        GestureLockActivity lock = open(shadowOf(settings).getNextStartedActivity());
        // Drawing the same pattern twice sets it; the first draw only asks for a repeat.
        draw(lock, "0124");
        assertEquals("请再次绘制手势", message(lock));
        draw(lock, "0124");
        assertEquals("手势密码设置成功", message(lock));
        TestServer.idleUntil(lock::isFinishing);
        assertTrue(UserPrefs.hasGestureLock(context));

        // Turns the first-run flag off and sets the loading version to 1 before LoadingActivity
        // starts; with these in place, its next screen is expected to be the lock in unlock mode.
        UserPrefs.setFirst(context, false);
        UserPrefs.setLoadingVersion(context, 1);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TestServer.idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        GestureLockActivity unlock = open(next);
        assertEquals(2, next.getIntExtra("type", 0));
        draw(unlock, "0124");
        TestServer.idleUntil(unlock::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeAsksTheOldGestureThenANewOneTwice() {
        setGesture("0124");
        GestureSettingsActivity settings = Robolectric.buildActivity(GestureSettingsActivity.class).setup().get();
        TestServer.tap(settings.findViewById(R.id.setting_gestureLock));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));
        GestureLockActivity lock = open(next);
        draw(lock, "0125");
        // Each wrong gesture lowers the tries left; there are three, so one miss leaves 2.
        assertEquals("手势错误，还可以输入2次", message(lock));
        draw(lock, "0124");
        assertEquals("请绘制新手势", message(lock));
        draw(lock, "345");
        // A three-cell pattern is refused as too short.
        assertEquals("请至少连接4个点", message(lock));
        draw(lock, "3456");
        draw(lock, "3457");
        // A new pattern must be drawn twice the same; after a mismatch, the pair is drawn again
        // from the start, which is why 3456 follows twice.
        assertEquals("两次绘制的手势不一致", message(lock));
        draw(lock, "3456");
        draw(lock, "3456");
        assertEquals("手势密码修改成功", message(lock));
        assertEquals("3456", UserPrefs.getGestureLock(context));
    }

    @Test
    public void threeWrongGesturesAtTheStartLogOut() {
        setGesture("0124");
        GestureLockActivity lock = openLock(2);
        draw(lock, "0125");
        assertEquals("手势错误，还可以输入2次", message(lock));
        assertEquals(Color.RED, ((TextView) lock.findViewById(R.id.txt_message)).getCurrentTextColor());
        draw(lock, "0125");
        // The third wrong pattern, even a different one, uses up the tries: the user is logged
        // out, the gesture is removed and the login screen starts.
        draw(lock, "8765");
        assertEquals("错误次数超限，请使用账号密码登录", message(lock));
        assertFalse(UserPrefs.isLogin(context));
        TestServer.idleUntil(lock::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.hasGestureLock(context));
    }

    @Test
    public void forgottenGestureIsDroppedForTheLoginPassword() {
        setGesture("0124");
        GestureLockActivity lock = openLock(2);
        TestServer.tap(lock.findViewById(R.id.txt_finish));
        // A wrong login password leaves the gesture in place.
        enterLoginPassword("abc999");
        TestServer.idleUntil(() -> TestServer.dialogText().contains("登录密码错误"));
        assertTrue(UserPrefs.hasGestureLock(context));

        TestServer.tap(lock.findViewById(R.id.txt_finish));
        enterLoginPassword("abc123");
        // The right password finishes the lock at once, drops the gesture, keeps the login and
        // goes to Main.
        assertTrue(lock.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.hasGestureLock(context));
        assertTrue(UserPrefs.isLogin(context));
    }
}
