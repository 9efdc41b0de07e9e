package pl.minerex.metropolia;

import static pl.minerex.metropolia.TestApp.idleUntil;

import android.support.v7.widget.RecyclerView;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.minerex.metropolia.main.MainActivity;

/**
 * The app's start (README): runs the server replacement, launches MainActivity as the launcher
 * does, lets the splash finish and prints what the home screen shows. Run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The app logs every HTTP body; kept quiet here so that the screen's texts stand out. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    @Test
    public void start() throws Exception {
        HTTP_LOG.setLevel(Level.OFF);
        TestApp.useServer();
        MainActivity activity = TestApp.startOnNews();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("Title: " + activity.getTitle());
        for (String text : TestApp.texts(activity.findViewById(R.id.container))) {
            System.out.println("  " + text);
        }
    }
}
