/*
 * Shows one accommodation's details fetched from the REST service. onCreateView inflates the
 * layout and binds the view fields. onViewCreated blanks and hides every field, reads the
 * accommodation from the arguments and requests its details. The response callback stores the
 * details and calls updateAccommodationDetails, which reveals each section only when its value is
 * present and fills uri and latLng for the webpage and navigation click handlers. The description
 * is rendered as HTML in a web view through setText.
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
import pl.minerex.metropolia.models.Accommodation;
import pl.minerex.metropolia.models.AccommodationDetails;
import pl.minerex.metropolia.rest.AccommodationDetailsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccommodationDetailsFragment extends Fragment {

    /**
     * Used as the web view's base URL and as the prefix of the bundled stylesheet, so both resolve
     * into the app's assets folder.
     */
    public static final String ASSETS_PREFIX = "file:///android_asset/";

    /**
     * Set from the "accommodation" argument; only its id is used here, to request the details.
     */
    Accommodation accommodation;
    AccommodationDetails accommodationDetails;
    /**
     * latLng and uri stay null until the details arrive, and the buttons that read them are shown
     * only after they are set.
     */
    LatLng latLng;
    Uri uri;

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

    // Turns relative image paths in the server's HTML into absolute URLs.
    private String fixImages(String html) {
        return html.replaceAll("/tinymce_img/", "https://diocese-portal.example/tinymce_img/");
    }

    /**
     * Prepended to every page loaded into wvText, so the description uses the bundled stylesheet
     * and is read as UTF-8.
     */
    private static final String HTML_HEADER =
            "<head>" +
                    "<meta charset=\"UTF-8\">" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"" +
                    ASSETS_PREFIX +
                    "style_bebas.css\"></head>";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        // Every section starts hidden and empty, so only the sections the response fills become
        // visible.
        imvPhoto.setVisibility(View.GONE);
        tvTitle.setText("");
        tvAddress.setText("");
        tvPhoneNumber.setText("");
        tvEmail.setText("");
        tvOpeningHours.setText("");
        // Calling setText with empty text still loads the header, which gives the web view an
        // empty styled page.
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

        // Without arguments no request is made and every section stays hidden.
        if (args != null) {
            // Parcels.unwrap restores the Accommodation that was wrapped into the "accommodation"
            // parcelable argument.
            accommodation = Parcels.unwrap(args.getParcelable("accommodation"));

            Context context = getContext();

            // getContext returns null once the fragment is detached; in that case no request is
            // sent.
            if (context == null) return;

            // The id is held as text and is parsed to an int for the request; text that is not a
            // whole number makes parseInt throw a NumberFormatException here.
            RestSingleton
                    .getInstance(context)
                    .restService
                    .getAccommodationDetails(Integer.parseInt(accommodation.id))
                    .enqueue(new Callback<AccommodationDetailsResponse>() {
                        @Override
                        public void onResponse(Call<AccommodationDetailsResponse> call, Response<AccommodationDetailsResponse> response) {
                            // The progress bar is hidden for any response, including error codes,
                            // while the details are applied only for a successful response that
                            // has a body.
                            progressBar.setVisibility(View.GONE);
                            AccommodationDetailsResponse body = response.body();

                            if (response.isSuccessful() && body != null) {
                                accommodationDetails = body.data;
                                updateAccommodationDetails();
                            }
                        }

                        @Override
                        public void onFailure(Call<AccommodationDetailsResponse> call, Throwable t) {
                            // On a network failure the sections stay as onViewCreated left them.
                            progressBar.setVisibility(View.GONE);
                            t.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accommodation_details, container, false);

        // Binding here fills the annotated fields before onViewCreated, which the lifecycle calls
        // afterwards and which uses them immediately.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btnWebpage)
    public void openWebpage() {
        // If no app handles the URI, startActivity throws ActivityNotFoundException, which is
        // caught and printed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @OnClick(R.id.btnNavigation)
    public void navigate() {
        try {
            // The URI asks for turn-by-turn navigation to the coordinates; for latLng (1.5, 2.25)
            // it becomes google.navigation:q=1.5,2.25.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // The intent is limited to the Maps package, so if that app is absent startActivity
            // throws and the catch below handles it.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fills the views from accommodationDetails. Each optional field is shown with its caption
     * only when it is non-null and non-empty; otherwise its text is cleared and it stays hidden.
     */
    private void updateAccommodationDetails() {
        tvTitle.setText(accommodationDetails.title);

        if (accommodationDetails.address != null && !accommodationDetails.address.equals("")) {
            tvAddress.setText(accommodationDetails.address);
            tvAddressCaption.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setText("");
        }

        if (accommodationDetails.phone != null && !accommodationDetails.phone.equals("")) {
            tvPhoneNumber.setText(accommodationDetails.phone);
            tvPhoneCaption.setVisibility(View.VISIBLE);
            tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            tvPhoneNumber.setText("");
        }

        if (accommodationDetails.email != null && !accommodationDetails.email.equals("")) {
            tvEmail.setText(accommodationDetails.email);
            tvEmailCaption.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
        } else {
            tvEmail.setText("");
        }

        // Only Monday's value is checked, after trimming. The other six days are appended as they
        // are, a missing one as empty text.
        if (accommodationDetails.openingHours1 != null && !accommodationDetails.openingHours1.trim().equals("")) {
            tvOpeningHoursCaption.setVisibility(View.VISIBLE);
            tvOpeningHours.setVisibility(View.VISIBLE);

            // The Monday value is displayed untrimmed; for example, openingHours1 " 8-16" keeps
            // its leading space.
            tvOpeningHours.setText("Poniedziałek: " + accommodationDetails.openingHours1 + "\n" +
                    "Wtorek: " + (accommodationDetails.openingHours2 == null ? "" : accommodationDetails.openingHours2) + "\n" +
                    "Środa: " + (accommodationDetails.openingHours3 == null ? "" : accommodationDetails.openingHours3) + "\n" +
                    "Czwartek: " + (accommodationDetails.openingHours4 == null ? "" : accommodationDetails.openingHours4) + "\n" +
                    "Piątek: " + (accommodationDetails.openingHours5 == null ? "" : accommodationDetails.openingHours5) + "\n" +
                    "Sobota: " + (accommodationDetails.openingHours6 == null ? "" : accommodationDetails.openingHours6) + "\n" +
                    "Niedziela: " + (accommodationDetails.openingHours7 == null ? "" : accommodationDetails.openingHours7));
        } else {
            tvOpeningHours.setText("");
        }

        if (accommodationDetails.photoUrl != null && !accommodationDetails.photoUrl.equals("")) {
            Context context = getContext();
            // Returning here also skips the webpage, navigation and description steps below.
            if (context == null) return;

            // The image view is shown before loading starts, and onError hides it again if the
            // photo cannot be loaded. fit and centerInside scale the photo within the view's
            // bounds.
            imvPhoto.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(accommodationDetails.photoUrl)
                    .fit()
                    .centerInside()
                    .into(imvPhoto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            imvPhoto.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            imvPhoto.setVisibility(View.GONE);
                        }
                    });
        }

        if (accommodationDetails.webpage != null && !accommodationDetails.webpage.equals("")) {
            try {
                // The webpage button appears only after uri has been set.
                uri = Uri.parse(accommodationDetails.webpage);
                btnWebpage.setVisibility(View.VISIBLE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Both coordinates must be non-empty text. If either fails to parse, for example latitude
        // "52,1" with a comma, parseDouble throws before latLng is set and the navigation button
        // stays hidden.
        if ((accommodationDetails.latitude != null && !accommodationDetails.latitude.equals("")) && (accommodationDetails.longitude != null && !accommodationDetails.longitude.equals(""))) {
            try {
                Double latitude = Double.parseDouble(accommodationDetails.latitude);
                Double longitude = Double.parseDouble(accommodationDetails.longitude);

                latLng = new LatLng(latitude, longitude);

                btnNavigation.setVisibility(View.VISIBLE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The caption, web view and divider are shown together, and only when a description
        // exists.
        if (accommodationDetails.description != null && !accommodationDetails.description.equals("")) {
            tvTextCaption.setVisibility(View.VISIBLE);
            wvText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            setText(accommodationDetails.description);
        }
    }

    /**
     * Rewrites the image paths, wraps the text in the stylesheet header and a body, and loads it
     * with the assets base URL so relative references resolve there.
     */
    private void setText(String text) {
        String htmlContent = HTML_HEADER + "<body>" + fixImages(text) + "</body>";

        wvText.loadDataWithBaseURL(ASSETS_PREFIX, htmlContent, "text/html", "UTF-8", null);
    }
}
