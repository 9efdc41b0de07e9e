/*
 * Robolectric tests of the accommodations section, driven through TestApp helpers. The list page
 * sits at pager position 0 and the map page at position 1; the municipality and category buttons
 * filter both, and a row or a marker opens AccommodationDetailsFragment. The tests also check that
 * filters carry across the two tabs and into a reopened section. A held, failed next page answered
 * after a category change must leave the filtered rows in place. The first three tests start
 * through open(); the last uses openSectionWithHolds so that calls can be held.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.assertColouredByGroup;
import static pl.minerex.metropolia.TestApp.choose;
import static pl.minerex.metropolia.TestApp.details;
import static pl.minerex.metropolia.TestApp.dialog;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.markers;
import static pl.minerex.metropolia.TestApp.names;
import static pl.minerex.metropolia.TestApp.page;
import static pl.minerex.metropolia.TestApp.pageOf;
import static pl.minerex.metropolia.TestApp.tap;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.minerex.metropolia.fragments.AccommodationDetailsFragment;
import pl.minerex.metropolia.fragments.AccommodationsFragment;
import pl.minerex.metropolia.main.MainActivity;

/** The accommodations list and map, their filters and the details. */
@RunWith(RobolectricTestRunner.class)
public class AccommodationsTest {
    /**
     * The one guesthouse the list test narrows down to, and the place the map test's second
     * guesthouse marker opens.
     */
    private static final String DWOREK = "Pensjonat Lipowy Dworek";

    @Test
    public void listFiltersByMunicipalityAndCategoryAndOpensDetails() throws Exception {
        MainActivity activity = open();
        assertEquals("Baza noclegowa", activity.getTitle().toString());
        View tabs = TestApp.screen(activity).getView();
        // On opening, the list tab is the selected one; the map test later checks that this flips
        // after btnMap is tapped.
        assertTrue(tabs.findViewById(R.id.btnList).isSelected() && !tabs.findViewById(R.id.btnMap).isSelected());
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for the first 10 rows before choosing a filter means the later counts come from
        // the filter and not from the initial load.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        choose(page.findViewById(R.id.btnRegionFilter), "Gmina Lipowa Struga");
        // Lipowa Struga has two accommodations; the category chosen next leaves only DWOREK.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Its row shows the thumbnail; its photo's address is empty.
        choose(page.findViewById(R.id.btnCategoryFilter), "Pensjonaty");
        idleUntil(() -> names(list).equals(Arrays.asList(DWOREK)));

        // A click on the single row's item view opens the details; details() is given the fragment
        // class and the title expected there.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View details = details(activity, AccommodationDetailsFragment.class, DWOREK);
        // Address, phone and e-mail each appear as a separate text in the details view, while the
        // description is matched in its HTML form, <p> tags included.
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("ul. Nadrzeczna 21, 86-034 Lipowa Struga",
                "52 310 470 07", "recepcja@lipowy-dworek.example")));
        assertTrue(pageOf(details).contains("<p>Dworek wśród lip, cisza i spokój dla rodzin i seniorów.</p>"));
        tap(details.findViewById(R.id.btnWebpage));
        // toUri leaves the action out when it is ACTION_VIEW.
        assertEquals("https://lipowy-dworek.example", shadowOf(activity).getNextStartedActivity().toUri(0));
        // The navigation intent carries a google.navigation URI made from the place's lat,lng and
        // pinned to the maps app's package, which toUri(0) writes into the #Intent part.
        tap(details.findViewById(R.id.btnNavigation));
        assertEquals("google.navigation:q=53.1067,17.9781#Intent;package=com.google.android.apps.maps;end",
                shadowOf(activity).getNextStartedActivity().toUri(0));
    }

    @Test
    public void mapColoursMarkersByCategoryFollowsTheFilterAndOpensDetails() throws Exception {
        MainActivity activity = open();
        View map = page(activity, 1);
        // 6 markers against the list's 10 rows: a place without coordinates gets no marker.
        idleUntil(() -> markers(map).getChildCount() == 6);
        View tabs = TestApp.screen(activity).getView();
        tap(tabs.findViewById(R.id.btnMap));
        assertTrue(tabs.findViewById(R.id.btnMap).isSelected() && !tabs.findViewById(R.id.btnList).isSelected());
        // The count is awaited again after the tab switch, so switching tabs must not leave a
        // different number of markers.
        idleUntil(() -> markers(map).getChildCount() == 6);
        // Equal numbers share a colour: markers 0 and 3, 1 and 5, and 2 and 4 are each in one
        // category.
        assertColouredByGroup(map, 1, 2, 3, 1, 3, 2); // the categories

        // dialog() gives the open chooser, so its title and its first, all-kinds entry can be
        // checked before a choice is made.
        AlertDialog dialog = dialog(map.findViewById(R.id.btnCategoryFilter));
        assertEquals("Wybierz rodzaj bazy noclegowej", shadowOf(dialog).getTitle().toString());
        assertEquals("Wszystkie rodzaje", shadowOf(dialog).getItems()[0].toString());
        choose(dialog, "Pensjonaty");
        // Two guesthouse markers remain, DWOREK second; titles() compares only their first text
        // lines.
        idleUntil(() -> titles(map).equals(Arrays.asList("Pensjonat Leśny Zakątek", DWOREK)));
        // The second marker is the reply's third hotel: Stary Młyn has no coordinates.
        markers(map).getChildAt(1).performClick();
        details(activity, AccommodationDetailsFragment.class, DWOREK);
    }

    @Test
    public void filtersHoldAcrossTabsAndWhenTheSectionOpensAgain() throws Exception {
        MainActivity activity = open();
        View tabs = TestApp.screen(activity).getView();
        View page = page(activity, 0);
        View map = page(activity, 1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Both pages load on opening, so both counts are awaited before the first tab switch.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && markers(map).getChildCount() == 6);
        tap(tabs.findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 6);
        choose(map.findViewById(R.id.btnCategoryFilter), "Hotele");
        // Hotele on the map leaves 2 markers.
        idleUntil(() -> markers(map).getChildCount() == 2);

        // The list shows the municipality's first page and none of the rows it had.
        choose(map.findViewById(R.id.btnRegionFilter), "Gmina Jarzębinowo");
        // Hotels within Jarzębinowo leave a single marker.
        idleUntil(() -> markers(map).getChildCount() == 1);
        tap(tabs.findViewById(R.id.btnList));
        // Back on the list tab, the same two filters apply: one hotel row.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Hotel Pod Jarzębiną"), names(list));

        // The old fragment is kept so that the reopened section can be told apart by identity. The
        // new instance must still show Hotele and the Jarzębinowo hotel.
        Fragment section = TestApp.screen(activity);
        TestApp.clickMenu(activity, R.id.nav_accommodations);
        idleUntil(() -> TestApp.screen(activity) != section);
        View again = page(activity, 0);
        RecyclerView newList = again.findViewById(R.id.recyclerView);
        // Any count above zero is awaited first; the exact names are then compared, so any extra
        // row fails the check.
        idleUntil(() -> newList.getAdapter().getItemCount() > 0);
        assertEquals("Hotele", ((TextView) again.findViewById(R.id.btnCategoryFilter)).getText().toString());
        assertEquals(Arrays.asList("Hotel Pod Jarzębiną"), names(newList));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndACategoryPickedMeanwhileWins() throws Exception {
        // Opened with holds and without useServer, so that a later page call can be made to fail
        // and be held.
        MainActivity activity = TestApp.openSectionWithHolds(R.id.nav_accommodations, AccommodationsFragment.class);
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The list's next page is made to fail twice, and the returned Held is sent only after the
        // category change.
        TestApp.Held nextPage = TestApp.failNextPageTwice(list, "getAccommodations", 2);

        List<String> farms = Arrays.asList("Gospodarstwo agroturystyczne Wrzosowa Łąka", "Agroturystyka U Gospodyni",
                "Agroturystyka Wrzosowe Pole");
        choose(page.findViewById(R.id.btnCategoryFilter), "Agroturystyka");
        // The three farm stays show while the failed page is still held; after send() the list
        // must stay exactly these three.
        idleUntil(() -> names(list).equals(farms));
        nextPage.send();
        assertEquals(farms, names(list));
    }

    /**
     * useServer is called before openSection, so the section's first loads already go to it.
     */
    private static MainActivity open() throws Exception {
        TestApp.useServer();
        return TestApp.openSection(R.id.nav_accommodations, AccommodationsFragment.class);
    }

    /** The markers' first lines: the places' names. */
    private static List<String> titles(View map) {
        List<String> titles = new ArrayList<>();
        // Splitting on the newline keeps the name line; as AttractionsTest shows, the marker's
        // second line is the address.
        for (String marker : TestApp.texts(markers(map))) titles.add(marker.split("\n")[0]);
        return titles;
    }
}
