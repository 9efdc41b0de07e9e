/*
 * Delivers Firebase data messages to the app the way the host would, then checks the resulting
 * notification, the local broadcast and where the app ends up. In setUp, Firebase is initialised
 * and the created MyFirebaseMessagingService is bound to its component, so a c2dm RECEIVE
 * broadcast sent to FirebaseInstanceIdReceiver reaches that service. A local receiver collects the
 * push ids the service broadcasts under NOTIFICATION_ACTION. The tests cover a backgrounded app,
 * an open app, a cold start carrying push_id, and the token refresh service. tearDown unregisters
 * the receiver and clears Firebase, so each test starts with its own registration.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.texts;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import pl.minerex.metropolia.fragments.ArticleDetailsFragment;
import pl.minerex.metropolia.fragments.ArticlesFragment;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.other.MyFirebaseInstanceIDService;
import pl.minerex.metropolia.other.MyFirebaseMessagingService;

/** Pushes delivered as the host does, their notification and its tap; the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Title the tests expect on the details screen when a push with push_id "3" is opened.
     */
    private static final String ARTICLE_3 = "Nowa biblioteka we Wrzosowie Wielkim";

    private Application app;
    private NotificationManager notifications;
    /**
     * Push ids in the order the service broadcast them. JUnit makes a new instance per test, so
     * each test starts with this list empty.
     */
    private final List<String> broadcastIds = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver broadcasts = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps only the push id extra; a broadcast without it adds null, which would still
            // count towards the size checks.
            broadcastIds.add(intent.getStringExtra(MyFirebaseMessagingService.NOTIFICATION_PUSH_ID));
        }
    };

    @Before
    public void setUp() throws Exception {
        TestApp.useServer();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firebase has to be initialised before its receiver can route the message to the app's
        // service.
        FirebaseApp.initializeApp(app);
        // The service is created and its binder is registered for its component, so when Firebase
        // binds to the MESSAGING_EVENT service it gets this instance's binder.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyFirebaseMessagingService.class),
                service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        // Registered on the local broadcast manager, so only broadcasts sent through it with this
        // action reach the list.
        LocalBroadcastManager.getInstance(app).registerReceiver(broadcasts,
                new IntentFilter(MyFirebaseMessagingService.NOTIFICATION_ACTION));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(broadcasts);
        // Clears the FirebaseApp instances, so the next test's initializeApp runs against that
        // test's application.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void pushNotifiesAndItsTapOpensTheArticle() {
        // Launched without an intent, so the app follows its normal start and settles on the news
        // list.
        ActivityController<MainActivity> controller = TestApp.launch(null);
        MainActivity activity = controller.get();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        // Once the activity is no longer resumed, the push may only notify; the check at the end
        // of this block shows that it does not navigate.
        controller.pause().stop(); // the user has left the app

        // Arguments are key/value pairs, here title, message, subtitle and push_id.
        push("title", "Biblioteka", "message", "Otwarcie w sobotę", "subtitle", "Wrzosowo", "push_id", "3");
        idleUntil(() -> broadcastIds.size() == 1);
        assertEquals("3", broadcastIds.get(0));
        // Exactly one notification is posted for one push.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The channel id comes from the app's resources, so the test follows whatever the resource
        // holds.
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Biblioteka", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Otwarcie w sobotę", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Wrzosowo", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertTrue(TestApp.screen(activity) instanceof ArticlesFragment);

        // The tap brings the app back with the notification's intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The pending intent is expected to target MainActivity itself, not a separate entry
        // point.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Restart, then newIntent, then resume: the order an existing stopped activity goes
        // through when a notification brings it back, so the intent is in place before the
        // activity resumes.
        controller.restart();
        controller.newIntent(tap);
        controller.resume();
        assertArticleShown(activity, ARTICLE_3);
    }

    @Test
    public void pushRulesWhileTheAppIsOpen() {
        MainActivity activity = TestApp.startOnNews();

        // Pushes are handled one at a time, in order. Without "message" nothing is posted or
        // broadcast; without a title the app's name is the title.
        push("title", "Pusta", "push_id", "1");
        // The first push has no message, so only this one broadcasts; the next line relies on that
        // to expect a single id.
        push("message", "Bez tytułu", "push_id", "3");
        idleUntil(() -> !broadcastIds.isEmpty());
        // Ids "1" and "3" went out in that order, and only "3" arrived, so pushes without a
        // message are dropped rather than delayed.
        assertEquals(List.of("3"), broadcastIds);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification first = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("City Guide", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The resumed activity opens the article from the broadcast alone.
        assertArticleShown(activity, ARTICLE_3);

        // The next push replaces the notification.
        push("title", "Druga", "message", "Druga wiadomość", "push_id", "5");
        idleUntil(() -> broadcastIds.size() == 2);
        // Still one notification after a second push, so it reuses the first one's slot instead of
        // adding another.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification second = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Druga", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Its tap opens the app on this push, not on the one it replaced.
        assertEquals("5", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("push_id"));
    }

    @Test
    public void coldStartWithPushIdOpensTheArticleAfterTheSplash() {
        // The push id is passed as a plain extra on an intent with no action, as a launch from the
        // system tray would carry it.
        Bundle extras = new Bundle();
        extras.putString("push_id", "3");
        MainActivity activity = TestApp.launch(new Intent().putExtras(extras)).get();
        assertArticleShown(activity, ARTICLE_3);
    }

    @Test
    public void tokenRefreshRunsWithFirebaseInitialised() {
        // startCommand(0, 1) passes no flags and start id 1, which drives the service's start path
        // with the INSTANCE_ID_EVENT intent.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        boolean refreshed = false;
        // Scans every log line under the service's tag. The |= keeps the flag true once a
        // "Refreshed token" line is found, whatever order the lines are in.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseIIDService")) {
            refreshed |= item.msg.equals("Refreshed token");
        }
        assertTrue(refreshed);
    }

    /** Hands a data message to the app as the host does: a c2dm RECEIVE broadcast to Firebase's receiver. */
    private void push(String... keysAndValues) {
        // Sent straight to Firebase's receiver by component, so no intent filter matching is
        // involved.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(app, FirebaseInstanceIdReceiver.class));
        // Reads the arguments in pairs. ("push_id", "3") becomes extra push_id = "3"; an odd count
        // would run past the array end on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        app.sendBroadcast(intent);
    }

    /**
     * The check has three steps: the screen is the details fragment, its view exists, and the
     * view's texts contain the name. The view check keeps texts from being called on null while
     * the fragment is still being created.
     */
    private static void assertArticleShown(MainActivity activity, String name) {
        idleUntil(() -> TestApp.screen(activity) instanceof ArticleDetailsFragment
                && TestApp.screen(activity).getView() != null
                && texts(TestApp.screen(activity).getView()).contains(name));
    }
}
