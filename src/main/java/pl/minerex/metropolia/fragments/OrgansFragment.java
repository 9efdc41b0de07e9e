/*
 * Shows a page of server-provided HTML in a WebView. onCreateView binds the view, turns off file
 * access and sends every link tap out as an ACTION_VIEW intent. It then starts a
 * DownloadWebPageTask, which fetches the text off the main thread and hands it back through the
 * DownloadWebPageTaskDone callback. The callback wraps the text in HTML_HEADER and a div and loads
 * it with the assets directory as base, so the page uses the bundled stylesheet.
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
import java.net.URLConnection;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.rest.ServerConfig;

public class OrgansFragment extends Fragment {
    public final static String TAG = "OrgansFragment";

    @BindView(R.id.wvText)
    WebView wvText;

    public final static String ASSETS_PREFIX = "file:///android_asset/";

    /**
     * Downloads the first URL it is given on a background thread. AsyncTask runs onPostExecute on
     * the main thread, so the callback receives the body there.
     */
    static class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        private DownloadWebPageTaskDone callback;

        DownloadWebPageTask(DownloadWebPageTaskDone callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... urls) {
            // With no URLs the result is the empty string, so the callback still runs and shows an
            // empty page.
            return urls.length > 0 ? getContents(urls[0]) : "";
        }

        @Override
        protected void onPostExecute(String pageContent) {
            callback.done(pageContent);
        }

        /**
         * Errors are logged, not thrown: a malformed URL or any I/O failure while connecting
         * yields the empty string.
         */
        private static String getContents(String theUrl) {
            InputStream is;
            try {
                URL url = new URL(theUrl);
                URLConnection connection = url.openConnection();
                is = connection.getInputStream();
                return convertStreamToString(is);
            } catch (MalformedURLException e) {
                Log.v("error", "MALFORMED URL EXCEPTION");
            } catch (IOException e) {
                Log.e(e.getMessage(), e.getLocalizedMessage());
            }
            return "";
        }

        /**
         * Reads line by line and appends a newline after each line, so every line ending comes out
         * as "\n" and a body with at least one line ends with one. A read error stops the loop but
         * keeps what was already read, and the stream is closed either way.
         */
        private static String convertStreamToString(InputStream is) throws UnsupportedEncodingException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();

            String line;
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
     * Receives the downloaded text on the main thread through onPostExecute, so it can update
     * wvText directly.
     */
    interface DownloadWebPageTaskDone {
        void done(String pageContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_organs, container, false);
        // Binding must come first, because wvText is null until ButterKnife fills it.
        ButterKnife.bind(this, rootView);

        WebSettings webSettings = wvText.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Asset URLs still load with file access off, and the stylesheet link in HTML_HEADER
        // relies on that.
        webSettings.setAllowFileAccess(false);
        // The two file-URL settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        Context context = getContext();
        // Without a context the view is returned with no link handling installed and no download
        // started.
        if (context == null) return rootView;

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
            }

        });

        new DownloadWebPageTask(new DownloadWebPageTaskDone() {
            @Override
            public void done(String pageContent) {
                String str = HTML_HEADER + "<body>" + "<div class=\"webpage\">"  + pageContent + "</div>" + "</body>";

                // The asset base lets relative references in the page resolve against the app's
                // assets.
                wvText.loadDataWithBaseURL (ASSETS_PREFIX, str, "text/html", "UTF-8", null);
            }
        }).execute(ServerConfig.url("https://diocese.example//api/about_txt2"));

        return rootView;
    }

    /**
     * Built only from constants, so it is a compile-time constant and can be used above its
     * declaration. The stylesheet resolves to style.css in the assets folder.
     */
    private final static String HTML_HEADER = "<head><meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><link rel=\"stylesheet\" type=\"text/css\" href=\"" + ASSETS_PREFIX + "style.css\"></head>";

}
