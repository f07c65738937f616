/*
 * For each space-separated call, finds every public AppActivity method whose name and parameter
 * count match. It converts int parameters from text, invokes the method statically and then
 * settles. settle idles the main looper, prints only the three tags' log entries and clears the
 * log. For example, "playInterstitialFull:1" becomes playInterstitialFull(1), and its output
 * follows "> playInterstitialFull:1". A call that matches no method stops the run with an
 * exception.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command, not a test: launches AppActivity and makes the bridge calls in
 * -Dcalls ("name" or "name:arg:arg", space separated) in order, as the game's script would,
 * printing after each what came back to the game and what the stand-in SDKs showed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final List<String> TAGS = Arrays.asList("Cocos2dxJavascriptJavaBridge", "AdSdkStub", "MediationStub");

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Prints what the launch itself produced before any call runs.
        settle("start");
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            // The -1 limit keeps trailing empty parts, so "callAdSdk:showBanner:" has three parts
            // and matches a two-parameter method with "" as its last argument.
            String[] parts = call.split(":", -1);
            // An empty property yields one empty call. That call counts as found, so it only
            // settles.
            boolean found = call.isEmpty();
            for (Method method : AppActivity.class.getMethods()) {
                // Every overload with this name and arity is invoked, not only the first one
                // found.
                if (method.getName().equals(parts[0]) && method.getParameterCount() == parts.length - 1) {
                    found = true;
                    // The copy is an Object[] so that int parameters can be replaced by Integer.
                    // Other parameters stay strings.
                    Object[] args = Arrays.copyOfRange(parts, 1, parts.length, Object[].class);
                    for (int i = 0; i < args.length; i++) {
                        if (method.getParameterTypes()[i] == int.class) {
                            args[i] = Integer.valueOf(parts[i + 1]);
                        }
                    }
                    // The receiver is null because every bridge method is static.
                    method.invoke(null, args);
                }
            }
            if (!found) {
                throw new IllegalArgumentException("no bridge call " + call + " (see the README)");
            }
            settle(call);
        }
    }

    private static void settle(String call) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> " + call);
        // Other tags are skipped, but they are still cleared below.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (TAGS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
    }
}
