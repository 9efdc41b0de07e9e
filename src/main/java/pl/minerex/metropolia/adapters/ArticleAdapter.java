/*
 * Feeds a RecyclerView with news article rows and loading rows from one list. A null entry stands
 * for a loading row and any other entry for an article. onCreateViewHolder picks the layout by the
 * type from getItemViewType. onBindViewHolder fills an article row with its thumbnail, trimmed
 * title and a reformatted publication date, or starts the spinner on a loading row. Clicks pass
 * the item and its bind position to the listener.
 */
package pl.minerex.metropolia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.Article;
import pl.minerex.metropolia.other.LoadingViewHolder;

/**
 * Adapter dla RecyclerView z listą aktualności.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MainActivity act;
    private List<Article> articles;

    /**
     * The formatters use the activity's current locale, so month names in the output follow that
     * locale.
     */
    SimpleDateFormat inDateFormatter, outDateFormatter, outTimeFormatter;

    private RecyclerViewItemClickedListener<Article> listener;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public ArticleAdapter(MainActivity act, List<Article> articles, RecyclerViewItemClickedListener<Article> listener) {
        this.articles = articles;
        this.act = act;
        this.listener = listener;

        // Incoming dates must match this pattern, for example a four-digit year, month and day
        // followed by hours, minutes and seconds; otherwise the raw string is shown.
        inDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", act.getCurrentLocale());
        // The output shows the day, the full month name and the year, with no time of day.
        outDateFormatter = new SimpleDateFormat("dd MMMM yyyy", act.getCurrentLocale());
        outTimeFormatter = new SimpleDateFormat("HH:mm", act.getCurrentLocale());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every other view type is treated as a loading row.
        if(viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article, parent, false);
            return new CustomViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder customHolder = (CustomViewHolder)holder;

            // Not null here, because null entries are given the loading view type.
            Article article = articles.get(position);

            // obrazek
            if(article.thumbnailUrl != null && !article.thumbnailUrl.equals("")) {
                // A non-empty URL is fitted inside the ImageView, with the placeholder drawable
                // shown on error; a null or empty URL loads the placeholder directly, which also
                // clears a recycled row's old picture.
                Picasso.with(act)
                        .load(article.thumbnailUrl)
                        .error(R.drawable.brak_zdjecia)
                        .fit().centerInside()
                        .into(customHolder.imvThumbnail);
            }else{
                Picasso.with(act)
                        .load(R.drawable.brak_zdjecia)
                        .into(customHolder.imvThumbnail);
            }

            // tytuł aktualności
            customHolder.tvTitle.setText(article.title.trim());

            // data publikacji aktualnosci
            try {
                // A date that does not match the input pattern, or is null, throws here and is
                // caught below.
                Date date = inDateFormatter.parse(article.date);

                customHolder.tvDate.setText(outDateFormatter.format(date));
            }
            catch(Exception e) {
                e.printStackTrace();
                // On any failure the unformatted date text is shown, so the row still shows
                // something.
                customHolder.tvDate.setText(article.date);
            }


            // The position is saved as the tag for the click handler. It is rewritten on each bind
            // so that recycled rows report their current index.
            customHolder.layout.setTag(position);
            customHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag always holds the Integer set during binding. The item is looked up
                    // again in the list at click time.
                    int pos = (Integer)v.getTag();
                    if(pos >= 0) {
                        if(listener != null)
                            listener.clicked(articles.get(pos), pos);
                    }
                }
            });


        }else{
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.pbProgress.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return articles != null ? articles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the loading type exactly for null entries, matching the cast in
        // onBindViewHolder.
        return articles.get(position)==null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.imvThumbnail)
        ImageView imvThumbnail;


        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
