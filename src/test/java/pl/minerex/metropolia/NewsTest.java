package pl.minerex.metropolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.minerex.metropolia.TestApp.assertDetails;
import static pl.minerex.metropolia.TestApp.clickMenu;
import static pl.minerex.metropolia.TestApp.dialog;
import static pl.minerex.metropolia.TestApp.idle;
import static pl.minerex.metropolia.TestApp.idleUntil;
import static pl.minerex.metropolia.TestApp.last;
import static pl.minerex.metropolia.TestApp.startOnNews;
import static pl.minerex.metropolia.TestApp.title;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.minerex.metropolia.fragments.ArticleDetailsFragment;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.other.LoadingViewHolder;
import pl.minerex.metropolia.rest.RestSingleton;

/** The paged news list, its municipality filter and an article's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private static final String FIRST = "Otwarcie nowego parku w Jarzębinowie", SECOND = "Remont drogi gminnej w Modrzewcu zakończony";
    /** The app's news_get calls, as [regions_id, l1, l2]. */
    private final List<List<Object>> calls = new ArrayList<>();
    private MainActivity activity;

    @Test
    public void pagesOnScrollThenOpensAnArticle() throws Exception {
        start();
        RecyclerView list = list();
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && FIRST.equals(title(list, 0)));
        assertEquals(Arrays.asList(null, 0, 10), calls.get(0));
        scrollToEndUntilLoading(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 20 && !loading(list));
        assertEquals(Arrays.asList(null, 10, 10), calls.get(1));
        scrollToEndUntilLoading(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 23 && !loading(list));
        assertEquals(Arrays.asList(null, 20, 10), calls.get(2));

        // has_more_items is false now: scrolling asks for nothing and shows no loading row.
        list.scrollBy(0, -400);
        list.scrollBy(0, 100_000);
        idle(300);
        assertEquals(3, calls.size());
        assertEquals(23, list.getAdapter().getItemCount());
        assertFalse(loading(list));

        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertDetails(activity, ArticleDetailsFragment.class, SECOND, "Nowa nawierzchnia i chodnik");
    }

    @Test
    public void municipalityFilterLimitsTheListAndAllBringsEverythingBack() throws Exception {
        start();
        RecyclerView list = list();
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && "Wszystkie gminy".equals(button().getText().toString()));
        ShadowAlertDialog dialog = openFilter();
        assertEquals("[Wszystkie gminy, Gmina Jarzębinowo, Gmina Modrzewiec, Gmina Wrzosowo Wielkie, Gmina Lipowa Struga]",
                Arrays.toString(dialog.getItems()));

        dialog.clickOnItem(2);
        // Modrzewiec has news 2, 6, 10, 14, 18 and 22.
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && SECOND.equals(title(list, 0)));
        assertEquals("Gmina Modrzewiec", button().getText().toString());
        assertEquals(Arrays.asList("2", 0, 10), last(calls));

        // "Wszystkie gminy" is "0" in the app and goes out as no regions_id field at all.
        openFilter().clickOnItem(0);
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && FIRST.equals(title(list, 0)));
        assertEquals("Wszystkie gminy", button().getText().toString());
        assertEquals(Arrays.asList(null, 0, 10), last(calls));
    }

    @Test
    public void storedFilterIsRestoredAndAStaleOneFallsBackToTheFirstMunicipality() throws Exception {
        start();
        idleUntil(() -> list().getAdapter().getItemCount() == 10);
        openFilter().clickOnItem(3);
        idleUntil(() -> list().getAdapter().getItemCount() == 5);

        // The news screen opened again: the choice comes back.
        reopenNews();
        idleUntil(() -> list().getAdapter().getItemCount() == 5);
        assertEquals("Gmina Wrzosowo Wielkie", button().getText().toString());
        assertEquals("3", last(calls).get(0));

        // A stored id that no municipality has: the first municipality is taken.
        RestSingleton.getInstance(activity).regionFilter = "99";
        reopenNews();
        // Jarzębinowo has news 1, 5, 8, 12, 15, 19 and 23.
        idleUntil(() -> list().getAdapter().getItemCount() == 7);
        assertEquals("Gmina Jarzębinowo", button().getText().toString());
        assertEquals("1", last(calls).get(0));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFilterPickedMeanwhileWins() throws Exception {
        start();
        RecyclerView list = list();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        TestApp.Held nextPage = TestApp.failNextPageTwice(list, "getArticles", 1);

        // Picked while the next page loads: the municipality's news come, and the late page is dropped.
        openFilter().clickOnItem(2);
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && SECOND.equals(title(list, 0)));
        nextPage.send();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(SECOND, title(list, 0));
    }

    private void start() throws Exception {
        activity = startOnNews("getArticles", calls, answer -> { });
    }

    private void reopenNews() {
        Object old = TestApp.screen(activity);
        clickMenu(activity, R.id.nav_news);
        idleUntil(() -> TestApp.screen(activity) != old && TestApp.screen(activity).isResumed());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private Button button() {
        return activity.findViewById(R.id.btnRegionFilter);
    }

    /** Scrolls to the end and runs the looper a task at a time until the loading row is there. */
    private void scrollToEndUntilLoading(RecyclerView list) {
        list.scrollBy(0, 100_000);
        for (int i = 0; i < 1000 && !loading(list); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // Scrolled to before the answer can come, the last row shown is the spinner.
        list.scrollBy(0, 100_000);
        assertTrue(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) instanceof LoadingViewHolder);
    }

    /** Whether the list ends with the loading row. */
    private static boolean loading(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        return count > 0 && list.getAdapter().getItemViewType(count - 1) == 1;
    }

    private ShadowAlertDialog openFilter() {
        return shadowOf(dialog(button()));
    }
}
