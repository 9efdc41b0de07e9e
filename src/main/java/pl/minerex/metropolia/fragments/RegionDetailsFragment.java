/*
 * Shows one region's name and HTML description. onCreateView binds the views and sets up the
 * WebView. onViewCreated, which runs after it, blanks the title and page, reads the region from
 * the "region" argument and asks the REST service for its details. The callback hides the progress
 * bar. On a successful response with a body, it stores the details and fills the screen through
 * updateRegionDetails and setText, which wraps the text in HTML_HEADER and makes image paths
 * absolute.
 */
package pl.minerex.metropolia.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.rest.RegionDetailsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionDetailsFragment extends Fragment {
    public final static String TAG = "RegionDetailsFragment";
    public final static String ASSETS_PREFIX = "file:///android_asset/";

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.wvText) WebView wvText;
    @BindView(R.id.contentLayout) LinearLayout contentLayout;

    MRegion region;
    /**
     * Null until a successful response arrives, while region holds only the argument passed in.
     */
    MRegion regionDetails;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        tvTitle.setText("");
        // Loads an empty styled page so the WebView shows nothing until the details arrive.
        setText("");

        if (bundle != null) {
            // The key matches the one RegionsFragment uses when it opens this screen.
            region = Parcels.unwrap(bundle.getParcelable("region"));

            Context context = getContext();
            if (context == null) return;

            // Retrofit delivers these callbacks on the main thread, so they update the views
            // directly. The progress bar hides on both paths, and a failed or empty response
            // leaves the blank title and page.
            RestSingleton.getInstance(context).restService.getRegionDetails(region.id).enqueue(new Callback<RegionDetailsResponse>() {
                @Override
                public void onResponse(Call<RegionDetailsResponse> call, Response<RegionDetailsResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    RegionDetailsResponse data = response.body();

                    if (response.isSuccessful() && data != null) {
                        regionDetails = data.data;
                        updateRegionDetails();
                    }
                }

                @Override
                public void onFailure(Call<RegionDetailsResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_region_details, container, false);
        ButterKnife.bind(this, rootView);

        WebSettings webSettings = wvText.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        Context context = getContext();
        // Without a context, the transparent background and link handling are not set up.
        if (context == null) return rootView;

        wvText.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        wvText.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "handleUrl: " + url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                // The page height is known only once loading finishes, so the enclosing layout is
                // asked to measure again.
                contentLayout.requestLayout();
            }

        });

        return rootView;
    }

    private void updateRegionDetails() {
        // "data": null, as for a region the server no longer has, leaves the blank title and page.
        if (regionDetails == null) return;
        tvTitle.setText(regionDetails.name);
        // A null description keeps the empty page loaded in onViewCreated.
        if (regionDetails.description != null) setText(regionDetails.description);
    }

    private final static String HTML_HEADER = "<head><meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><link rel=\"stylesheet\" type=\"text/css\" href=\"" + ASSETS_PREFIX + "style.css\"></head>";

    private void setText(String text) {
        // Uses the same wrapper as the organs page: the stylesheet header, then the text inside a
        // webpage div.
        String str = HTML_HEADER + "<body>" + "<div class=\"webpage\">" + fixImages(text) + "</div>" + "</body>";

        wvText.loadDataWithBaseURL (ASSETS_PREFIX, str, "text/html", "UTF-8", null);
    }

    private String fixImages(String description) {
        // The pattern has no regex metacharacters, so every literal occurrence is replaced. For
        // example, a src of "/tinymce_img/a.jpg" gets the server's host put in front of it.
        return description.replaceAll("/tinymce_img/", "https://diocese.example/tinymce_img/");
    }

}
