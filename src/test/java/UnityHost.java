/*
 * Drives the whole app from a script. The backend is started once, then MainActivity is launched.
 * The calls file is read line by line, and for each line the named public static method is found
 * and invoked. Before the next line runs, the test waits for Unity's messages to settle. Each
 * echoed input line is followed by its return value and replies, so the console reads as a
 * transcript of the session.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mob.MobProvider;
import com.talvilin.myotheractivity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Backend;

/**
 * Starts the app and plays the Unity side: each line of the calls file (-Dcalls=..., default the
 * sample beside this) is "<class>.<static method> <json or nothing>", called by reflection as
 * Unity's CallStatic does. Replies print as UnitySendMessage lines; returns print here.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void play() throws Exception {
        // The provider has to exist before the activity starts, as it would at process start on a
        // device.
        Robolectric.setupContentProvider(MobProvider.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntilQuiet();
        String calls = System.getProperty("calls", "src/test/resources/unity-calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            // Blank lines and lines starting with # are treated as comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The line splits at its first space: "A.b {json}" gives target A.b and arg {json}.
            // With no space, the whole line is the target and arg is empty.
            int space = line.indexOf(' ');
            String target = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1).trim();
            // Each target needs at least one dot, because the class name is everything before the
            // last dot, which lets package names contain dots.
            int dot = target.lastIndexOf('.');
            Method method = staticMethod(Class.forName(target.substring(0, dot)), target.substring(dot + 1));
            // A one-parameter method gets the argument text, which may be empty; a method with no
            // parameters never sees it.
            Object value = method.getParameterCount() == 1 ? method.invoke(null, arg) : method.invoke(null);
            if (method.getReturnType() != void.class) {
                System.out.println("return " + target + " " + value);
            }
            idleUntilQuiet();
        }
    }

    /**
     * Returns the first public static method with that name that takes either one String or
     * nothing. getMethods also lists inherited public methods, and when overloads of both kinds
     * exist, the order getMethods gives decides which one is used.
     */
    private static Method staticMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Method m : type.getMethods()) {
            boolean oneString = m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class;
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && (oneString || m.getParameterCount() == 0)) {
                return m;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    // Replies come from OkHttp threads and the main looper: wait until none arrived for 1.5 s.
    private static void idleUntilQuiet() throws InterruptedException {
        // Every new reply restarts the 1.5 s window, so a steady stream of replies keeps the wait
        // going; if nothing arrives at all, it returns after about 1.5 s.
        int seen = UnityPlayer.getMessages().size();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (UnityPlayer.getMessages().size() != seen) {
                seen = UnityPlayer.getMessages().size();
                quietSince = System.currentTimeMillis();
            }
        }
    }
}
