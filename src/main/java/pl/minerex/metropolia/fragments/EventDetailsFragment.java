/*
 * Shows one event's details. onCreateView binds the views and sets up the WebView. onViewCreated,
 * which the fragment lifecycle runs after it, blanks the views, unwraps the CalendarEvent passed
 * under "event" and requests its details by numeric id. On a successful response
 * updateEventDetails fills in the title, the HTML description with its image paths made absolute
 * and, if there is one, a photo loaded with Picasso.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.models.CalendarEvent;
import pl.minerex.metropolia.models.EventDetails;
import pl.minerex.metropolia.rest.EventDetailsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailsFragment extends Fragment {

    public static final String TAG = "EventDetailsFragment";

    public static final String ASSETS_PREFIX = "file:///android_asset/";

    private static final String HTML_HEADER = "<head><meta charset=\"UTF-8\">" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + ASSETS_PREFIX + "style_event.css\"></head>";

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imvPhoto)
    ImageView imvPhoto;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvText)
    WebView wvText;

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    /**
     * Set from the response body; null until a successful response arrives.
     */
    EventDetails eventDetails;

    /**
     * The event unwrapped from the arguments; only its id is used here.
     */
    CalendarEvent event;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        // Views start blank, with no photo, an empty title and a page holding only the head, until
        // data arrives.
        imvPhoto.setVisibility(View.GONE);
        tvTitle.setText("");
        setText("");

        // Without arguments nothing is requested and the progress bar keeps showing.
        if (args != null) {
            event = Parcels.unwrap(args.getParcelable("event"));

            Context context = getContext();
            if (context == null) {
                return;
            }

            // event.id must be a decimal integer string, or parseInt throws NumberFormatException
            // here.
            Call<EventDetailsResponse> call = RestSingleton.getInstance(context).restService.getEventDetails(Integer.parseInt(event.id));
            call.enqueue(new Callback<EventDetailsResponse>() {
                @Override
                public void onResponse(Call<EventDetailsResponse> call, Response<EventDetailsResponse> response) {
                    // The bar is hidden on any response, including an error status, which leaves
                    // the views blank.
                    progressBar.setVisibility(View.GONE);
                    EventDetailsResponse eventResponse = response.body();
                    if (response.isSuccessful() && eventResponse != null) {
                        eventDetails = eventResponse.data;
                        updateEventDetails();
                    }
                }

                @Override
                public void onFailure(Call<EventDetailsResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_details, container, false);
        ButterKnife.bind(this, view);

        WebSettings wSett = wvText.getSettings();
        wSett.setDefaultTextEncodingName("utf-8");
        wSett.setJavaScriptEnabled(true);

        Context context = getContext();
        if (context == null) {
            return view;
        }
        wvText.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wvText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "handleUrl: " + url);

                // Each URL goes to an ACTION_VIEW intent, and returning true keeps it out of the
                // WebView; a failure to start the intent is only logged.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the page loads, the enclosing layout is asked to lay out again so it can
                // fit the WebView's new content height.
                contentLayout.requestLayout();
            }
        });

        return view;
    }

    /**
     * Shows the title, then the description if any. Only with a non-empty imageUrl and a context
     * does it make the photo visible and start the Picasso load.
     */
    private void updateEventDetails() {
        if (eventDetails == null) return;
        tvTitle.setText(eventDetails.title);
        // Without a description the page stays blank.
        if (eventDetails.text != null) setText(eventDetails.text);

        if (eventDetails.imageUrl == null || eventDetails.imageUrl.equals("")) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // fit() waits for the target's measured size, which a GONE view never gets, so the view is
        // shown before loading.
        imvPhoto.setVisibility(View.VISIBLE);

        Picasso.with(context)
                .load(eventDetails.imageUrl)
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

    /**
     * Wraps the HTML in the head and a body and loads it with the assets folder as base, so
     * style_event.css applies; image paths are rewritten first.
     */
    private void setText(String html) {
        String outHtml = HTML_HEADER + "<body>" + fixImages(html) + "</body>";
        wvText.loadDataWithBaseURL(ASSETS_PREFIX, outHtml, "text/html", "UTF-8", null);
    }

    private String fixImages(String html) {
        // Every "/tinymce_img/" gets the server address put in front, e.g.
        // src="/tinymce_img/a.png" becomes an absolute URL in that server's tinymce_img folder;
        // replaceAll reads the pattern as a regex, and this one has no special characters.
        return html.replaceAll("/tinymce_img/", "https://events.example/tinymce_img/");
    }

}
