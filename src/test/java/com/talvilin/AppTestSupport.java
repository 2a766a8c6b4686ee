/*
 * Base class for the app's Robolectric tests. The backend starts once per test class, and each
 * test begins with Unity's recorded messages cleared and the provider created. The reply, posted
 * and sdkStep helpers all go through await, which idles the main looper and probes again every 20
 * ms until it gets a non-null value or 10 s pass. That polling is what catches results that arrive
 * later from network threads. Subclasses call launchMain when a test needs the activity.
 */
package com.talvilin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mob.MobProvider;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.myotheractivity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import standin.Backend;

/**
 * Runs each test in the app as Robolectric builds it from the manifest, with the backend stand-in
 * up, and reads what Unity was sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void clearReplies() {
        // Clearing first keeps messages from earlier tests out of what reply scans.
        UnityPlayer.clearMessages();
        // As the device does at process start: Robolectric creates a manifest's providers only
        // when asked.
        Robolectric.setupContentProvider(MobProvider.class);
    }

    protected static MainActivity launchMain() {
        // setup takes the activity through create, start, resume and visible in order, so it is
        // fully started when returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Whether the Unity player was told this (pause, destroy, windowFocusChanged false, ...).
     */
    protected static boolean unityWasTold(String call) {
        // The whole log message must match exactly, checked against everything logged under the
        // Unity tag.
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.equals(call));
    }

    /**
     * The first reply Unity got under that method name since the test began.
     */
    protected static JsonObject reply(String method) {
        return await("Unity's " + method, () -> {
            for (String[] message : UnityPlayer.getMessages()) {
                // Element 1 of each message is read as the method name and element 2 as JSON text;
                // a body that is not a JSON object makes getAsJsonObject throw, which fails the
                // test at once.
                if (message[1].equals(method)) {
                    return JsonParser.parseString(message[2]).getAsJsonObject();
                }
            }
            // null means not yet, so await keeps polling.
            return null;
        });
    }

    /**
     * The fields of the first POST to path, after the first `from` ones, that match.
     */
    protected static Map<String, String> posted(String path, int from, Predicate<Map<String, String>> match) {
        return await("a POST to " + path, () -> {
            List<Map<String, String>> all = Backend.received(path);
            // Math.min keeps the start inside the list. With 3 posts and from 5 the window is
            // empty and polling continues; with from 1 it scans posts 2 and 3.
            for (Map<String, String> fields : all.subList(Math.min(from, all.size()), all.size())) {
                if (match.test(fields)) {
                    return fields;
                }
            }
            return null;
        });
    }

    /**
     * The SDK's own step report from this device (its udid), after the first `from` ones.
     */
    protected static Map<String, String> sdkStep(int from, String step, String extendStart) {
        // The udid is read once, when sdkStep is called, not on each probe.
        String udid = ParameterConfig.g_sdkUdid;
        // A report must match the step, this device's udid and the extend prefix; an empty
        // extendStart accepts any extend.
        return posted(URLConfig.g_sdkStepRepostUrl, from, r -> step.equals(r.get("step"))
                && udid.equals(r.get("udid")) && r.get("extend").startsWith(extendStart));
    }

    /**
     * Runs the main looper until probe gives a value; replies also come from OkHttp threads.
     */
    protected static <T> T await(String what, Supplier<T> probe) {
        // The deadline is only checked after a probe, so the probe always runs at least once and a
        // value that arrives right at the end still counts.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets main-looper callbacks posted by network threads run before the
            // probe looks.
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 10 s for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
