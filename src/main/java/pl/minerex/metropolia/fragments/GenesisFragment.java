/*
 * Shows a text fetched from the server inside a WebView styled by a bundled stylesheet, and hands
 * every link the user taps to another app. onCreateView sets up the WebView, then starts
 * DownloadWebPageTask. That task reads the whole response body as UTF-8 text on a background
 * thread and passes it back through DownloadWebPageTaskDone on the main thread. There the text is
 * wrapped in HTML_HEADER and a body div, then loaded. If the connection cannot be opened the task
 * yields an empty string; a read error midway keeps the lines read so far.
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

public class GenesisFragment extends Fragment {
    /**
     * Serves both as the prefix for the stylesheet link and as the base URL of the loaded page, so
     * relative references in the text resolve against the app's bundled assets.
     */
    public final static String ASSETS_PREFIX = "file:///android_asset/";
    /**
     * The viewport meta fits the page to the device width, and the link pulls in style.css from
     * the assets, which styles the div.webpage wrapper used below.
     */
    private final static String HTML_HEADER = "<head>" +
            "<meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\""+ ASSETS_PREFIX+"style.css\">" +
            "</head>";

    public static final String TAG = "GenesisFragment";
    @BindView(R.id.wvText)
    WebView wvText;

    public GenesisFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_genesis, container, false);
        ButterKnife.bind(this, view);

        // Pinch zoom is enabled while the on-screen zoom buttons are hidden.
        WebSettings websettings = wvText.getSettings();
        websettings.setDefaultTextEncodingName("utf-8");
        websettings.setJavaScriptEnabled(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false);

        Context context = getContext();
        // With no context the fragment is not attached; the bare view is returned and no download
        // is started.
        if (context == null) {
            return view;
        }

        // A transparent background lets the fragment's own layout show behind the text.
        wvText.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // KitKat (API 19) and later render the WebView on a hardware layer, older versions on a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wvText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page attempts goes to an ACTION_VIEW intent, and returning
                // true stops the WebView from loading it itself; if no app can open the URL, the
                // exception is logged and the page stays as it is.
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
            }
        });



        // The task gets exactly one URL; done() runs on the main thread from onPostExecute, so it
        // may touch wvText directly.
        new DownloadWebPageTask(new DownloadWebPageTaskDone() {
            @Override
            public void done(String result) {
                // The fetched text is inserted as raw HTML inside div.webpage, so the stylesheet
                // rules for that class apply to it.
                String data = HTML_HEADER + "<body><div class=\"webpage\">" + result + "</div></body>";
                wvText.loadDataWithBaseURL(ASSETS_PREFIX, data, "text/html", "UTF-8", null);

            }
        }).execute(ServerConfig.url("https://city-portal.example//api/about_txt"));

        return view;
    }

    /**
     * Being a static nested class, the task holds no implicit reference to the fragment; the
     * callback it keeps is its only link back.
     */
    static class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        private DownloadWebPageTaskDone callback;

        DownloadWebPageTask(DownloadWebPageTaskDone downloadWebPageTaskDone) {
            this.callback = downloadWebPageTaskDone;
        }

        @Override
        protected String doInBackground(String... params) {
            // params comes from the execute() call: params[0] is the url.
            if (params.length > 0)
                return getContents(params[0]);
            else
                return "";
        }
        // onPostExecute passes the results of the AsyncTask to the callback.
        @Override
        protected void onPostExecute(String result) {
            callback.done(result);
        }

        /**
         * Returns the body text, or "" when the URL is malformed or the connection or stream
         * cannot be opened; both cases are only logged.
         */
        private static String getContents(String urlString) {
            try {
                URL url = new URL(urlString);
                InputStream is = url.openConnection().getInputStream();
                return convertStreamToString(is);
            } catch (MalformedURLException e) {
                Log.v("error", "MALFORMED URL EXCEPTION");
            } catch (IOException io) {
                Log.e(io.getMessage(), io.getLocalizedMessage());
            }
            return "";
        }

        /**
         * Reads line by line and appends "\n" after each line, so line endings become "\n" and a
         * trailing newline is always added: "a\r\nb" becomes "a\nb\n". The stream is closed in the
         * finally block whether or not reading fails.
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
     * Receives the downloaded text, or "" when the download failed.
     */
    interface DownloadWebPageTaskDone {
        void done(String result);
    }
}
