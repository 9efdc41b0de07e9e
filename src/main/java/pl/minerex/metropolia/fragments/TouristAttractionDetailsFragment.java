/*
 * Shows the details of one tourist attraction passed in the fragment arguments. onCreateView
 * inflates the layout and binds the view fields. onViewCreated then hides or clears every detail
 * view, unwraps the attraction and asynchronously requests its details by numeric id through the
 * REST singleton. When a successful response with a body arrives, updateTouristAttractionDetails
 * reveals each section whose value is present. It also stores the parsed web address and
 * coordinates in fields that the two button handlers read later. The description is wrapped in an
 * HTML page that links a stylesheet from the app assets and is loaded into the WebView.
 */
package pl.minerex.metropolia.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.models.TouristAttraction;
import pl.minerex.metropolia.models.TouristAttractionDetails;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.TouristAttractionDetailsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TouristAttractionDetailsFragment extends Fragment {
    /**
     * Set from the fragment arguments in onViewCreated; its id is the key for the details request.
     */
    TouristAttraction touristAttraction;
    /**
     * Assigned only by a successful response callback, just before updateTouristAttractionDetails
     * reads it.
     */
    TouristAttractionDetails touristAttractionDetails;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.imvPhoto)
    ImageView imvPhoto;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAddressCaption)
    TextView tvAddressCaption;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhoneCaption)
    TextView tvPhoneCaption;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvOpeningHoursCaption)
    TextView tvOpeningHoursCaption;
    @BindView(R.id.tvOpeningHours)
    TextView tvOpeningHours;
    @BindView(R.id.tvEmailCaption)
    TextView tvEmailCaption;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvTextCaption)
    TextView tvTextCaption;
    @BindView(R.id.wvText)
    WebView wvText;
    @BindView(R.id.btnWebpage)
    Button btnWebpage;
    @BindView(R.id.btnNavigation)
    Button btnNavigation;
    @BindView(R.id.divider)
    View divider;

    /**
     * Stays null until a non-empty webpage value is parsed; the webpage button only becomes
     * visible after this is set.
     */
    Uri uri;
    /**
     * Stays null until both coordinates parse as numbers; the navigation button only becomes
     * visible after this is set.
     */
    LatLng latLng;

    /**
     * Prepended to every page loaded into the WebView, so each page declares UTF-8 and uses the
     * asset stylesheet.
     */
    private static final String HTML_HEADER = "<head><meta charset=\"UTF-8\"><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style_bebas.css\"></head>";
    /**
     * Base URL for the WebView, so relative references in the description resolve inside the app
     * assets folder.
     */
    public static final String ASSETS_PREFIX = "file:///android_asset/";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // Everything starts hidden or empty, so only sections backed by data appear once the
        // response arrives. The progress bar is not touched here and is hidden by both request
        // callbacks.
        imvPhoto.setVisibility(View.GONE);
        tvTitle.setText("");
        tvAddress.setText("");
        tvPhoneNumber.setText("");
        tvEmail.setText("");
        tvOpeningHours.setText("");
        // Loads the header with an empty body, which leaves the WebView holding a blank styled
        // page.
        setText("");

        tvAddressCaption.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);

        tvPhoneCaption.setVisibility(View.GONE);
        tvPhoneNumber.setVisibility(View.GONE);

        tvEmailCaption.setVisibility(View.GONE);
        tvEmail.setVisibility(View.GONE);

        tvOpeningHoursCaption.setVisibility(View.GONE);
        tvOpeningHours.setVisibility(View.GONE);

        tvTextCaption.setVisibility(View.GONE);
        wvText.setVisibility(View.GONE);

        btnWebpage.setVisibility(View.GONE);
        btnNavigation.setVisibility(View.GONE);

        divider.setVisibility(View.GONE);

        // Without arguments no request is made, and the view stays blank.
        if (args != null) {
            // The attraction must be stored under this key as a Parceler-wrapped
            // TouristAttraction.
            touristAttraction = Parcels.unwrap(args.getParcelable("tourist_attraction"));
        } else {
            return;
        }

        Context context = getContext();
        // A null context means the fragment is not attached, so the request is skipped and the
        // view stays blank.
        if (context == null) {
            return;
        }

        // The string id is parsed to an int for the request. enqueue returns at once, and the
        // result arrives later in one of the two callbacks below.
        RestSingleton.getInstance(context).restService.getTouristAttractionDetails(Integer.parseInt(touristAttraction.id))
                .enqueue(new Callback<TouristAttractionDetailsResponse>() {
                    @Override
                    public void onResponse(Call<TouristAttractionDetailsResponse> call, Response<TouristAttractionDetailsResponse> response) {
                        // Hidden before the result is checked, so an error status or an empty body
                        // leaves the blank page without a spinner.
                        progressBar.setVisibility(View.GONE);
                        TouristAttractionDetailsResponse touristAttractionDetailsResponse = response.body();
                        if (response.isSuccessful() && touristAttractionDetailsResponse != null) {
                            touristAttractionDetails = touristAttractionDetailsResponse.data;
                            updateTouristAttractionDetails();
                        }
                    }

                    @Override
                    public void onFailure(Call<TouristAttractionDetailsResponse> call, Throwable t) {
                        // A network or conversion failure is only logged; the detail views stay
                        // hidden.
                        progressBar.setVisibility(View.GONE);
                        t.printStackTrace();
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tourist_attractions_details, container, false);
        // Fills the @BindView fields and click handlers; onViewCreated depends on this having
        // happened, because it uses those fields immediately.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Opens the stored uri in whatever app handles it; if startActivity throws, for example when
     * no app can handle the uri, the exception is only logged.
     */
    @OnClick(R.id.btnWebpage)
    public void openWebpage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a navigation URI from latLng, so coordinates 50.26 and 19.02 give
     * "google.navigation:q=50.26,19.02".
     */
    @OnClick(R.id.btnNavigation)
    public void navigate() {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricts the intent to the maps app package; if that package cannot take the
            // intent, startActivity throws and the exception is logged.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each section is revealed only when its value is non-null and non-empty. The else branches
     * just clear the text, so those views stay hidden as onViewCreated left them.
     */
    private void updateTouristAttractionDetails() {
        tvTitle.setText(touristAttractionDetails.title);

        if (touristAttractionDetails.address != null && !touristAttractionDetails.address.equals("")) {
            tvAddress.setText(touristAttractionDetails.address);
            tvAddressCaption.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setText("");
        }

        if (touristAttractionDetails.phone != null && !touristAttractionDetails.phone.equals("")) {
            tvPhoneNumber.setText(touristAttractionDetails.phone);
            tvPhoneCaption.setVisibility(View.VISIBLE);
            tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            tvPhoneNumber.setText("");
        }

        if (touristAttractionDetails.email != null && !touristAttractionDetails.email.equals("")) {
            tvEmail.setText(touristAttractionDetails.email);
            tvEmailCaption.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
        } else {
            tvEmail.setText("");
        }

        // Only Monday's value, trimmed, decides whether the block appears. The other six days are
        // concatenated as they are, a missing one as empty text.
        if (touristAttractionDetails.openingHours1 != null && !touristAttractionDetails.openingHours1.trim().equals("")) {
            tvOpeningHoursCaption.setVisibility(View.VISIBLE);
            tvOpeningHours.setVisibility(View.VISIBLE);
            tvOpeningHours.setText("Poniedziałek: " + touristAttractionDetails.openingHours1 + "\n"
                    + "Wtorek: " + (touristAttractionDetails.openingHours2 == null ? "" : touristAttractionDetails.openingHours2) + "\n"
                    + "Środa: " + (touristAttractionDetails.openingHours3 == null ? "" : touristAttractionDetails.openingHours3) + "\n"
                    + "Czwartek: " + (touristAttractionDetails.openingHours4 == null ? "" : touristAttractionDetails.openingHours4) + "\n"
                    + "Piątek: " + (touristAttractionDetails.openingHours5 == null ? "" : touristAttractionDetails.openingHours5) + "\n"
                    + "Sobota: " + (touristAttractionDetails.openingHours6 == null ? "" : touristAttractionDetails.openingHours6) + "\n"
                    + "Niedziela: " + (touristAttractionDetails.openingHours7 == null ? "" : touristAttractionDetails.openingHours7));
        } else {
            tvOpeningHours.setText("");
        }

        // The image view is made visible before loading because fit() needs the view's laid-out
        // size to scale the image.
        if (touristAttractionDetails.photoUrl != null && !touristAttractionDetails.photoUrl.equals("")) {
            Context context = getContext();
            if (context == null) {
                // Returning here also skips the webpage, coordinates and description sections
                // below, so none of them can appear in this case.
                return;
            }
            imvPhoto.setVisibility(View.VISIBLE);
            Picasso.with(context).load(touristAttractionDetails.photoUrl).fit().centerInside().into(imvPhoto, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    imvPhoto.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    // A failed download hides the view again, so no empty image area remains.
                    imvPhoto.setVisibility(View.GONE);
                }
            });
        }

        if (touristAttractionDetails.webpage != null && !touristAttractionDetails.webpage.equals("")) {
            try {
                // The address is stored before the button is shown, so openWebpage always has a
                // uri once the button can be tapped.
                uri = Uri.parse(touristAttractionDetails.webpage);
                btnWebpage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both coordinates must be present. A value that is not a number, such as "abc", makes
        // parseDouble throw; the exception is logged, latLng is left as it was and the button
        // stays hidden.
        if (touristAttractionDetails.latitude != null  && !touristAttractionDetails.latitude.equals("") && touristAttractionDetails.longitude != null && !touristAttractionDetails.longitude.equals("")) {
            try {
                Double latitudeDouble = Double.parseDouble(touristAttractionDetails.latitude);
                Double longitudeDouble = Double.parseDouble(touristAttractionDetails.longitude);
                latLng = new LatLng(latitudeDouble, longitudeDouble);
                btnNavigation.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The divider appears together with the description block and nowhere else.
        if (touristAttractionDetails.description != null && !touristAttractionDetails.description.equals("")) {
            tvTextCaption.setVisibility(View.VISIBLE);
            wvText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            setText(touristAttractionDetails.description);
        }

    }

    /**
     * For the text "<p>Hi</p>" the page becomes HTML_HEADER + "<body><p>Hi</p></body>", after
     * image paths are rewritten.
     */
    private void setText(String text) {
        String body = HTML_HEADER + "<body>" + fixImages(text) + "</body>";

        // Loads the page with the asset base URL, the HTML MIME type and UTF-8 encoding, and no
        // history URL.
        wvText.loadDataWithBaseURL(ASSETS_PREFIX, body, "text/html", "UTF-8", null);
    }

    // Turns relative image paths in the description into absolute URLs
    private String fixImages(String html) {
        // replaceAll reads its first argument as a regex, but this pattern has no special
        // characters and so matches literally. Every occurrence is prefixed with the fixed host,
        // so src="/tinymce_img/a.jpg" points to that host's image.
        return html.replaceAll("/tinymce_img/", "https://content-host.example/tinymce_img/");
    }
}
