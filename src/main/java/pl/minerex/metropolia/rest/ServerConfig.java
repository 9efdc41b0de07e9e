package pl.minerex.metropolia.rest;

public class ServerConfig {

    public static final String mainUrl = "https://city-portal.example/";
    /**
     * Same value as mainUrl; the trailing slash lets relative paths be appended directly.
     */
    public static final String portalUrl = mainUrl;

    /**
     * System property that names another server, as scheme, host and port (for example
     * "http://127.0.0.1:8080"). When set, url() sends each request there with its path unchanged.
     */
    public static final String SERVER_PROPERTY = "metropolia.server";

    /**
     * The given URL, or with the property set, the same path on that server.
     */
    public static String url(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty())
            return url;
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }
}
