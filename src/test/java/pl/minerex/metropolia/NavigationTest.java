package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.minerex.metropolia.TestApp.assertDetails;
import static pl.minerex.metropolia.TestApp.find;
import static pl.minerex.metropolia.TestApp.idle;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.startOnNews;
import static pl.minerex.metropolia.TestApp.title;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.Toolbar;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.minerex.metropolia.fragments.*; // every section and the news details
import pl.minerex.metropolia.main.MainActivity;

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
            idle(200);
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

    /** The action bar's options menu; performIdentifierAction is a tap on an item. */
    private static Menu menu(MainActivity activity) {
        return ((Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar)).getMenu();
    }
}
