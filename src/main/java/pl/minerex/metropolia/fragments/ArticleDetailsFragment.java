/*
 * Shows one article: a title, an optional photo and HTML text rendered in a WebView. onCreateView
 * binds the views and configures the WebView. onViewCreated then reads the wrapped Article from
 * the arguments and requests its details by id. The response fills articleDetails, and
 * updateArticleDetails writes it into the views, with setText wrapping the HTML in a page that
 * loads a stylesheet from the app assets.
 */
package pl.minerex.metropolia.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.models.Article;
import pl.minerex.metropolia.models.ArticleDetails;
import pl.minerex.metropolia.rest.ArticleDetailsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailsFragment extends Fragment {
    public static final String TAG = "ArticleDetailsFragment";

    /**
     * The article passed in the arguments, used only for its id; articleDetails holds the full
     * content once it has loaded.
     */
    Article article;
    ArticleDetails articleDetails;

    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.imvPhoto)
    ImageView imvPhoto;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvText)
    WebView wvText;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is requested, and the views stay as the layout sets them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            article = Parcels.unwrap(bundle.getParcelable("article"));

            Context context = getContext();
            if (context == null) return;
            // article.id must be a decimal integer string, since parseInt throws otherwise.
            RestSingleton.getInstance(context).restService.getArticleDetails(Integer.parseInt(article.id)).enqueue(new Callback<ArticleDetailsResponse>() {
                @Override
                public void onResponse(Call<ArticleDetailsResponse> call, Response<ArticleDetailsResponse> response) {
                    // The progress bar is hidden on every outcome, even when the body is missing
                    // and nothing else changes.
                    progressBar.setVisibility(View.GONE);
                    ArticleDetailsResponse articleDetailsResponse = response.body();
                    if (!response.isSuccessful() || articleDetailsResponse == null) return;
                    articleDetails = articleDetailsResponse.data;
                    updateArticleDetails();
                }

                @Override
                public void onFailure(Call<ArticleDetailsResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_details, container, false);
        ButterKnife.bind(this, v);

        // Sets the text encoding, allows pinch zoom without on-screen zoom buttons, and enables
        // JavaScript for the article HTML.
        WebSettings webSettings = wvText.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        Context context = getContext();
        if (context == null) return v;
        // A transparent background lets the layout's own background show behind the text.
        wvText.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        wvText.setWebViewClient(new WebViewClient() {
            // Every link is handed to an ACTION_VIEW intent and true is returned, so the WebView
            // itself never navigates away from the article. If no app can open the link, the
            // exception is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "handleUrl: " + url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks the enclosing layout to measure again once the page has loaded, so the
                // final height of the text is taken into account.
                contentLayout.requestLayout();
            }
        });
        return v;
    }

    /**
     * Returns early while there is no data. The photo is shown only for a non-empty URL; Picasso
     * scales it to fit inside the view, and a failed load hides it again.
     */
    private void updateArticleDetails() {
        if (articleDetails == null) return;
        tvTitle.setText(articleDetails.title);
        if (articleDetails.text != null) setText(articleDetails.text);
        if (articleDetails.imageUrl != null && !articleDetails.imageUrl.equals("")) {
            Context context = getContext();
            if (context == null) return;
            imvPhoto.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(articleDetails.imageUrl)
                    .fit()
                    .centerInside()
                    .into(imvPhoto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            imvPhoto.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            Log.d(TAG, "onError");
                            imvPhoto.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * The stylesheet link is resolved from the app assets.
     */
    private static final String HTML_HEADER = "<head><meta charset=\"UTF-8\"><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style_event.css\"></head>";
    public static final String ASSETS_PREFIX = "file:///android_asset/";

    private void setText(String text) {
        text = "<body>" + fixImages(text) + "</body>";
        // The assets base URL makes relative references in the HTML resolve inside the app assets,
        // except the image paths already rewritten by fixImages.
        wvText.loadDataWithBaseURL(ASSETS_PREFIX, HTML_HEADER + text, "text/html", "UTF-8", null);
    }

    // relative image paths in article HTML point to the server
    private String fixImages(String text) {
        // replaceAll takes a regular expression, but this pattern has no special characters, so
        // every literal occurrence is replaced.
        return text.replaceAll("/tinymce_img/", "https://content.example/tinymce_img/");
    }

}
