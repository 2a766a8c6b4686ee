/*
 * Checks the press effect that scaleBtnView puts on a view: a touch down scales it to 0.8 on both
 * axes, and a touch up returns it to 1.0. Holder is a minimal subclass that exists only to reach
 * the protected method.
 */
package com.solvevex.baseLibrary.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvilin.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class BaseAppViewHolderTest extends AppTestSupport {

    private static class Holder extends BaseAppViewHolder {
        @Override
        protected <V extends View> V findViewById(int resId) {
            return null;
        }

        @Override
        public void freed() {
        }

        void scale(View view) {
            scaleBtnView(view);
        }
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now, and the point is 5,5. The event is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Runs 300 ms of main-looper time, so anything the touch posted or animated has finished
        // before the scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pressShrinksTheButtonAndReleaseRestoresIt() {
        View button = new View(RuntimeEnvironment.getApplication());
        new Holder().scale(button);

        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(0.8f, button.getScaleX(), 0.001f);
        assertEquals(0.8f, button.getScaleY(), 0.001f);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(1.0f, button.getScaleX(), 0.001f);
        assertEquals(1.0f, button.getScaleY(), 0.001f);
    }
}
