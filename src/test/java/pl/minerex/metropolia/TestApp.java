package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cityserver.CityServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiPredicate;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.minerex.metropolia.fragments.ArticlesFragment;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.rest.RestService;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.ServerConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The host's part for the start and the tests: the server replacement, the launch, idling and the shared helpers. */
public final class TestApp {
    private static CityServer server;
    /** Which calls of the app the test holds back, by RestService method and arguments (see startOnNews). */
    public static BiPredicate<String, List<Object>> hold;
    /** The calls held back, in the order the app made them. */
    public static final List<Held> held = new ArrayList<>();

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
        hold = (method, args) -> false;
        held.clear();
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

    /** Runs the main looper, its clock advancing, for that much wall time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // Starting and moving between screens.

    /** Launches the app (on whichever server the test chose) and waits for the news after the splash. */
    public static MainActivity startOnNews() {
        MainActivity activity = launch(null).get();
        idleUntil(() -> screen(activity) instanceof ArticlesFragment);
        return activity;
    }

    /**
     * Starts the app on the server replacement and waits for the news; the RestService method's calls
     * go to calls, then to answered once answered. Every call the app makes passes hold first.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity startOnNews(String method, List<List<Object>> calls, Consumer<List<Object>> answered)
            throws Exception {
        useServer();
        RestSingleton rest = RestSingleton.getInstance(RuntimeEnvironment.getApplication());
        RestService real = rest.restService;
        rest.restService = proxy(RestService.class, (p, m, a) -> {
            Object call = m.invoke(real, a);
            List<Object> args = a == null ? new ArrayList<>() : Arrays.asList(a);
            boolean watched = m.getName().equals(method);
            if (watched) calls.add(args);
            return proxy(Call.class, (p2, m2, a2) -> {
                if (m2.getName().equals("enqueue")) {
                    Object callback = a2[0];
                    if (watched) {
                        a2[0] = proxy(Callback.class, (p3, m3, a3) -> {
                            Object result = m3.invoke(callback, a3);
                            answered.accept(args);
                            return result;
                        });
                    }
                    if (hold.test(m.getName(), args)) {
                        held.add(new Held((Call<Object>) call, (Callback<Object>) a2[0]));
                        return null;
                    }
                }
                return m2.invoke(call, a2);
            });
        });
        return startOnNews();
    }

    /** A call the app made that the test holds back until it goes out, fails or gets its reply. */
    public static final class Held {
        private final Call<Object> call;
        private final Callback<Object> callback;

        Held(Call<Object> call, Callback<Object> callback) {
            this.call = call;
            this.callback = callback;
        }

        /** Goes out to the server now, as if just made; returns once the app has had the outcome. */
        @SuppressWarnings("unchecked")
        public void send() {
            AtomicBoolean done = new AtomicBoolean();
            call.enqueue(proxy(Callback.class, (p, m, a) -> {
                Object result = m.invoke(callback, a);
                done.set(true);
                return result;
            }));
            idleUntil(done::get);
        }

        /** Fails as a lost connection does. */
        public void fail() {
            callback.onFailure(call, new IOException("Connection lost"));
        }

        /** Comes back with that reply. */
        @SuppressWarnings("unchecked")
        public void answer(Response<?> reply) {
            callback.onResponse(call, (Response<Object>) reply);
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /** Starts the app on the news and opens a section from the menu; waits for the section's view. */
    public static MainActivity openSection(int menuId, Class<? extends Fragment> section) {
        return show(startOnNews(), menuId, section);
    }

    /** As openSection, with every call of the app passing hold first. */
    public static MainActivity openSectionWithHolds(int menuId, Class<? extends Fragment> section) throws Exception {
        return show(startOnNews("", new ArrayList<>(), args -> { }), menuId, section);
    }

    private static MainActivity show(MainActivity activity, int menuId, Class<? extends Fragment> section) {
        clickMenu(activity, menuId);
        idleUntil(() -> section.isInstance(screen(activity)) && screen(activity).getView() != null);
        return activity;
    }

    /**
     * Picks an item of the options menu through the activity's window, as the menu panel does: its items
     * carry the titles the app reads. (ShadowActivity.clickMenuItem hands over an item without its title.)
     */
    public static void clickMenu(MainActivity activity, int menuId) {
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, menuId, 0));
    }

    /** Waits for a details screen showing that title, checks the activity's title and returns the screen's view. */
    public static View details(MainActivity activity, Class<? extends Fragment> screen, String title) {
        idleUntil(() -> screen.isInstance(screen(activity)) && screen(activity).getView() != null
                && texts(screen(activity).getView()).contains(title));
        assertEquals(title, activity.getTitle().toString());
        return screen(activity).getView();
    }

    /** Waits for a details screen; checks its title, text and photo. */
    public static void assertDetails(MainActivity activity, Class<?> screen, String title, String text) {
        idleUntil(() -> screen.isInstance(screen(activity)));
        assertEquals(title, activity.getTitle().toString());
        View details = screen(activity).getView();
        TextView tvTitle = details.findViewById(R.id.tvTitle);
        ImageView photo = details.findViewById(R.id.imvPhoto);
        idleUntil(() -> tvTitle.getText().length() > 0 && photo.isShown() && photo.getDrawable() != null);
        assertEquals(title, tvTitle.getText().toString());
        String html = pageOf(details);
        assertTrue(html, html.contains(text));
    }

    // Taps and dialogs.

    /** A tap, then the main looper runs as it does between a user's taps (ButterKnife re-enables clicks there). */
    public static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button once it is shown and returns the dialog the tap opened. */
    public static AlertDialog dialog(View button) {
        idleUntil(button::isShown);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(button);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the named entry in a list dialog. */
    public static void choose(AlertDialog dialog, String entry) {
        ShadowAlertDialog shadow = shadowOf(dialog);
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadow.getItems()) items.add(item.toString());
        assertTrue(items.toString(), items.contains(entry));
        shadow.clickOnItem(items.indexOf(entry));
    }

    /** Taps a filter button and picks the named entry in its dialog. */
    public static void choose(View button, String entry) {
        choose(dialog(button), entry);
    }

    // What screens show.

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

    /** The first view below view, itself included, that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** The HTML last loaded into the WebView below view, or null. */
    public static String pageOf(View view) {
        WebView webView = view.findViewById(R.id.wvText);
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** The section pager's page in that position; the pager adds its pages in order: list, map. */
    public static View page(MainActivity activity, int position) {
        ViewGroup pager = screen(activity).getView().findViewById(R.id.viewpager);
        idleUntil(() -> pager.getChildCount() == 2);
        return pager.getChildAt(position);
    }

    /** The last of a list, such as the last call a test recorded. */
    public static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    // Lists.

    /** The list's rows, with every row laid out. */
    public static List<View> rows(RecyclerView list) {
        list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(9999, MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 9999);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** Row names (a row's first text), "(loading)" for the loading row; every row laid out. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(row.findViewById(R.id.pbProgress) != null ? "(loading)" : texts(row).get(0));
        }
        return names;
    }

    /** Every text of every row, in order; every row laid out. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) out.addAll(texts(row));
        return out;
    }

    /** The tvTitle of a list's row, or null while the row isn't laid out. */
    public static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * On a list showing its first page: the next page's call (its offset the argument at offsetArg)
     * fails, then is refused by the server; each time the loading row goes and the next scroll asks
     * for the same offset. Returns that third call, held back while the loading row shows.
     */
    public static Held failNextPageTwice(RecyclerView list, String method, int offsetArg) {
        int rows = list.getAdapter().getItemCount();
        hold = (m, args) -> m.equals(method) && Integer.valueOf(rows).equals(args.get(offsetArg));
        for (int attempt = 0; ; attempt++) {
            int before = held.size();
            list.scrollBy(0, -400);
            list.scrollBy(0, 100_000);
            idleUntil(() -> held.size() > before);
            assertEquals(rows + 1, list.getAdapter().getItemCount());
            if (attempt == 2) return last(held);
            if (attempt == 0) last(held).fail();
            else last(held).answer(Response.error(500, ResponseBody.create(null, "")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows, list.getAdapter().getItemCount());
        }
    }

    // The map stand-in, which shows its markers as rows.

    public static ViewGroup markers(View map) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) map.findViewById(R.id.mapLayout)).getChildAt(0)).getChildAt(0);
    }

    /** Checks that two markers have one colour exactly when they are in one group (groups[i] is marker i's). */
    public static void assertColouredByGroup(View map, int... groups) {
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; j < groups.length; j++) {
                assertEquals(i + "/" + j, groups[i] == groups[j], colour(map, i) == colour(map, j));
            }
        }
    }

    private static int colour(View map, int i) {
        return ((ColorDrawable) ((TextView) markers(map).getChildAt(i)).getCompoundDrawables()[0]).getColor();
    }
}
