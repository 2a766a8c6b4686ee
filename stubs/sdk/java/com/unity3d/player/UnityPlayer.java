// Stand-in for the Unity engine's UnityPlayer: a plain view of one colour where the game would
// draw, plus UnitySendMessage, which prints and keeps each call instead of reaching a game. The
// engine's pause, focus and destroy calls are logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(32, 48, 64));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
    }

    /** The calls made so far, oldest first (a copy). */
    public static List<String[]> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * Unity's UnityPlayer has neither this method nor getMessages; they only expose the calls this
     * stub records.
     */
    public static void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }

    /**
     * This is empty here, while Unity's resume restarts the engine after a pause.
     */
    public void resume() {
    }

    public void pause() {
        Log.d("Unity", "pause");
    }

    public void destroy() {
        Log.d("Unity", "destroy");
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("Unity", "windowFocusChanged " + hasFocus);
    }

    // There is no game to take input, so no event is consumed.
    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
