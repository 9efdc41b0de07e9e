package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.idleUntil;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.minerex.metropolia.fragments.*; // every section and the news details
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.rest.RestService;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;

/** Job 2: the action bar's menu reaches every section; details show their title; Back returns. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static final int[] ITEMS = {R.id.nav_news, R.id.nav_calendar, R.id.nav_accommodations,
            R.id.nav_tourist_attractions, R.id.nav_senior_partners, R.id.nav_important_numbers,
            R.id.nav_regions, R.id.nav_about_us, R.id.nav_contact};
    private static final Class<?>[] SCREENS = {ArticlesFragment.class, CalendarFragment.class,
            AccommodationsFragment.class, TouristAttractionsFragment.class, SeniorPartnersFragment.class,
            ImportantNumbersFragment.class, RegionsFragment.class, AboutUsFragment.class, ContactFragment.class};

    @Test
    public void menuOpensEverySectionAsARootScreenTitledByItsItem() throws Exception {
        MainActivity activity = startOnNews("", new ArrayList<>(), args -> { });
        Menu menu = menu(activity);
        assertEquals(ITEMS.length, menu.size());
        for (int i = 0; i < ITEMS.length; i++) {
            Class<?> screen = SCREENS[i];
            assertTrue(menu.performIdentifierAction(ITEMS[i], 0));
            idleUntil(() -> screen.isInstance(TestApp.screen(activity)) && TestApp.screen(activity).isResumed());
            settle(200);
            assertEquals(menu.findItem(ITEMS[i]).getTitle().toString(), activity.getTitle().toString());
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void detailsAreTitledAndBackReturnsButNotPastASection() throws Exception {
        MainActivity activity = startOnNews("", new ArrayList<>(), args -> { });
        tapFirstArticle(activity);
        assertDetails(activity, ArticleDetailsFragment.class, "Otwarcie nowego parku w Jarzębinowie", "alejki, ławki");
        activity.onBackPressed();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        assertEquals("Aktualności", activity.getTitle().toString());
        assertFalse(activity.isFinishing());

        // Details, then a section from the menu: Back leaves the app instead of going to the details.
        tapFirstArticle(activity);
        menu(activity).performIdentifierAction(R.id.nav_calendar, 0);
        idleUntil(() -> TestApp.screen(activity) instanceof CalendarFragment);
        activity.onBackPressed();
        idleUntil(activity::isFinishing);
    }

    private static void tapFirstArticle(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> title(list, 0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticleDetailsFragment);
    }

    // Helpers the other job tests share.

    /** Starts the app on the news; the RestService method's calls go to calls, then to answered once answered. */
    static MainActivity startOnNews(String method, List<List<Object>> calls, Consumer<List<Object>> answered) throws Exception {
        TestApp.useServer();
        RestSingleton rest = RestSingleton.getInstance(RuntimeEnvironment.getApplication());
        RestService real = rest.restService;
        rest.restService = proxy(RestService.class, (p, m, a) -> {
            Object call = m.invoke(real, a);
            if (!m.getName().equals(method)) return call;
            List<Object> args = Arrays.asList(a);
            calls.add(args);
            return proxy(Call.class, (p2, m2, a2) -> {
                if (m2.getName().equals("enqueue")) {
                    Object callback = a2[0];
                    a2[0] = proxy(Callback.class, (p3, m3, a3) -> {
                        Object result = m3.invoke(callback, a3);
                        answered.accept(args);
                        return result;
                    });
                }
                return m2.invoke(call, a2);
            });
        });
        MainActivity activity = TestApp.launch(null).get();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        return activity;
    }

    /** The action bar's options menu; performIdentifierAction is a tap on an item. */
    static Menu menu(MainActivity activity) {
        return ((Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar)).getMenu();
    }

    /** Waits for a details screen; checks its title, text and photo. */
    static void assertDetails(MainActivity activity, Class<?> screen, String title, String text) {
        idleUntil(() -> screen.isInstance(TestApp.screen(activity)));
        assertEquals(title, activity.getTitle().toString());
        View details = TestApp.screen(activity).getView();
        TextView tvTitle = details.findViewById(R.id.tvTitle);
        ImageView photo = details.findViewById(R.id.imvPhoto);
        idleUntil(() -> tvTitle.getText().length() > 0 && photo.isShown() && photo.getDrawable() != null);
        assertEquals(title, tvTitle.getText().toString());
        String html = shadowOf((WebView) details.findViewById(R.id.wvText)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(text));
    }

    /** The tvTitle of a list's row, or null while the row isn't laid out. */
    static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Runs the main looper, its clock advancing, for that much wall time. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }
}
