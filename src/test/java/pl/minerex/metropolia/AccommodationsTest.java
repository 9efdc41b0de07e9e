package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.idleUntil;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.minerex.metropolia.fragments.AccommodationDetailsFragment;
import pl.minerex.metropolia.fragments.AccommodationsFragment;
import pl.minerex.metropolia.fragments.ArticlesFragment;
import pl.minerex.metropolia.main.MainActivity;

/** Jobs 6 and 7: the accommodations list and map, their filters and the details; issue #11. */
@RunWith(RobolectricTestRunner.class)
public class AccommodationsTest {

    @Test
    public void listFiltersByMunicipalityAndCategoryAndOpensDetails() throws Exception {
        MainActivity activity = open();
        assertEquals("Baza noclegowa", activity.getTitle().toString());
        View tabs = TestApp.screen(activity).getView();
        assertTrue(tabs.findViewById(R.id.btnList).isSelected() && !tabs.findViewById(R.id.btnMap).isSelected());
        View page = page(activity, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        choose(dialog(page.findViewById(R.id.btnRegionFilter)), "Gmina Lipowa Struga");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        choose(dialog(page.findViewById(R.id.btnCategoryFilter)), "Pensjonaty");
        idleUntil(() -> names(list).equals(Arrays.asList("Pensjonat Lipowy Dworek")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View details = details(activity);
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("ul. Nadrzeczna 21, 86-034 Lipowa Struga",
                "52 310 470 07", "recepcja@lipowy-dworek.example")));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.wvText)).getLastLoadDataWithBaseURL().data
                .contains("<p>Dworek wśród lip, cisza i spokój dla rodzin i seniorów.</p>"));
        tap(details.findViewById(R.id.btnWebpage));
        // toUri leaves the action out when it is ACTION_VIEW.
        assertEquals("https://lipowy-dworek.example", shadowOf(activity).getNextStartedActivity().toUri(0));
        tap(details.findViewById(R.id.btnNavigation));
        assertEquals("google.navigation:q=53.1067,17.9781#Intent;package=com.google.android.apps.maps;end",
                shadowOf(activity).getNextStartedActivity().toUri(0));
    }

    @Test
    public void mapColoursMarkersByCategoryFollowsTheFilterAndOpensDetails() throws Exception {
        MainActivity activity = open();
        View map = page(activity, 1);
        idleUntil(() -> markers(map).getChildCount() == 6);
        View tabs = TestApp.screen(activity).getView();
        tap(tabs.findViewById(R.id.btnMap));
        assertTrue(tabs.findViewById(R.id.btnMap).isSelected() && !tabs.findViewById(R.id.btnList).isSelected());
        idleUntil(() -> markers(map).getChildCount() == 6);
        int[] categories = {1, 2, 3, 1, 3, 2};
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                assertEquals(i + "/" + j, categories[i] == categories[j], colour(map, i) == colour(map, j));
            }
        }

        AlertDialog dialog = dialog(map.findViewById(R.id.btnCategoryFilter));
        assertEquals("Wybierz rodzaj bazy noclegowej", shadowOf(dialog).getTitle().toString());
        assertEquals("Wszystkie rodzaje", shadowOf(dialog).getItems()[0].toString());
        choose(dialog, "Pensjonaty");
        idleUntil(() -> titles(map).equals(Arrays.asList("Pensjonat Leśny Zakątek", "Pensjonat Lipowy Dworek")));
        // The second marker is the reply's third hotel: Stary Młyn has no coordinates.
        markers(map).getChildAt(1).performClick();
        details(activity);
    }

    @Test
    public void filtersHoldAcrossTabsAndWhenTheSectionOpensAgain() throws Exception {
        MainActivity activity = open();
        View tabs = TestApp.screen(activity).getView();
        View page = page(activity, 0);
        View map = page(activity, 1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 7 && markers(map).getChildCount() == 6);
        tap(tabs.findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 6);
        choose(dialog(map.findViewById(R.id.btnCategoryFilter)), "Hotele");
        idleUntil(() -> markers(map).getChildCount() == 2);

        // Issue #11: the list shows the municipality's first page and none of the rows it had.
        choose(dialog(map.findViewById(R.id.btnRegionFilter)), "Gmina Jarzębinowo");
        idleUntil(() -> markers(map).getChildCount() == 1);
        tap(tabs.findViewById(R.id.btnList));
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Hotel Pod Jarzębiną"), names(list));

        Fragment section = TestApp.screen(activity);
        menu(activity);
        idleUntil(() -> TestApp.screen(activity) != section);
        View again = page(activity, 0);
        RecyclerView newList = again.findViewById(R.id.recyclerView);
        idleUntil(() -> newList.getAdapter().getItemCount() > 0);
        assertEquals("Hotele", ((TextView) again.findViewById(R.id.btnCategoryFilter)).getText().toString());
        assertEquals(Arrays.asList("Hotel Pod Jarzębiną"), names(newList));
    }

    private static MainActivity open() throws Exception {
        TestApp.useServer();
        MainActivity activity = TestApp.launch(null).get();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        menu(activity);
        idleUntil(() -> TestApp.screen(activity) instanceof AccommodationsFragment);
        return activity;
    }

    /** The window's own options menu: its items carry the titles the app reads. */
    private static void menu(MainActivity activity) {
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL,
                R.id.nav_accommodations, 0));
    }

    /** The pager adds its pages in order: list, map. */
    private static View page(MainActivity activity, int position) {
        ViewGroup pager = TestApp.screen(activity).getView().findViewById(R.id.viewpager);
        idleUntil(() -> pager.getChildCount() == 2);
        return pager.getChildAt(position);
    }

    private static View details(MainActivity activity) {
        idleUntil(() -> TestApp.screen(activity) instanceof AccommodationDetailsFragment
                && TestApp.texts(TestApp.screen(activity).getView()).contains("Pensjonat Lipowy Dworek"));
        assertEquals("Pensjonat Lipowy Dworek", activity.getTitle().toString());
        return TestApp.screen(activity).getView();
    }

    /** ButterKnife drops clicks until this one's frame has run. */
    private static void tap(View button) {
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog(View button) {
        tap(button);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(AlertDialog dialog, String item) {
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

    private static List<String> titles(View map) {
        List<String> titles = new ArrayList<>();
        for (String marker : TestApp.texts(markers(map))) titles.add(marker.split("\n")[0]);
        return titles;
    }

    private static int colour(View map, int i) {
        return ((ColorDrawable) ((TextView) markers(map).getChildAt(i)).getCompoundDrawables()[0]).getColor();
    }
}
