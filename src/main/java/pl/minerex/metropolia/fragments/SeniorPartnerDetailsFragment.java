/*
 * Shows a partner's details: the name, optional address, phone and email rows, website and
 * navigation buttons, and an HTML description. onViewCreated blanks every field, hides every
 * optional part, then fetches the details for the partner in the arguments. On success,
 * updateSeniorPartnerDetails shows only the parts whose values are present. The webpage and
 * navigation buttons stay hidden until uri and latLng are set, so their click handlers run only
 * with those fields filled.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.models.SeniorPartner;
import pl.minerex.metropolia.models.SeniorPartnerDetails;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.SeniorPartnerDetailsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeniorPartnerDetailsFragment extends Fragment {
    public final static String ASSETS_PREFIX = "file:///android_asset/";

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.btnWebpage) Button btnWebpage;
    @BindView(R.id.btnNavigation) Button btnNavigation;

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvAddressCaption) TextView tvAddressCaption;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.tvPhoneCaption) TextView tvPhoneCaption;
    @BindView(R.id.tvPhoneNumber) TextView tvPhoneNumber;
    @BindView(R.id.tvEmailCaption) TextView tvEmailCaption;
    @BindView(R.id.tvEmail) TextView tvEmail;
    @BindView(R.id.tvTextCaption) TextView tvTextCaption;
    @BindView(R.id.wvText) WebView wvText;
    @BindView(R.id.divider) View divider;

    SeniorPartner partner;
    SeniorPartnerDetails partnerDetails;
    /**
     * Set together with making the matching button visible, and null before that.
     */
    Uri uri;
    LatLng latLng;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        tvTitle.setText("");
        tvAddress.setText("");
        tvPhoneNumber.setText("");
        tvEmail.setText("");
        // Clears the WebView to an empty styled page.
        setText("");

        tvAddressCaption.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);
        tvPhoneCaption.setVisibility(View.GONE);
        tvPhoneNumber.setVisibility(View.GONE);
        tvEmailCaption.setVisibility(View.GONE);
        tvEmail.setVisibility(View.GONE);
        tvTextCaption.setVisibility(View.GONE);
        wvText.setVisibility(View.GONE);
        btnWebpage.setVisibility(View.GONE);
        btnNavigation.setVisibility(View.GONE);
        // Every optional part starts hidden, and only updateSeniorPartnerDetails makes parts
        // visible again.
        divider.setVisibility(View.GONE);

        if (bundle != null) {
            partner = Parcels.unwrap(bundle.getParcelable("partner"));

            Context context = getContext();
            if (context == null) return;

            // On success the details fill partnerDetails and the screen. On failure only the
            // progress bar goes away, leaving the title blank and the rows hidden.
            RestSingleton.getInstance(context).restService.getPartnerDetails(partner.id).enqueue(new Callback<SeniorPartnerDetailsResponse>() {
                @Override
                public void onResponse(Call<SeniorPartnerDetailsResponse> call, Response<SeniorPartnerDetailsResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    SeniorPartnerDetailsResponse data = response.body();

                    if (response.isSuccessful() && data != null) {
                        partnerDetails = data.data;
                        updateSeniorPartnerDetails();
                    }
                }

                @Override
                public void onFailure(Call<SeniorPartnerDetailsResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_senior_partner_details, container, false);
        // Only binding happens here, so the WebView keeps its default settings and has no
        // WebViewClient, unlike the other detail screens.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.btnWebpage)
    public void openWebpage() {
        try {
            // If no app can open the address, the exception is printed and the tap does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btnNavigation)
    public void navigate() {
        try {
            // Puts the destination in the query as latitude,longitude; for 50.06 and 19.94 the
            // query becomes q=50.06,19.94.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Limiting the intent to one package makes it throw when that app is missing, and the
            // catch below swallows the exception.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateSeniorPartnerDetails() {
        tvTitle.setText(partnerDetails.name);

        // Each row needs a non-null, non-empty value. Otherwise its text is cleared and its
        // caption stays hidden from onViewCreated.
        if (partnerDetails.address != null && !partnerDetails.address.equals("")) {
            tvAddress.setText(partnerDetails.address);
            tvAddressCaption.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setText("");
        }

        if (partnerDetails.phone != null && !partnerDetails.phone.equals("")) {
            tvPhoneNumber.setText(partnerDetails.phone);
            tvPhoneCaption.setVisibility(View.VISIBLE);
            tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            tvPhoneNumber.setText("");
        }

        if (partnerDetails.email != null && !partnerDetails.email.equals("")) {
            tvEmail.setText(partnerDetails.email);
            tvEmailCaption.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
        } else {
            tvEmail.setText("");
        }

        if (partnerDetails.webpage != null && !partnerDetails.webpage.equals("")) {
            try {
                uri = Uri.parse(partnerDetails.webpage);
                btnWebpage.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Both coordinates must be present and parse as numbers. A value such as "abc" throws
        // NumberFormatException, which is caught, so latLng stays unset and the button stays
        // hidden.
        if (partnerDetails.latitude != null && !partnerDetails.latitude.equals("") && partnerDetails.longitude != null && !partnerDetails.longitude.equals("")) {
            try {
                Double lat = Double.parseDouble(partnerDetails.latitude);
                Double lng = Double.parseDouble(partnerDetails.longitude);

                latLng = new LatLng(lat, lng);
                btnNavigation.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The caption, page and divider appear together, and only when there is a description.
        if (partnerDetails.description != null && !partnerDetails.description.equals("")) {
            tvTextCaption.setVisibility(View.VISIBLE);
            wvText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            setText(partnerDetails.description);
        }
    }

    /**
     * Unlike the region pages, this header has no viewport meta and links a different stylesheet.
     */
    private final static String HTML_HEADER = "<head><meta charset=\"UTF-8\"><link rel=\"stylesheet\" type=\"text/css\" href=\"" + ASSETS_PREFIX + "style_bebas.css\"></head>";

    private void setText(String text) {
        // There is no webpage div here, so the text sits directly in the body.
        String str = HTML_HEADER + "<body>" + fixImages(text) + "</body>";

        wvText.loadDataWithBaseURL (ASSETS_PREFIX, str, "text/html", "UTF-8", null);
    }

    private String fixImages(String description) {
        // Makes relative image paths in the description absolute on the server;
        // "/tinymce_img/a.png", for example, gets the host put in front of it.
        return description.replaceAll("/tinymce_img/", "https://diocese.example/tinymce_img/");
    }

}
