package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.idleUntil;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.minerex.metropolia.fragments.ArticlesFragment;
import pl.minerex.metropolia.fragments.TouristAttractionDetailsFragment;
import pl.minerex.metropolia.fragments.TouristAttractionsFragment;
import pl.minerex.metropolia.main.MainActivity;

/** Job 8: tourist attractions, the list with its municipality filter, the map and the details. */
@RunWith(RobolectricTestRunner.class)
public class AttractionsTest {

    @Test
    public void listFiltersByMunicipalityAndOpensDetails() throws Exception {
        MainActivity activity = open();
        assertEquals("Atrakcje turystyczne", activity.getTitle().toString());
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        pick(page.findViewById(R.id.btnRegionFilter), "Gmina Wrzosowo Wielkie");
        idleUntil(() -> names(list).equals(Arrays.asList("Muzeum Regionalne", "Grodzisko średniowieczne")));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        View details = details(activity, "Grodzisko średniowieczne");
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("ul. Wrzosowa 30, 86-033 Wrzosowo Wielkie",
                "52 320 560 06", "info6@atrakcje.example")));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.wvText)).getLastLoadDataWithBaseURL().data
                .contains("<p>Wały obronne dawnego grodu z tablicami informacyjnymi.</p>"));
        tap(details.findViewById(R.id.btnWebpage));
        assertEquals("https://atrakcje.example/6", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(details.findViewById(R.id.btnNavigation));
        assertEquals("google.navigation:q=53.1827,18.1021",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mapShowsPlacesWithCoordinatesSharesTheMunicipalityAndOpensDetails() throws Exception {
        MainActivity activity = open();
        View tabs = TestApp.screen(activity).getView();
        RecyclerView list = page(activity, 0).findViewById(R.id.recyclerView);
        View map = page(activity, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 7 && markers(map).getChildCount() == 6);
        tap(tabs.findViewById(R.id.btnMap));
        assertTrue(tabs.findViewById(R.id.btnMap).isSelected());
        idleUntil(() -> markers(map).getChildCount() == 6);

        // Dworek z parkiem has no coordinates. As in issue #11, the list then shows this first page only.
        pick(map.findViewById(R.id.btnRegionFilter), "Gmina Jarzębinowo");
        idleUntil(() -> markers(map).getChildCount() == 1);
        assertEquals("[Kościół św. Jana\nul. Jarzębinowa 5, 86-031 Jarzębinowo]",
                TestApp.texts(markers(map)).toString());
        tap(tabs.findViewById(R.id.btnList));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Kościół św. Jana", "Dworek z parkiem"), names(list));

        tap(tabs.findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 1);
        markers(map).getChildAt(0).performClick();
        details(activity, "Kościół św. Jana");
    }

    private static MainActivity open() throws Exception {
        TestApp.useServer();
        MainActivity activity = TestApp.launch(null).get();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        // The window's own options menu: its items carry the titles the app reads.
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL,
                R.id.nav_tourist_attractions, 0));
        idleUntil(() -> TestApp.screen(activity) instanceof TouristAttractionsFragment);
        return activity;
    }

    /** The pager adds its pages in order: list, map. */
    private static View page(MainActivity activity, int position) {
        ViewGroup pager = TestApp.screen(activity).getView().findViewById(R.id.viewpager);
        idleUntil(() -> pager.getChildCount() == 2);
        return pager.getChildAt(position);
    }

    private static View details(MainActivity activity, String title) {
        idleUntil(() -> TestApp.screen(activity) instanceof TouristAttractionDetailsFragment
                && TestApp.texts(TestApp.screen(activity).getView()).contains(title));
        assertEquals(title, activity.getTitle().toString());
        return TestApp.screen(activity).getView();
    }

    /** ButterKnife drops clicks until this one's frame has run. */
    private static void tap(View button) {
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(View button, String item) {
        tap(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
    }

    /** Row names, with every row laid out. */
    private static List<String> names(RecyclerView list) {
        list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(9999, MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 9999);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(TestApp.texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return names;
    }

    private static ViewGroup markers(View map) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) map.findViewById(R.id.mapLayout)).getChildAt(0)).getChildAt(0);
    }
}
