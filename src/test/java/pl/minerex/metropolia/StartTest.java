/*
 * Three Robolectric tests check the app's start against a reachable server replacement and against
 * an unreachable address. TestApp.useServer or TestApp.useNoServer points the app at a server and
 * clears the RestSingleton instance, so each must run before the activity launches. The saved
 * municipality list in the "settings" preferences under "regions" decides the offline case.
 * Without it, a dialog holds the app on the splash. With it, the app moves on to the news.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.minerex.metropolia.TestApp.idleUntil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.minerex.metropolia.fragments.SplashFragment;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.rest.RestSingleton;

/** The splash fetches and saves the municipalities, then the news list opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSavesRegionsAndOpensNews() throws Exception {
        // Must precede the launch, so the freshly cleared RestSingleton is built against the
        // server replacement.
        TestApp.useServer();
        MainActivity activity = TestApp.startOnNews();
        assertEquals("Aktualności", activity.getTitle().toString());
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("regions", "");
        // The saved JSON is the failure message, so a mismatch prints what was stored.
        assertTrue(saved, saved.contains("Gmina Jarzębinowo"));
        assertEquals(4, RestSingleton.getInstance(activity).regions.size());
    }

    @Test
    public void noServerAndNothingSavedShowsDialogThatClosesTheApp() throws Exception {
        TestApp.useNoServer();
        MainActivity activity = TestApp.launch(null).get();
        // The failed fetch is answered asynchronously; idleUntil runs the main looper until the
        // dialog exists or 10 s pass.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        // While the dialog is up, the splash screen stays and its progress bar keeps showing.
        assertTrue(TestApp.screen(activity) instanceof SplashFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // The positive button is expected to close the app; idleUntil fails if the activity does
        // not start finishing within 10 s.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
    }

    @Test
    public void noServerWithSavedRegionsGoesOn() throws Exception {
        // commit writes synchronously, so the list is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("regions", "[{\"id\":\"7\",\"name\":\"Gmina Zapisana\"}]").commit();
        TestApp.useNoServer();
        MainActivity activity = TestApp.startOnNews();
        assertEquals("Gmina Zapisana", RestSingleton.getInstance(activity).regions.get(0).name);
        // The offline view may appear only after the news fetch fails, so the test waits for it.
        idleUntil(() -> activity.findViewById(R.id.offlineView).getVisibility() == View.VISIBLE);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
