/*
 * Robolectric tests of the tourist-attractions section, shaped like the accommodations tests but
 * with a municipality filter only. They cover list filtering with the details' contact data and
 * intents, the map's markers and the municipality it shares with the list, and Back to a map that
 * overlapping loads must not fill with duplicate markers. Two race tests let a failed list page or
 * a held map call answer after a newer municipality was picked, and the newer choice must stay on
 * screen. The last two tests start through openSectionWithHolds so that TestApp.hold can catch
 * calls; the others use open().
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.choose;
import static pl.minerex.metropolia.TestApp.details;
import static pl.minerex.metropolia.TestApp.idle;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.markers;
import static pl.minerex.metropolia.TestApp.names;
import static pl.minerex.metropolia.TestApp.page;
import static pl.minerex.metropolia.TestApp.pageOf;
import static pl.minerex.metropolia.TestApp.tap;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.minerex.metropolia.fragments.TouristAttractionDetailsFragment;
import pl.minerex.metropolia.fragments.TouristAttractionsFragment;
import pl.minerex.metropolia.main.MainActivity;

/** Tourist attractions, the list with its municipality filter, the map and the details. */
@RunWith(RobolectricTestRunner.class)
public class AttractionsTest {
    /**
     * The two attractions of Gmina Wrzosowo Wielkie in list order, shared by the filtering test
     * and the failed-page test.
     */
    private static final List<String> WRZOSOWO = Arrays.asList("Muzeum Regionalne", "Grodzisko średniowieczne");

    @Test
    public void listFiltersByMunicipalityAndOpensDetails() throws Exception {
        MainActivity activity = open();
        assertEquals("Atrakcje turystyczne", activity.getTitle().toString());
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first 10 rows are awaited before filtering, so the later name list comes from the
        // filter.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Grodzisko's row shows the thumbnail; its photo's address is empty.
        choose(page.findViewById(R.id.btnRegionFilter), "Gmina Wrzosowo Wielkie");
        idleUntil(() -> names(list).equals(WRZOSOWO));

        // Position 1 is Grodzisko, the second entry of WRZOSOWO.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        View details = details(activity, TouristAttractionDetailsFragment.class, "Grodzisko średniowieczne");
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("ul. Wrzosowa 30, 86-033 Wrzosowo Wielkie",
                "52 320 560 06", "info6@atrakcje.example")));
        assertTrue(pageOf(details).contains("<p>Wały obronne dawnego grodu z tablicami informacyjnymi.</p>"));
        tap(details.findViewById(R.id.btnWebpage));
        // Unlike the accommodations test, these compare getDataString, the bare URI, rather than
        // toUri.
        assertEquals("https://atrakcje.example/6", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(details.findViewById(R.id.btnNavigation));
        // The navigation data is q= followed by the place's lat,lng.
        assertEquals("google.navigation:q=53.1827,18.1021",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mapShowsPlacesWithCoordinatesSharesTheMunicipalityAndOpensDetails() throws Exception {
        MainActivity activity = open();
        View tabs = TestApp.screen(activity).getView();
        RecyclerView list = page(activity, 0).findViewById(R.id.recyclerView);
        View map = page(activity, 1);
        // Both pages are awaited before the tab switch: 10 list rows and 6 markers.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && markers(map).getChildCount() == 6);
        tap(tabs.findViewById(R.id.btnMap));
        assertTrue(tabs.findViewById(R.id.btnMap).isSelected());
        idleUntil(() -> markers(map).getChildCount() == 6);

        // Dworek z parkiem has no coordinates. As with accommodations, the list then shows this first page only.
        choose(map.findViewById(R.id.btnRegionFilter), "Gmina Jarzębinowo");
        idleUntil(() -> markers(map).getChildCount() == 1);
        // The one marker's text holds the name and the address on two lines.
        assertEquals("[Kościół św. Jana\nul. Jarzębinowa 5, 86-031 Jarzębinowo]",
                TestApp.texts(markers(map)).toString());
        tap(tabs.findViewById(R.id.btnList));
        // On return the list shares the map's municipality and shows both Jarzębinowo places,
        // including the one without a marker.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Kościół św. Jana", "Dworek z parkiem"), names(list));

        tap(tabs.findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 1);
        // Marker 0 opens the same details screen that a list row does.
        markers(map).getChildAt(0).performClick();
        details(activity, TouristAttractionDetailsFragment.class, "Kościół św. Jana");

        // Back: the map's overlapping loads leave one marker for the one place, which opens it.
        activity.onBackPressed();
        idleUntil(() -> TestApp.screen(activity) instanceof TouristAttractionsFragment);
        View mapAgain = page(activity, 1);
        // After the first marker appears, a 1000 ms idle lets the later overlapping loads finish,
        // so the count of 1 shows that none of them added a duplicate.
        idleUntil(() -> markers(mapAgain).getChildCount() > 0);
        idle(1000);
        assertEquals(1, markers(mapAgain).getChildCount());
        markers(mapAgain).getChildAt(0).performClick();
        details(activity, TouristAttractionDetailsFragment.class, "Kościół św. Jana");
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAMunicipalityPickedMeanwhileWins() throws Exception {
        // Opened with holds, so the next list page can be failed and held.
        MainActivity activity = TestApp.openSectionWithHolds(R.id.nav_tourist_attractions, TouristAttractionsFragment.class);
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The next list page fails twice; its Held is sent only after the municipality change, and
        // WRZOSOWO must still be the rows afterwards.
        TestApp.Held nextPage = TestApp.failNextPageTwice(list, "getTouristAttractions", 1);

        choose(page.findViewById(R.id.btnRegionFilter), "Gmina Wrzosowo Wielkie");
        idleUntil(() -> names(list).equals(WRZOSOWO));
        nextPage.send();
        assertEquals(WRZOSOWO, names(list));
    }

    @Test
    public void theMapShowsTheLastPickedMunicipalityWhateverAnswersLast() throws Exception {
        MainActivity activity = TestApp.openSectionWithHolds(R.id.nav_tourist_attractions, TouristAttractionsFragment.class);
        View map = page(activity, 1);
        // Both waits on 6 markers, before and after the tab tap, make sure the initial loads are
        // finished before the hold is set.
        idleUntil(() -> markers(map).getChildCount() == 6);
        tap(TestApp.screen(activity).getView().findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 6);

        // The map's call for Jarzębinowo is held back.
        TestApp.hold = (method, args) -> method.equals("getTouristAttractions") && args.get(1) == null
                && "1".equals(args.get(0));
        // The hold matches only a getTouristAttractions call whose first argument is "1" and whose
        // second is null, so only the Jarzębinowo call waits.
        choose(map.findViewById(R.id.btnRegionFilter), "Gmina Jarzębinowo");
        // Waiting for one held call proves the Jarzębinowo request was caught before the next
        // municipality is picked.
        idleUntil(() -> TestApp.held.size() == 1);
        choose(map.findViewById(R.id.btnRegionFilter), "Gmina Wrzosowo Wielkie");
        // Wrzosowo's two markers show first; the Jarzębinowo answer sent after them must leave
        // both in place, with Muzeum Regionalne first.
        idleUntil(() -> markers(map).getChildCount() == 2);
        TestApp.held.get(0).send();
        assertEquals(2, markers(map).getChildCount());
        assertTrue(TestApp.texts(markers(map)).get(0).startsWith("Muzeum Regionalne"));
    }

    /**
     * useServer is called before openSection, so the section's first loads already go to it.
     */
    private static MainActivity open() throws Exception {
        TestApp.useServer();
        return TestApp.openSection(R.id.nav_tourist_attractions, TouristAttractionsFragment.class);
    }
}
