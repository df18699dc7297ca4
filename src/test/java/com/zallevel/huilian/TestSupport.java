package com.zallevel.huilian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.time.Duration;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Starts the backend stand-in once, points the HTTP proxy at it, and waits for answers. */
public final class TestSupport {

    private static Backend backend;

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** The stand-in with its seeded state, reached by the app through the proxy setting. */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend(0);
        }
        // Each Robolectric sandbox has its own stand-in; the proxy points at the current one.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds, as the app's requests answer. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the requests run for a while, for an answer that changes nothing. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs the seeded user in, as a finished login leaves it. */
    public static void login(int userid) {
        MyApplication.getInstance().setUserID(userid);
    }

    /** Waits for the pay-password dialog and returns it. */
    private static Dialog payDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.key_0) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The amount that the pay-password dialog showing now asks for. */
    public static String payAmount() throws Exception {
        return ((TextView) payDialog().findViewById(R.id.amount_tv)).getText().toString();
    }

    /** Types the digits on the pay-password keypad of the dialog that shows now. */
    public static void typePayPassword(String digits) throws Exception {
        Dialog dialog = payDialog();
        for (char c : digits.toCharArray()) {
            int id = R.id.class.getField("key_" + c).getInt(null);
            dialog.findViewById(id).performClick();
        }
    }

    /** Plays the camera's part: writes a photo where the screen asked for it and returns it. */
    public static void takePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Picks the entry at the position in the list dialog that shows now (the option picker). */
    public static void pick(int position) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(position);
    }

    /** The class name of the next screen the activity started. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Waits until the given toast shows. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
