package com.brimelin.qhw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.qhw.ui.activity.setting.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the replacement server once and points qhw.server at it before the app reads it. The
 * server lives as long as the test run, so each test class uses users of its own (seed.json).
 */
public final class TestServer {
    private static StubServer server;
    private static volatile Thread main;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        enableTaps();
        if (main == null) {
            keepClockMoving();
        }
        main = Thread.currentThread();
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("qhw.server", server.url());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: answers arrive on it from other threads.
     * The clock moves on in steps, since some views (pull-to-refresh headers, flings) post
     * themselves until it has.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; dialog: " + dialogText());
            }
            runDue();
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * On a device the clock runs on while the main thread works; here it moves only when a test or
     * a frame moves it. A pull-to-refresh header that starts to close inside one of Robolectric's
     * own idles (an activity's setup) posts itself until time has passed, and that idle would never
     * end: while the main thread idles with the clock still for a second, the clock moves a frame.
     */
    private static void keepClockMoving() {
        Thread clock = new Thread(() -> {
            long last = -1;
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                if (SystemClock.uptimeMillis() == last && idling(main)) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                }
                last = SystemClock.uptimeMillis();
            }
        });
        clock.setDaemon(true);
        clock.start();
    }

    private static boolean idling(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().equals(ShadowPausedLooper.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * ButterKnife takes no tap until a runnable that it posts after each tap has run; Robolectric
     * drops what a test leaves on the looper, so each test starts with taps enabled.
     */
    private static void enableTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and runs what the tap posts: ButterKnife takes no second tap until then. */
    public static void tap(View view) {
        view.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        runDue();
    }

    /** Runs what is due on the main looper, a bounded number of tasks (some post themselves). */
    public static void runDue() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Logs in through LoginActivity, as a user does, and waits until it has finished. */
    public static LoginActivity login(String mobile, String password) {
        get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_loginName)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        idleUntil(login::isFinishing);
        return login;
    }

    /** The texts that the dialogs on screen show, joined by newlines. */
    public static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collectTexts(dialog.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), sb);
            }
        }
    }
}
