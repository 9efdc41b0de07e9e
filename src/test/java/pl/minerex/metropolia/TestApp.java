package pl.minerex.metropolia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cityserver.CityServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.ServerConfig;

/** The host's part for the start and the tests: the server replacement, the launch and idling. */
public final class TestApp {
    private static CityServer server;

    /** Starts the server replacement once, points the app at it and forgets the last test's app state. */
    public static void useServer() throws Exception {
        if (server == null) {
            server = CityServer.start();
            System.setProperty(ServerConfig.SERVER_PROPERTY, server.baseUrl());
        }
        resetApp();
    }

    /** Points the app at a port where nothing listens. */
    public static void useNoServer() throws Exception {
        System.setProperty(ServerConfig.SERVER_PROPERTY, "http://127.0.0.1:1");
        server = null;
        resetApp();
    }

    private static void resetApp() throws Exception {
        Field instance = RestSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Launches MainActivity as the launcher does. */
    public static ActivityController<MainActivity> launch(Intent extra) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        if (extra != null) intent.putExtras(extra);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs the main looper, advancing its clock, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) idleUntil(() -> true);
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of the shown TextViews below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
