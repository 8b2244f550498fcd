/*
 * A Gallery that turns each fling into a one-item step by sending D-pad key events, and can
 * advance one item to the right every three seconds. startAutoScroll starts a background thread
 * that sleeps and then posts to scrollHandler, which runs on the Looper of the thread that built
 * the view and sends DPAD_RIGHT there. The thread loops while autoScrolling is set and it is still
 * the thread stored in autoScrollThread.
 */
package com.brimelin.qhw.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class FeatureGallery extends Gallery {

    public static float firstMarker = 20000, secondMarker = 20001;

    /**
     * Auto Scroll
     */
    public boolean autoScrolling = false;

    /**
     * The thread that currently owns auto-scrolling. Older threads end when they see another one here.
     */
    private volatile AutoScrollThread autoScrollThread;

    /**
     * Bound to the Looper of the creating thread, so the key event is handled on that thread
     * rather than on the background thread.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }

    };

    public FeatureGallery(Context context) {
        super(context);
    }

    public FeatureGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        // Only the X positions are compared; equal X counts as a swipe to the left.
        if (e2.getX() > e1.getX()) {
            return true;
        }
        return false;
    }

    public void startAutoScroll() {
        // The flag guard keeps a second thread from starting while one is running.
        if (autoScrolling) {
            return;
        } else {
            autoScrolling = true;
        }
        // Stored before start so the new thread's loop condition is already true on its first
        // check.
        autoScrollThread = new AutoScrollThread();
        autoScrollThread.start();
    }

    public void stopAutoScroll() {
        // The thread sees the cleared flag only after its current sleep ends, so one more step can
        // still be posted after this call.
        autoScrolling = false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Velocity is ignored: a swipe right sends DPAD_LEFT (previous item), any other swipe
        // sends DPAD_RIGHT, so each fling moves exactly one item.
        if (e1 != null && e2 != null) {

            if (isSwipeRight(e1, e2)) {
                onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                return true;
            } else {
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                return true;
            }
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    class AutoScrollThread extends Thread {

        @Override
        public void run() {
            // Checking the stored thread lets a newer thread end older ones.
            while (autoScrolling && autoScrollThread == this) {
                try {
                    Thread.sleep(1000 * 3);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged; the message below is still sent and the
                    // loop goes on.
                    e.printStackTrace();
                }
                scrollHandler.sendEmptyMessage(0);
            }
        }

    }

}
