/*
 * Checks that an AppHandler built with an owner object and a listener leaves that same owner
 * reachable through the listener's soc. It also checks that messages sent to the handler reach the
 * listener's handleMessage in the order they were sent, once the main looper runs.
 */
package com.solvevex.baseLibrary.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.talvilin.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AppHandlerTest extends AppTestSupport {

    private static class Recorder extends AppHandler.AppHandlerListener<String> {
        final List<Integer> handled = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            handled.add(msg.what);
        }
    }

    @Test
    public void listenerGivenToTheConstructorGetsMessagesAndTheObject() {
        // new String makes a distinct instance, so assertSame proves the very object was kept
        // rather than an equal interned literal.
        String owner = new String("owner");
        Recorder listener = new Recorder();
        AppHandler<String> handler = new AppHandler<>(Looper.getMainLooper(), owner, listener);

        assertSame(owner, listener.soc.get());
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(4);
        // Runs the queued messages before the check; without this call the list could still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3, 4), listener.handled);
    }
}
