/*
 * Retrofit interface for the backend API. Each method POSTs to its path relative to the base URL
 * set in RestSingleton, and the JSON reply is converted into the named response class. Methods
 * marked FormUrlEncoded send their arguments as form fields; the rest send no parameters.
 */
package pl.minerex.metropolia.rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestService {
    /**
     * Page and page size travel as "l1" and "l2". They are boxed here, and Retrofit leaves out a
     * form field whose value is null, so passing null drops that field from the request.
     */
    @FormUrlEncoded
    @POST("events_get")
    Call<EventsResponse> getEvents(@Field("regions_id") String regionId, @Field("date_from") String dateFrom, @Field("date_to") String dateTo, @Field("l1") Integer page, @Field("l2") Integer numItemsPerPage);

    @FormUrlEncoded
    @POST("events_details")
    Call<EventDetailsResponse> getEventDetails(@Field("id") int event_id);

    @FormUrlEncoded
    @POST("hotels_get")
    Call<AccommodationsResponse> getAccommodations(@Field("regions_id") String regionId, @Field("categories_id") String categoryId, @Field("l1") Integer page, @Field("l2") Integer numItemsPerPage);

    @FormUrlEncoded
    @POST("hotels_details")
    Call<AccommodationDetailsResponse> getAccommodationDetails(@Field("id") int accommodation_id);

    /**
     * No fields and no FormUrlEncoded, so this POST carries no form parameters; the same holds for
     * the other category, tag and region list calls.
     */
    @POST("hotels_categories_get")
    Call<AccommodationCategoriesResponse> getAccommodationCategories();

    /**
     * Unlike getEvents, page and size are primitive ints here, so they are always sent.
     */
    @FormUrlEncoded
    @POST("news_get")
    Call<ArticlesResponse> getArticles(@Field("regions_id") String regionId, @Field("l1") int page, @Field("l2") int numItemsPerPage);

    @FormUrlEncoded
    @POST("news_details")
    Call<ArticleDetailsResponse> getArticleDetails(@Field("id") int article_id);

    @POST("regions_get")
    Call<RegionsResponse> getRegions();

    /**
     * Region and partner details take a String id, while the other details calls take an int.
     */
    @FormUrlEncoded
    @POST("regions_details")
    Call<RegionDetailsResponse> getRegionDetails(@Field("id") String region_id);

    @FormUrlEncoded
    @POST("numbers_get")
    Call<ImportantNumbersResponse> getImportantNumbers(@Field("regions_id") String regionId, @Field("categories_id") String categoryId, @Field("l1") int page, @Field("l2") int numItemsPerPage);

    @FormUrlEncoded
    @POST("numbers_details")
    Call<ImportantNumberDetailsResponse> getImportantNumberDetails(@Field("id") int number_id);

    @POST("numbers_categories_get")
    Call<ImportantNumbersCategoriesResponse> getImportantNumbersCategories();

    /**
     * Partners are filtered by "tags_id" instead of a category.
     */
    @FormUrlEncoded
    @POST("partners_get")
    Call<SeniorPartnersResponse> getPartners(@Field("regions_id") String regionId, @Field("tags_id") String tagId, @Field("l1") Integer page, @Field("l2") Integer numItemsPerPage);

    @FormUrlEncoded
    @POST("partners_details")
    Call<SeniorPartnerDetailsResponse> getPartnerDetails(@Field("id") String partner_id);

    @POST("partners_tags_get")
    Call<SeniorPartnerTagsResponse> getPartnerTags();

    @FormUrlEncoded
    @POST("places_get")
    Call<TouristAttractionsResponse> getTouristAttractions(@Field("regions_id") String regionId, @Field("l1") Integer page, @Field("l2") Integer numItemsPerPage);

    @FormUrlEncoded
    @POST("places_details")
    Call<TouristAttractionDetailsResponse> getTouristAttractionDetails(@Field("id") int touristAttraction_id);
}
