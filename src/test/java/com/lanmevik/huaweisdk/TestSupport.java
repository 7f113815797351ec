package com.lanmevik.huaweisdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.lanmevik.huaweisdk.ui.unity.UnityActivity;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/** Helpers shared by the tests: the config server in stubs/, the main looper, started screens. */
public class TestSupport {
    /** Starts the server once for the whole test run; a second start finds the port taken. */
    public static void startConfigServer() throws Exception {
        try {
            ConfigServer.start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The activity class that an explicit intent names. */
    public static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds and shows the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startedActivity(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
    }

    /** Starts the game screen as LoginActivity does, and waits for its config request to answer. */
    public static ActivityController<UnityActivity> startGame() throws Exception {
        startConfigServer();
        ActivityController<UnityActivity> game = Robolectric.buildActivity(UnityActivity.class).setup();
        idleUntil(() -> {
            try {
                return game.get().GetCustomText() != null;
            } catch (NullPointerException configNotYetFetched) {
                return false;
            }
        });
        return game;
    }

    /** The views of a type in the tree under root. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Whether any log message so far contains text. */
    public static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The text of the latest toast, including utilcodex's toasts with a view of their own. */
    public static String lastToast() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.isEmpty()) return null;
        Toast toast = toasts.get(toasts.size() - 1);
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
