/*
 * Shows a paged list of articles fetched over REST, filtered by a region the user picks, and
 * fetches further pages as the user scrolls near the end. onCreateView sets up the list and a
 * scroll listener, restores the stored region through updateFilter, then calls loadArticles for
 * the first page. The scroll listener and the region dialog call loadArticles again. loadArticles
 * and its Retrofit callbacks share isLoading, pagingInfo, pageStart and the articles list: a null
 * pagingInfo means start over from page one, and a set one means append the next page. Tapping an
 * article hands it to MainActivity to show its details.
 */
package pl.minerex.metropolia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.ArticleAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.Article;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.PagingInfo;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.ArticlesResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticlesFragment extends Fragment implements RecyclerViewItemClickedListener<Article> {

    private static final String TAG = "ArticlesFragment";
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.btnRegionFilter) Button btnRegionFilter;
    @BindView(R.id.offlineView) View offlineView;
    LinearLayoutManager linearLayoutManager;
    ArrayList<Article> articles;
    ArticleAdapter adapter;
    private boolean isLoading;
    Call<ArticlesResponse> articlesCall;
    /**
     * Rows from the end at which the next page is requested: with 20 rows and last visible
     * position 15, 20 <= 15 + 5 triggers a load.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    PagingInfo pagingInfo;
    /**
     * "0" stands for no region and is sent to getArticles as null; any other value is an MRegion
     * id.
     */
    String regionFilter = "0";
    /**
     * Offset of the page being requested. It moves forward by pagingInfo.pageSize before each
     * next-page request and moves back when that page fails.
     */
    private int pageStart = 0;
    /**
     * Items asked for per request. The step added to pageStart comes from the server's
     * pagingInfo.pageSize, not from this value.
     */
    private final int pageCount = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_articles, container, false);

        // The @BindView fields stay null until this binding runs, so it must come before any use
        // of them.
        ButterKnife.bind(this, v);

        MainActivity mainActivity = (MainActivity) getActivity();
        // Without an activity, the view is returned with no adapter, scroll listener or request.
        if (mainActivity == null)
            return v;

        // The offline view stays hidden unless a failed request leaves the list empty.
        offlineView.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        articles = new ArrayList<>();
        // A new list, as after Back from details, starts from the first page again.
        pagingInfo = null;
        pageStart = 0;
        Utils.tintButtonDrawable(getContext(), btnRegionFilter);
        adapter = new ArticleAdapter(mainActivity, articles, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity)
                .color(ContextCompat.getColor(mainActivity, R.color.grey_lines))
                .sizeResId(R.dimen.small_divider_height).build());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The check reads the layout on every scroll. While isLoading is true, no further
                // page is queued.
                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // A null pagingInfo means no page has arrived yet, so there is nothing to
                    // append to. hasMoreItems false stops paging after the last page.
                    if (pagingInfo == null || !pagingInfo.hasMoreItems) {
                        return;
                    }
                    Log.d(TAG, "load more");

                    // Posting runs loadArticles after this scroll callback returns, because
                    // RecyclerView rejects adapter changes made during one.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadArticles();
                        }
                    });
                }
            }
        });

        // Must run before loadArticles so the first request already uses the stored region.
        updateFilter();
        loadArticles();

        return v;
    }

    /**
     * With pagingInfo set, this appends a null row and requests the next page. Without it, the
     * list is cleared and the first page is requested, in place of any request still in flight.
     */
    private void loadArticles() {
        // A next page still in flight makes this call a no-op. A first-page load still in flight
        // is cancelled, and its onFailure then returns early.
        if (isLoading) {
            if (pagingInfo != null)
                return;
            articlesCall.cancel();
        }
        // Set before the request so the scroll listener cannot queue another page meanwhile.
        isLoading = true;
        offlineView.setVisibility(View.GONE);
        if (pagingInfo != null) {
            pageStart += pagingInfo.pageSize;
            // The null row marks the loading position at the end. Both callbacks later remove the
            // last element on the assumption that it is this row.
            articles.add(null);
            adapter.notifyItemInserted(articles.size() - 1);
        } else {
            articles.clear();
            adapter.notifyDataSetChanged();
        }

        final Context context = getContext();
        if (context == null)
            return;

        articlesCall = RestSingleton.getInstance(context).restService
                .getArticles(regionFilter.equals("0") ? null : regionFilter, pageStart, pageCount);
        articlesCall
                .enqueue(new Callback<ArticlesResponse>() {
                    @Override
                    public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                        isLoading = false;
                        if (articles == null)
                            return;
                        // For a next page this removes the null row. For a first page the list was
                        // cleared, so the size is 0 and nothing is removed.
                        if (articles.size() > 0) {
                            articles.remove(articles.size() - 1);
                        }

                        // On an unsuccessful or empty response, the existing items and pagingInfo
                        // are kept and the offset goes back, so the same page can be requested
                        // again.
                        ArticlesResponse articlesResponse = response.body();
                        if (response.isSuccessful() && articlesResponse != null) {
                            articles.addAll(articlesResponse.items);
                            // The server's paging data replaces the old one, so the next scroll
                            // uses its hasMoreItems and pageSize.
                            pagingInfo = articlesResponse.pagingInfo;
                        } else if (pagingInfo != null) {
                            pageStart -= pagingInfo.pageSize;
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                        // A request replaced by a newer first-page load leaves the list to it.
                        if (call.isCanceled())
                            return;
                        t.printStackTrace();
                        // Cleared only for a failure that was not a cancel, since a cancelled
                        // call's replacement owns the flag.
                        isLoading = false;
                        // A failed next page takes back its null row and offset, so the next scroll
                        // requests it again.
                        if (pagingInfo != null) {
                            articles.remove(articles.size() - 1);
                            pageStart -= pagingInfo.pageSize;
                        }

                        adapter.notifyDataSetChanged();

                        // Only an empty list shows the offline view, for example when the first
                        // page fails. A failed next page keeps the loaded rows visible.
                        if (articles.size() == 0) {
                            offlineView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void clicked(Article article, int position) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null)
            return;

        Bundle args = new Bundle();
        args.putParcelable("article", Parcels.wrap(article));
        args.putString("toolbarTitle", article.title);
        mainActivity.displayView(R.layout.fragment_article_details, false, "article_details", args);
    }

    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        final Context context = getContext();
        if (context == null)
            return;
        final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
        CharSequence regionNames[] = new String[regions.size() + 1];

        // Entry 0 is the no-filter choice and maps to "0".
        regionNames[0] = "Wszystkie gminy";

        for (int i = 0; i < regions.size(); i++) {
            regionNames[i + 1] = regions.get(i).name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Która gmina Cię interesuje?");
        builder.setItems(regionNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                if (pos == 0) {
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    MRegion selectedRegion = regions.get(pos - 1);

                    regionFilter = selectedRegion.id;
                    btnRegionFilter.setText(selectedRegion.name);
                    RestSingleton.getInstance(context).regionFilter = selectedRegion.id;
                }

                // Resetting pagingInfo makes loadArticles take the first-page path, which also
                // cancels any request still in flight.
                pagingInfo = null;
                pageStart = 0;
                articles.clear();
                adapter.notifyDataSetChanged();

                loadArticles();
            }
        });
        builder.show();
    }

    /**
     * Aligns this fragment's regionFilter and the button label with the filter stored in
     * RestSingleton. A stored id that is missing from the region list falls back to the first
     * region. If the list is empty, a non-"0" stored filter leaves the field and label unchanged.
     */
    private void updateFilter() {
        Context context = getContext();
        if (context == null)
            return;
        // This local shadows the field, so the field is written through this.regionFilter below.
        String regionFilter = RestSingleton.getInstance(context).regionFilter;
        if (!regionFilter.equals("0")) {
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            int selectedPos = -1;
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(regionFilter)) {
                    selectedPos = i;
                    break;
                }
            }
            if (regions.size() > 0) {
                if (selectedPos == -1) {
                    // Currently selected region no longer exists
                    this.regionFilter = regions.get(0).id;
                    btnRegionFilter.setText(regions.get(0).name);
                } else {
                    this.regionFilter = regions.get(selectedPos).id;
                    btnRegionFilter.setText(regions.get(selectedPos).name);
                }
            }
        } else {
            this.regionFilter = "0";
            btnRegionFilter.setText("Wszystkie gminy");
        }
    }
}
