package pl.minerex.metropolia.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.minerex.metropolia.models.MRegion;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder for the Retrofit API client and shared app state: the cached region list and
 * the current filter values. loadSettings and saveSettings move the region list to and from the
 * "settings" preferences as JSON. findRegionById searches that list, so it must be filled first,
 * by loadSettings or by direct assignment.
 */
public class RestSingleton {
    private static RestSingleton instance;
    private final Context mContext;

    public RestService restService;

    public ArrayList<MRegion> regions;

    /**
     * The four filters start as the string "0" and are public, so any screen can read or change
     * them.
     */
    public String regionFilter = "0";
    public String tagFilter = "0";
    public String accommodationCategoryFilter = "0";
    public String importantNumbersCategoryFilter = "0";

    public static RestSingleton getInstance(Context context) {
        // The instance is created on the first call. Later calls ignore their context argument and
        // return the same object.
        if (instance == null) {
            instance = new RestSingleton(context);
        }
        return instance;
    }

    public RestSingleton(Context context) {
        // Keeping the application context means the singleton does not hold on to whichever
        // Activity created it.
        mContext = context.getApplicationContext();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level BODY logs full request and response bodies for every call.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ServerConfig.url("https://city-guide.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        restService = retrofit.create(RestService.class);
    }

    public void loadSettings() {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);

        Gson gson = new Gson();

        // The "[]" default makes a first run yield an empty list rather than null.
        String jsonRegions = sharedPref.getString("regions", "[]");
        regions = gson.fromJson(jsonRegions, new TypeToken<List<MRegion>>(){}.getType());
    }

    public void saveSettings() {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("regions", new Gson().toJson(regions));
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public MRegion findRegionById(String id) {
        // A null id returns null without scanning the list.
        if (id == null) return null;

        for (MRegion region : regions) {
            // The first region whose id matches is returned; if none matches, the method returns
            // null.
            if (region.id.equals(id)) {
                return region;
            }
        }

        return null;
    }
}
