/*
 * Robolectric tests of MainActivity's navigation. Each options-menu item must open its section as
 * a root screen, with no back-stack entry, titled by the item. A details screen opened from the
 * news or from a filtered list returns to it with Back. Back after switching section from a
 * details screen finishes the activity. ITEMS and SCREENS are parallel arrays read by index, and
 * the first two tests start on the news screen through startOnNews with a callback that ignores
 * answers.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.minerex.metropolia.TestApp.assertDetails;
import static pl.minerex.metropolia.TestApp.choose;
import static pl.minerex.metropolia.TestApp.details;
import static pl.minerex.metropolia.TestApp.find;
import static pl.minerex.metropolia.TestApp.idle;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.names;
import static pl.minerex.metropolia.TestApp.openSection;
import static pl.minerex.metropolia.TestApp.page;
import static pl.minerex.metropolia.TestApp.startOnNews;
import static pl.minerex.metropolia.TestApp.title;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.minerex.metropolia.fragments.*; // every section and the news details
import pl.minerex.metropolia.main.MainActivity;

/** The action bar's menu reaches every section; details show their title; Back returns. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Parallel to SCREENS: index i pairs a menu item with the fragment class it must open.
     */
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
        // The menu must hold exactly these nine items, so an added item fails the check until both
        // arrays list it.
        assertEquals(ITEMS.length, menu.size());
        for (int i = 0; i < ITEMS.length; i++) {
            Class<?> screen = SCREENS[i];
            assertTrue(menu.performIdentifierAction(ITEMS[i], 0));
            // Each section must be resumed; after a 200 ms idle, the activity title must equal the
            // item's title and the back stack must be empty.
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
        // Back from the details returns to the news titled Aktualności without finishing the
        // activity.
        assertFalse(activity.isFinishing());
        // The news come back from their first page.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // title(list, 0) must be non-null as well as the count reaching 10, so row 0 is bound
        // before it is compared.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && title(list, 0) != null);
        assertEquals("Otwarcie nowego parku w Jarzębinowie", title(list, 0));

        // Details, then a section from the menu: Back leaves the app instead of going to the details.
        tapFirstArticle(activity);
        menu(activity).performIdentifierAction(R.id.nav_calendar, 0);
        idleUntil(() -> TestApp.screen(activity) instanceof CalendarFragment);
        activity.onBackPressed();
        // isFinishing turning true shows that Back ended the activity instead of reopening the
        // article.
        idleUntil(activity::isFinishing);
    }

    @Test
    public void aFilteredListInASectionShowsItsRowsAgainAfterBackFromDetails() throws Exception {
        TestApp.useServer();
        MainActivity activity = openSection(R.id.nav_tourist_attractions, TouristAttractionsFragment.class);
        View page = page(activity, 0);
        choose(page.findViewById(R.id.btnRegionFilter), "Gmina Wrzosowo Wielkie");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The filter's two attractions are awaited before row 0, Muzeum Regionalne, is tapped.
        idleUntil(() -> names(list).equals(Arrays.asList("Muzeum Regionalne", "Grodzisko średniowieczne")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        details(activity, TouristAttractionDetailsFragment.class, "Muzeum Regionalne");

        activity.onBackPressed();
        idleUntil(() -> TestApp.screen(activity) instanceof TouristAttractionsFragment);
        View pageAgain = page(activity, 0);
        // The rebuilt page's button must still read the municipality, and its list must again hold
        // only that municipality's two attractions.
        assertEquals("Gmina Wrzosowo Wielkie", ((Button) pageAgain.findViewById(R.id.btnRegionFilter)).getText().toString());
        RecyclerView listAgain = pageAgain.findViewById(R.id.recyclerView);
        idleUntil(() -> names(listAgain).equals(Arrays.asList("Muzeum Regionalne", "Grodzisko średniowieczne")));
    }

    private static void tapFirstArticle(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until row 0 is bound, taps it, then waits for ArticleDetailsFragment to become the
        // screen.
        idleUntil(() -> title(list, 0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticleDetailsFragment);
    }

    /** The action bar's options menu; performIdentifierAction is a tap on an item. */
    private static Menu menu(MainActivity activity) {
        // The menu comes from the framework android.widget.Toolbar found in the decor view, not a
        // support toolbar.
        return ((Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar)).getMenu();
    }
}
