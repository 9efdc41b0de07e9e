package pl.minerex.metropolia.rest;

public class ServerConfig {

    public static final String mainUrl = "https://city-portal.example/";
    /**
     * Same value as mainUrl; the trailing slash lets relative paths be appended directly.
     */
    public static final String portalUrl = mainUrl;
}
