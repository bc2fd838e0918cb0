package com.torrino.sjmdsp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.torrino.sjmdsp.core.init.DspInit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: the DSP's start, an activity to show ads in, waiting for replies, recording listeners. */
public class DspTestSupport {
    /** every callback of the listeners made by listener(), with its last arguments */
    protected final List<String> calls = new ArrayList<>();
    /**
     * Keyed by method name, so a repeated callback keeps only its latest arguments.
     */
    protected final Map<String, Object[]> args = new HashMap<>();

    /** A caller's listener of the given type that records each callback and its arguments. */
    @SuppressWarnings("unchecked")
    protected <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // Object methods are answered here and not recorded, so equals, hashCode or toString
            // calls from collections or logging never show up in calls.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "listener";
            }
            calls.add(method.getName());
            args.put(method.getName(), a);
            // A null return requires listener methods to be void or return an object type; a
            // primitive return would fail on unboxing.
            return null;
        });
    }

    public static void initDsp() {
        DspInit.getSingleton().init(RuntimeEnvironment.getApplication(), "test_app");
    }

    public static Activity activity() {
        // setup takes the activity through create, start and resume, so ads can be shown in it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        // The deadline is wall-clock time, because replies come from real server threads, not from
        // the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Runs tasks posted to the main looper; the sleep lets background threads progress
            // between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
