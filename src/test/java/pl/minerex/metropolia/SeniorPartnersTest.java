/*
 * Checks the Senior Card partners section, which has a list page and a map page behind the btnList
 * and btnMap tab buttons. The list is checked for its info link, paging, municipality and tag
 * filters, and details with their web link. The map is checked for markers coloured by tag and for
 * details opened from a marker. Further tests check that a tag picked on the map reaches the list,
 * that a stored tag comes back when the section is opened again, and that a held page arriving
 * after a filter change is ignored. Each test starts the server and opens the section through
 * open(), except the held-page test, which opens with holds.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.assertColouredByGroup;
import static pl.minerex.metropolia.TestApp.choose;
import static pl.minerex.metropolia.TestApp.clickMenu;
import static pl.minerex.metropolia.TestApp.details;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.markers;
import static pl.minerex.metropolia.TestApp.names;
import static pl.minerex.metropolia.TestApp.page;
import static pl.minerex.metropolia.TestApp.pageOf;
import static pl.minerex.metropolia.TestApp.tap;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.minerex.metropolia.fragments.ArticlesFragment;
import pl.minerex.metropolia.fragments.SeniorPartnerDetailsFragment;
import pl.minerex.metropolia.fragments.SeniorPartnersFragment;
import pl.minerex.metropolia.main.MainActivity;

/** The Senior Card partners: list, card link, paging, filters, map and details. */
@RunWith(RobolectricTestRunner.class)
public class SeniorPartnersTest {
    /**
     * The three partners tagged "Zdrowie", in list order; the three tests that filter by that tag
     * expect exactly these.
     */
    private static final List<String> HEALTH = Arrays.asList("Apteka Pod Lipami", "Gabinet rehabilitacji Ruch",
            "Przychodnia Zdrowa Rodzina");

    @Test
    public void listLinksTheCardPagesFiltersAndOpensDetails() throws Exception {
        MainActivity activity = open();
        assertEquals("Partnerzy Karty Seniora", activity.getTitle().toString());
        // Page 0 is the list and page 1 is the map, as the tests use them.
        View page = page(activity, 0);
        // The info text is a Spanned, so its URLSpan can be clicked directly without laying out
        // and touching the view.
        Spanned info = (Spanned) ((TextView) page.findViewById(R.id.tvInfo)).getText();
        assertEquals("Chcesz uzyskać Metropolitalną Kartę Seniora 60+ kliknij tutaj", info.toString());
        // Only the first link is clicked, and the next assert expects the card page to be the
        // started activity's data.
        URLSpan link = info.getSpans(0, info.length(), URLSpan.class)[0];
        link.onClick(page.findViewById(R.id.tvInfo));
        assertEquals("https://www.city.example/senior-zone/senior-card-60/get-card/",
                shadowOf(activity).getNextStartedActivity().getDataString());

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for at least 10 rows, then asserts exactly 10, so a first page larger than 10
        // fails instead of waiting forever.
        idleUntil(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> loading = scrollToEnd(list);
        // The 11th captured row is the loading placeholder, shown as "(loading)" by names.
        assertEquals(11, loading.size());
        assertEquals("(loading)", loading.get(10));
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        // After the second page there are 13 partners, and scrolling to the end adds no loading
        // row, so no third page is asked for.
        assertEquals(13, scrollToEnd(list).size());

        // The municipality filter brings the list down to 4 rows, and the tag then narrows those 4
        // to one partner.
        choose(page.findViewById(R.id.btnRegionFilter), "Gmina Jarzębinowo");
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        choose(page.findViewById(R.id.btnTagFilter), "Kultura i rekreacja");
        idleUntil(() -> names(list).equals(Arrays.asList("Dom Kultury Jarzębinowo")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // details returns the details view once it shows this partner's name.
        View details = details(activity, SeniorPartnerDetailsFragment.class, "Dom Kultury Jarzębinowo");
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("ul. Jarzębinowa 15, 86-031 Jarzębinowo",
                "52 330 607 00", "partner7@karta-seniora.example")));
        assertTrue(pageOf(details).contains("<p>Połowa ceny za zajęcia taneczne i plastyczne.</p>"));
        // The webpage button starts an activity for the partner's own address.
        tap(details.findViewById(R.id.btnWebpage));
        assertEquals("https://karta-seniora.example/partner/7",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mapColoursMarkersByTagAndOpensDetails() throws Exception {
        MainActivity activity = open();
        View map = page(activity, 1);
        // The map is filled before its tab is shown; the count is checked again after the tap so a
        // reload on showing would still be waited for.
        idleUntil(() -> markers(map).getChildCount() == 13);
        tap(TestApp.screen(activity).getView().findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 13);
        // One group number per marker, in marker order; markers with the same tag must share a
        // colour.
        assertColouredByGroup(map, 1, 1, 2, 3, 4, 3, 2, 4, 1, 2, 3, 4, 4); // the tags
        // Marker 9 is the swimming pool, whose details the next line expects.
        markers(map).getChildAt(9).performClick();
        details(activity, SeniorPartnerDetailsFragment.class, "Pływalnia Fala");
    }

    @Test
    public void aTagPickedOnTheMapShowsInTheListFromItsFirstPage() throws Exception {
        MainActivity activity = open();
        View tabs = TestApp.screen(activity).getView();
        RecyclerView list = page(activity, 0).findViewById(R.id.recyclerView);
        View map = page(activity, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && markers(map).getChildCount() == 13);
        tap(tabs.findViewById(R.id.btnMap));
        // The tag is picked on the map's own filter button, and the list is expected to follow.
        choose(map.findViewById(R.id.btnTagFilter), "Zdrowie");
        idleUntil(() -> markers(map).getChildCount() == 3);
        tap(tabs.findViewById(R.id.btnList));
        // The list holds only the three health partners rather than a filtered first page, so it
        // was reloaded from page one with the tag.
        idleUntil(() -> names(list).equals(HEALTH));
    }

    @Test
    public void storedTagIsRestoredWhenTheSectionOpensAgain() throws Exception {
        MainActivity activity = open();
        View page = page(activity, 0);
        idleUntil(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 10);
        choose(page.findViewById(R.id.btnTagFilter), "Zdrowie");

        // Leaving to news and coming back builds a new partners fragment, whose tag can only come
        // from what was stored.
        clickMenu(activity, R.id.nav_news);
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        clickMenu(activity, R.id.nav_senior_partners);
        idleUntil(() -> TestApp.screen(activity) instanceof SeniorPartnersFragment);
        View again = page(activity, 0);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Zdrowie", ((TextView) again.findViewById(R.id.btnTagFilter)).getText().toString());
        assertEquals(HEALTH, names(list));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndATagPickedMeanwhileWins() throws Exception {
        MainActivity activity = TestApp.openSectionWithHolds(R.id.nav_senior_partners, SeniorPartnersFragment.class);
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The next page's reply is kept back here and sent after the tag has been picked.
        TestApp.Held nextPage = TestApp.failNextPageTwice(list, "getPartners", 2);

        choose(page.findViewById(R.id.btnTagFilter), "Zdrowie");
        idleUntil(() -> names(list).equals(HEALTH));
        // The late page for the unfiltered list must not be appended to the health results.
        nextPage.send();
        assertEquals(HEALTH, names(list));
    }

    private static MainActivity open() throws Exception {
        // Starts the server before the activity exists, so the section's first requests are
        // answered.
        TestApp.useServer();
        return TestApp.openSection(R.id.nav_senior_partners, SeniorPartnersFragment.class);
    }

    /** The rows right after what scrolling to the end started, before any reply can come. */
    private static List<String> scrollToEnd(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Scrolls far past the end; 10_000 pixels goes beyond any of these short lists.
        list.scrollBy(0, 10_000);
        // Posted to the main looper, so the snapshot runs after the scroll's queued layout work;
        // idle then runs it before this method returns.
        list.post(() -> rows.addAll(names(list)));
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }
}
