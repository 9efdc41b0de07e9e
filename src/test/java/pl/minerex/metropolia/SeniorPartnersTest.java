package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.idleUntil;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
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

import pl.minerex.metropolia.fragments.ArticlesFragment;
import pl.minerex.metropolia.fragments.SeniorPartnerDetailsFragment;
import pl.minerex.metropolia.fragments.SeniorPartnersFragment;
import pl.minerex.metropolia.main.MainActivity;

/** Job 9: the Senior Card partners: list, card link, paging, filters, map and details. */
@RunWith(RobolectricTestRunner.class)
public class SeniorPartnersTest {

    @Test
    public void listLinksTheCardPagesFiltersAndOpensDetails() throws Exception {
        MainActivity activity = open();
        assertEquals("Partnerzy Karty Seniora", activity.getTitle().toString());
        View page = page(activity, 0);
        Spanned info = (Spanned) ((TextView) page.findViewById(R.id.tvInfo)).getText();
        assertEquals("Chcesz uzyskać Metropolitalną Kartę Seniora 60+ kliknij tutaj", info.toString());
        URLSpan link = info.getSpans(0, info.length(), URLSpan.class)[0];
        link.onClick(page.findViewById(R.id.tvInfo));
        assertEquals("https://www.city.example/senior-zone/senior-card-60/get-card/",
                shadowOf(activity).getNextStartedActivity().getDataString());

        RecyclerView list = page.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> loading = scrollToEnd(list);
        assertEquals(11, loading.size());
        assertEquals("(loading)", loading.get(10));
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, scrollToEnd(list).size());

        choose(dialog(page.findViewById(R.id.btnRegionFilter)), "Gmina Jarzębinowo");
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        choose(dialog(page.findViewById(R.id.btnTagFilter)), "Kultura i rekreacja");
        idleUntil(() -> names(list).equals(Arrays.asList("Dom Kultury Jarzębinowo")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View details = details(activity, "Dom Kultury Jarzębinowo");
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("ul. Jarzębinowa 15, 86-031 Jarzębinowo",
                "52 330 607 00", "partner7@karta-seniora.example")));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.wvText)).getLastLoadDataWithBaseURL().data
                .contains("<p>Połowa ceny za zajęcia taneczne i plastyczne.</p>"));
        tap(details.findViewById(R.id.btnWebpage));
        assertEquals("https://karta-seniora.example/partner/7",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mapColoursMarkersByTagAndOpensDetails() throws Exception {
        MainActivity activity = open();
        View map = page(activity, 1);
        idleUntil(() -> markers(map).getChildCount() == 13);
        tap(TestApp.screen(activity).getView().findViewById(R.id.btnMap));
        idleUntil(() -> markers(map).getChildCount() == 13);
        int[] tags = {1, 1, 2, 3, 4, 3, 2, 4, 1, 2, 3, 4, 4};
        for (int i = 0; i < 13; i++) {
            for (int j = 0; j < 13; j++) {
                assertEquals(i + "/" + j, tags[i] == tags[j], colour(map, i) == colour(map, j));
            }
        }
        markers(map).getChildAt(9).performClick();
        details(activity, "Pływalnia Fala");
    }

    @Test
    public void storedTagIsRestoredWhenTheSectionOpensAgain() throws Exception {
        MainActivity activity = open();
        View page = page(activity, 0);
        idleUntil(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 10);
        choose(dialog(page.findViewById(R.id.btnTagFilter)), "Zdrowie");

        menu(activity, R.id.nav_news);
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        menu(activity, R.id.nav_senior_partners);
        idleUntil(() -> TestApp.screen(activity) instanceof SeniorPartnersFragment);
        View again = page(activity, 0);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Zdrowie", ((TextView) again.findViewById(R.id.btnTagFilter)).getText().toString());
        assertEquals(Arrays.asList("Apteka Pod Lipami", "Gabinet rehabilitacji Ruch", "Przychodnia Zdrowa Rodzina"),
                names(list));
    }

    private static MainActivity open() throws Exception {
        TestApp.useServer();
        MainActivity activity = TestApp.launch(null).get();
        idleUntil(() -> TestApp.screen(activity) instanceof ArticlesFragment);
        menu(activity, R.id.nav_senior_partners);
        idleUntil(() -> TestApp.screen(activity) instanceof SeniorPartnersFragment);
        return activity;
    }

    /** The window's own options menu: its items carry the titles the app reads. */
    private static void menu(MainActivity activity, int id) {
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
    }

    /** The pager adds its pages in order: list, map. */
    private static View page(MainActivity activity, int position) {
        ViewGroup pager = TestApp.screen(activity).getView().findViewById(R.id.viewpager);
        idleUntil(() -> pager.getChildCount() == 2);
        return pager.getChildAt(position);
    }

    private static View details(MainActivity activity, String name) {
        idleUntil(() -> TestApp.screen(activity) instanceof SeniorPartnerDetailsFragment
                && TestApp.texts(TestApp.screen(activity).getView()).contains(name));
        assertEquals(name, activity.getTitle().toString());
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

    /** The rows right after what scrolling to the end started, before any reply can come. */
    private static List<String> scrollToEnd(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        list.scrollBy(0, 10_000);
        list.post(() -> rows.addAll(names(list)));
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** Row names, with every row laid out. */
    private static List<String> names(RecyclerView list) {
        list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(9999, MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 9999);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(row.findViewById(R.id.pbProgress) != null ? "(loading)" : TestApp.texts(row).get(0));
        }
        return names;
    }

    private static ViewGroup markers(View map) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) map.findViewById(R.id.mapLayout)).getChildAt(0)).getChildAt(0);
    }

    private static int colour(View map, int i) {
        return ((ColorDrawable) ((TextView) markers(map).getChildAt(i)).getCompoundDrawables()[0]).getColor();
    }
}
