/*
 * Fetches an HTML snippet for the contact page on a background thread and shows it in a WebView.
 * onCreateView configures the WebView, then starts a DownloadWebPageTask. The task's callback
 * wraps the text in a head with a viewport tag and a stylesheet from the app's assets before
 * loading it. Links tapped in the page are handed to the system as ACTION_VIEW intents rather than
 * opened in the WebView.
 */
package pl.minerex.metropolia.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.rest.ServerConfig;

public class ContactFragment extends Fragment {

    public static final String TAG = "ContactFragment";

    /**
     * Base URL for loaded pages and root of the stylesheet link, pointing into the app's assets
     * folder.
     */
    public static final String ASSETS_PREFIX = "file:///android_asset/";

    /**
     * Fixed head put before every page: UTF-8, a viewport matching the device width at scale 1,
     * and the style.css asset.
     */
    private static final String HTML_HEADER = "<head><meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + ASSETS_PREFIX + "style.css\"></head>";

    @BindView(R.id.wvText)
    WebView wvText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);

        WebSettings wSett = wvText.getSettings();
        wSett.setDefaultTextEncodingName("utf-8");
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        wSett.setBuiltInZoomControls(true);
        wSett.setDisplayZoomControls(false);
        wSett.setJavaScriptEnabled(true);

        Context context = getContext();
        // Without a context the WebView keeps its default background and layer type, gets no link
        // handler, and no download starts.
        if (context == null) {
            return view;
        }
        // A transparent background lets the fragment's own background show behind the text.
        wvText.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Hardware layers from KitKat on, software rendering on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wvText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "handleUrl: " + url);

                // Returning true stops the WebView from opening the URL itself; if starting the
                // intent throws, for instance because no app handles it, the error is only logged
                // and the tap does nothing.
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
            }
        });

        new DownloadWebPageTask(new DownloadWebPageTaskDone() {
            @Override
            public void done(String html) {
                // A failed download arrives as an empty string and gives an empty div in the page
                // body.
                String outHtml = HTML_HEADER + "<body><div class=\"webpage\">" + html + "</div></body>";
                wvText.loadDataWithBaseURL(ASSETS_PREFIX, outHtml, "text/html", "UTF-8", null);
            }
        }).execute(ServerConfig.url("https://events.example//api/contact_txt"));

        return view;
    }


    /**
     * Being static it carries no hidden reference to the fragment; its only link back is the
     * callback, run on the main thread from onPostExecute.
     */
    static class DownloadWebPageTask extends AsyncTask<String, Void, String> {

        private DownloadWebPageTaskDone callback;

        DownloadWebPageTask(DownloadWebPageTaskDone callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... requestUrl) {
            // Only the first URL is used; with none the result is an empty string.
            String html = "";
            if (requestUrl.length > 0){
                html = getContents(requestUrl[0]);
            }
            return html;
        }

        @Override
        protected void onPostExecute(String html) {
            this.callback.done(html);
        }

        /**
         * Opens the address and returns its whole body, or an empty string when the URL is
         * malformed or the connection or read fails.
         */
        private static String getContents(String address){
            String result = "";
            try {
                URL url = new URL(address);
                InputStream in = url.openConnection().getInputStream();

                result = convertStreamToString(in);

            } catch (MalformedURLException mue) {
                Log.v("error", "MALFORMED URL EXCEPTION");
            } catch (IOException e) {
                Log.e(e.getMessage(), e.getLocalizedMessage());
            }
            return result;
        }

        /**
         * Decodes as UTF-8 line by line and ends each line with "\n", so "a\r\nb" comes back as
         * "a\nb\n"; a read error returns what was read so far, and the stream is closed in every
         * case.
         */
        private static String convertStreamToString(InputStream is) throws UnsupportedEncodingException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }
    }


    /**
     * Receives the downloaded text on the main thread.
     */
    interface DownloadWebPageTaskDone {
        void done(String html);
    }

}
