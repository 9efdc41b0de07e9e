/*
 * Opens each menu section and checks what it shows and how it reacts to taps. Most tests use
 * TestApp helpers to open a section, wait for the looper until a condition holds, and pick filter
 * entries. The important numbers tests cover the two stacked filters, the dial intent, the filters
 * kept for the next visit, a held page that arrives after a filter change, and the offline view.
 * The municipality tests add a region the server lacks to RestSingleton's list and answer a held
 * details call by hand. About us checks that both tab pages are downloaded and that the tab
 * buttons' selection follows the pager.
 */
package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.choose;
import static pl.minerex.metropolia.TestApp.clickMenu;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.openSection;
import static pl.minerex.metropolia.TestApp.pageOf;
import static pl.minerex.metropolia.TestApp.rowTexts;
import static pl.minerex.metropolia.TestApp.rows;
import static pl.minerex.metropolia.TestApp.tap;
import static pl.minerex.metropolia.TestApp.texts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.minerex.metropolia.fragments.AboutUsFragment;
import pl.minerex.metropolia.fragments.ContactFragment;
import pl.minerex.metropolia.fragments.GenesisFragment;
import pl.minerex.metropolia.fragments.ImportantNumbersFragment;
import pl.minerex.metropolia.fragments.OrgansFragment;
import pl.minerex.metropolia.fragments.RegionDetailsFragment;
import pl.minerex.metropolia.fragments.RegionsFragment;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.rest.RegionDetailsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Response;

/** Important numbers, municipalities, about us and contact, each opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Before
    public void setUp() throws Exception {
        // Every test gets the server; the offline test then swaps it out with useNoServer.
        TestApp.useServer();
    }

    @Test
    public void importantNumbersFilterAndDial() {
        MainActivity activity = openSection(R.id.nav_important_numbers, ImportantNumbersFragment.class);
        assertEquals("Ważne numery", activity.getTitle().toString());
        View screen = TestApp.screen(activity).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first page of important numbers holds 10 rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // choose picks the dialog entry with this label from the filter button's dialog.
        choose(screen.findViewById(R.id.btnRegionFilter), "Gmina Modrzewiec");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Each row gives two texts, name then number, so 2 rows yield these 4 strings.
        assertEquals(Arrays.asList("Ochotnicza Straż Pożarna Modrzewiec", "52 300 20 98",
                "Urząd Gminy Modrzewiec", "52 300 20 00"), rowTexts(list));

        // The category filter narrows the municipality's results rather than replacing them: 2
        // rows drop to 1.
        choose(screen.findViewById(R.id.btnCategoryFilter), "Urzędy");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Urząd Gminy Modrzewiec", "52 300 20 00"), rowTexts(list));

        // A row tap starts ACTION_DIAL with "tel:" plus the number as shown, spaces included.
        // Dialing only prefills the dialer, so no call permission is involved.
        rows(list).get(0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:52 300 20 00", dial.getDataString());

        // Both filters are kept for the next time the section opens.
        clickMenu(activity, R.id.nav_important_numbers);
        // Picking the same menu item builds a new fragment; waiting for a different view makes
        // sure the next checks read the new screen and not the old one.
        idleUntil(() -> TestApp.screen(activity).getView() != screen);
        View again = TestApp.screen(activity).getView();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        // The first reply already has one row, so the restored filters go into the very first
        // request instead of being applied after a full load.
        idleUntil(() -> list2.getAdapter().getItemCount() == 1);
        assertEquals("Gmina Modrzewiec", ((Button) again.findViewById(R.id.btnRegionFilter)).getText().toString());
        assertEquals("Urzędy", ((Button) again.findViewById(R.id.btnCategoryFilter)).getText().toString());
        assertEquals(Arrays.asList("Urząd Gminy Modrzewiec", "52 300 20 00"), rowTexts(list2));
    }

    @Test
    public void importantNumbersAskForAFailedPageAgainAndAMunicipalityPickedMeanwhileWins() throws Exception {
        // Opened with holds so that failNextPageTwice can keep back the next page's reply until
        // the test sends it.
        MainActivity activity = TestApp.openSectionWithHolds(R.id.nav_important_numbers, ImportantNumbersFragment.class);
        View screen = TestApp.screen(activity).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        TestApp.Held nextPage = TestApp.failNextPageTwice(list, "getImportantNumbers", 2);

        choose(screen.findViewById(R.id.btnRegionFilter), "Gmina Modrzewiec");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The page that was asked for before the filter arrives late and must leave the 2 filtered
        // rows as they are.
        nextPage.send();
        assertEquals(Arrays.asList("Ochotnicza Straż Pożarna Modrzewiec", "52 300 20 98",
                "Urząd Gminy Modrzewiec", "52 300 20 00"), rowTexts(list));
    }

    @Test
    public void importantNumbersWithoutServerShowOfflineView() throws Exception {
        // A municipality list is stored in "settings" beforehand, so the screen has something to
        // fill the filter from without a server. commit writes it synchronously before the section
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("regions", "[{\"id\":\"1\",\"name\":\"Gmina Jarzębinowo\"}]").commit();
        TestApp.useNoServer();
        MainActivity activity = openSection(R.id.nav_important_numbers, ImportantNumbersFragment.class);
        View screen = TestApp.screen(activity).getView();
        idleUntil(() -> screen.findViewById(R.id.offlineView).getVisibility() == View.VISIBLE);
        // When offline, both the spinner and the municipality filter are hidden, leaving only the
        // offline view.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnRegionFilter).getVisibility());
    }

    @Test
    public void municipalitiesListOpensDetails() {
        MainActivity activity = openSection(R.id.nav_regions, RegionsFragment.class);
        RecyclerView list = TestApp.screen(activity).getView().findViewById(R.id.recyclerView);
        // Four municipalities, in the order the server lists them.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Gmina Jarzębinowo", "Gmina Modrzewiec", "Gmina Wrzosowo Wielkie",
                "Gmina Lipowa Struga"), rowTexts(list));

        // Row 2 is the third municipality; its name becomes the activity title.
        rows(list).get(2).performClick();
        idleUntil(() -> TestApp.screen(activity) instanceof RegionDetailsFragment);
        assertEquals("Gmina Wrzosowo Wielkie", activity.getTitle().toString());
        View details = TestApp.screen(activity).getView();
        idleUntil(() -> texts(details).contains("Gmina Wrzosowo Wielkie"));
        // pageOf gives the HTML loaded into the details page, so the description is checked as
        // markup.
        assertTrue(pageOf(details).contains("<p>Wrzosowo Wielkie to największa gmina metropolii"));
    }

    @Test
    public void aMunicipalityTheServerLacksOrWithoutDescriptionOpensWithoutThem() throws Exception {
        // Starting on news leaves RestSingleton holding the server's municipalities, so the one
        // added below is fifth.
        MainActivity activity = TestApp.startOnNews("", new ArrayList<>(), args -> { });
        MRegion gone = new MRegion(); // still in the saved list, gone from the server
        gone.id = "9";
        gone.name = "Gmina Dawna";
        // Added only on the client: row 4 of the list is this region, and asking the server for
        // its details gets nothing usable.
        RestSingleton.getInstance(activity).regions.add(gone);
        clickMenu(activity, R.id.nav_regions);
        idleUntil(() -> TestApp.screen(activity) instanceof RegionsFragment && TestApp.screen(activity).getView() != null);
        rows(TestApp.screen(activity).getView().findViewById(R.id.recyclerView)).get(4).performClick();
        // The spinner going away marks the details request as finished, so the empty texts below
        // are the final state.
        idleUntil(() -> TestApp.screen(activity) instanceof RegionDetailsFragment && TestApp.screen(activity).getView()
                .findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Gmina Dawna", activity.getTitle().toString());
        // Nothing is shown in the view, although the title still carries the name from the list.
        assertEquals(Arrays.asList(), texts(TestApp.screen(activity).getView()));

        activity.onBackPressed();
        idleUntil(() -> TestApp.screen(activity) instanceof RegionsFragment && TestApp.screen(activity).getView() != null);
        // From here on, getRegionDetails calls are held, so the test can answer one with its own
        // reply.
        TestApp.hold = (method, args) -> method.equals("getRegionDetails");
        rows(TestApp.screen(activity).getView().findViewById(R.id.recyclerView)).get(0).performClick();
        idleUntil(() -> TestApp.held.size() == 1);
        // The reply carries a name but no description.
        RegionDetailsResponse reply = new RegionDetailsResponse();
        reply.data = new MRegion();
        reply.data.name = "Gmina Jarzębinowo";
        TestApp.held.get(0).answer(Response.success(reply));
        View details = TestApp.screen(activity).getView();
        // The name is shown, and the page holds none of it, so a missing description leaves the
        // page without that text.
        assertEquals(Arrays.asList("Gmina Jarzębinowo"), texts(details));
        assertFalse(pageOf(details).contains("Jarzębinowo"));
    }

    @Test
    public void aboutUsShowsBothDownloadedPagesAndTheActiveTab() {
        MainActivity activity = openSection(R.id.nav_about_us, AboutUsFragment.class);
        assertEquals("O nas", activity.getTitle().toString());
        Fragment about = TestApp.screen(activity);
        // The pager may create its pages later than the parent, so the test waits until both child
        // fragments have views.
        idleUntil(() -> page(about, GenesisFragment.class) != null && page(about, OrgansFragment.class) != null);
        View genesis = page(about, GenesisFragment.class).getView();
        View organs = page(about, OrgansFragment.class).getView();
        idleUntil(() -> pageOf(genesis) != null && pageOf(organs) != null);
        assertTrue(pageOf(genesis), pageOf(genesis).contains("<h2>Historia stowarzyszenia</h2><p>Stowarzyszenie gmin "
                + "metropolii powstało z inicjatywy czterech sąsiednich samorządów"));
        assertTrue(pageOf(organs), pageOf(organs).contains("<h2>Organy stowarzyszenia</h2><p>Walne Zebranie Członków"));

        View view = about.getView();
        Button btnGenesis = view.findViewById(R.id.btnGenesis);
        Button btnOrgans = view.findViewById(R.id.btnOrgans);
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The first tab starts selected, matching pager position 0.
        assertTrue(btnGenesis.isSelected());
        assertFalse(btnOrgans.isSelected());

        // A tab button tap moves the pager and moves the selection; each tap checks both buttons
        // so only one is ever selected.
        tap(btnOrgans);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(btnOrgans.isSelected());
        assertFalse(btnGenesis.isSelected());

        tap(btnGenesis);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(btnGenesis.isSelected());
        assertFalse(btnOrgans.isSelected());

        // A swipe marks the tab as well.
        pager.setCurrentItem(1);
        assertTrue(btnOrgans.isSelected());
        assertFalse(btnGenesis.isSelected());
    }

    @Test
    public void contactShowsDownloadedText() {
        MainActivity activity = openSection(R.id.nav_contact, ContactFragment.class);
        assertEquals("Kontakt", activity.getTitle().toString());
        View view = TestApp.screen(activity).getView();
        idleUntil(() -> pageOf(view) != null);
        assertTrue(pageOf(view), pageOf(view).contains("<h2>Kontakt</h2><p>Biuro stowarzyszenia: ul. Rynkowa 1, "
                + "86-030 Jarzębinowo.</p>"));
    }

    /**
     * Returns the first child fragment of the given type that already has a view, or null, so
     * idleUntil keeps waiting until the page is built.
     */
    private static Fragment page(Fragment twoPages, Class<? extends Fragment> type) {
        for (Fragment fragment : twoPages.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
        }
        return null;
    }
}
