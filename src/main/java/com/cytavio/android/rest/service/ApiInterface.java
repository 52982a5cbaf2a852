/*
 * Declares the Retrofit 1 calls the app makes to its backend. A RestAdapter builds an
 * implementation from these annotations, and each method sends one request and hands the parsed
 * reply, or the failure, to its Callback asynchronously. Every call except login targets "/", so
 * the service that answers is set by the adapter's endpoint, not by this interface. Form calls
 * send their values as url-encoded body fields. The registration and profile calls put every value
 * in the query string and only the file in a multipart body.
 */
package com.cytavio.android.rest.service;

import com.cytavio.android.rest.model.AuthentificationResponse;
import com.cytavio.android.rest.model.ChronoResponse;
import com.cytavio.android.rest.model.ClosestHike;
import com.cytavio.android.rest.model.CriterialApiResponse;
import com.cytavio.android.rest.model.DownloadLogApiResponse;
import com.dallevex.sdknavigation.api.model.EndOfHikeResponse;
import com.dallevex.MPMhikesPresentation.requests.entityDetails.EntityDetailsResponse;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.rest.model.HikeSubTypeList;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.rest.model.Language;
import com.cytavio.android.rest.model.LoginResponse;
import com.cytavio.android.rest.model.MarketingResponse;
import com.cytavio.android.rest.model.ParentEntity;
import com.cytavio.android.rest.model.PartnerTypes;
import com.cytavio.android.rest.model.PurchasedResponse;
import com.cytavio.android.rest.model.ResetPasswordResponseObject;
import com.cytavio.android.rest.model.SubscribeResponse;
import com.cytavio.android.rest.model.TilesApiResponse;
import com.cytavio.android.rest.model.Track;
import com.cytavio.android.rest.model.UpdateProfileResponse;
import com.cytavio.android.rest.model.UserTrackResponceObject;
import com.cytavio.android.rest.model.XmlParser;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Retrofit 1 requires the Callback to be the last parameter of each void method. The key strings
 * in the annotations, not the Java parameter names, are what the server receives: renaming a
 * parameter changes nothing on the wire, but editing an annotation value does.
 */
public interface ApiInterface {

    /**
     * Posts reference, visibility and lang as form fields; the overload below is picked when no
     * lang argument is passed.
     */
    @FormUrlEncoded
    @POST("/")
    void getHikePresentation(@Field("reference") String reference, @Field("visibility") String visibility, @Field("lang") String lang, Callback<HikePresentation> callback);

    /**
     * With two strings and a callback this becomes a GET, and both values are appended to the URL
     * instead of going in a body.
     */
    @GET("/")
    void getHikePresentation(@Query("reference") String reference, @Query("visibility") String visibility, Callback<HikePresentation> callback);

    /**
     * The only call with its own path: the adapter's endpoint plus /user/login, with the
     * credentials as form fields.
     */
    @FormUrlEncoded
    @POST("/user/login")
    void connectUser(@Field("email") String email, @Field("password") String password, Callback<LoginResponse> callback);

    @FormUrlEncoded
    @POST("/")
    void resetPassword(@Field("lang") String lang, @Field("email") String email, @Field("appName") String appName, @Field("entity-id") String entityID, Callback<ResetPasswordResponseObject> callback);

    /**
     * Shares the reply type with resetPassword but adds dispatch-mode and sends a username instead
     * of an email.
     */
    @FormUrlEncoded
    @POST("/")
    void resetPasswordDispatch(@Field("dispatch-mode") String dispatchMode, @Field("username") String username, @Field("appName") String appName, @Field("lang") String lang, @Field("entity-id") String entityID, Callback<ResetPasswordResponseObject> callback);

    @FormUrlEncoded
    @POST("/")
    void getUserTracks(@Field("lang") String lang, @Field("access_token") String access_token, Callback<UserTrackResponceObject> callback);

    /**
     * Primitive parameters are always sent, so a 0 reaches the server as "0" rather than being
     * left out. Retrofit omits a String field whose value is null, such as ancestor-entity.
     */
    @FormUrlEncoded
    @POST("/")
    void getTracksList(@Field("latitude") double latitude, @Field("longitude") double longitude, @Field("publisher") String publisher, @Field("lang") String lang, @Field("display-test") int display_test, @Field("from-index") int from_index, @Field("quantity") int quantity, @Field("ancestor-entity") String ancestor_entity, Callback<Track> callback);

    /**
     * Differs from getTracksFilteredList below: this one sends both administrative_area_level_1
     * and _2 and no sub-type. That one adds sub-type and drops the two area fields. Both parse
     * into Track.
     */
    @FormUrlEncoded
    @POST("/")
    void getTracksFiltredList(
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("type") int type,
            @Field("difficulty") int difficulty,
            @Field("content-level") int content_level,
            @Field("publisher") String publisher,
            @Field("lang") String lang,
            @Field("display-test") int display_test,
            @Field("keywords") String keywords,
            @Field("criteria") String criteria,
            @Field("duration-in-minutes") String duration_in_minutes,
            @Field("from-index") int from_index,
            @Field("quantity") int quantity,
            @Field("country") String country,
            @Field("administrative_area_level_1") String administrative_area_level_1,
            @Field("administrative_area_level_2") String administrative_area_level_2,
            @Field("ancestor-entity") String ancestor_entity,
            Callback<Track> callback);

    @FormUrlEncoded
    @POST("/")
    void getTracksFilteredList(
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("type") int type,
            @Field("sub-type") int sub_type,
            @Field("difficulty") int difficulty,
            @Field("content-level") int content_level,
            @Field("publisher") String publisher,
            @Field("lang") String lang,
            @Field("display-test") int display_test,
            @Field("keywords") String keywords,
            @Field("criteria") String criteria,
            @Field("duration-in-minutes") String duration_in_minutes,
            @Field("from-index") int from_index,
            @Field("quantity") int quantity,
            @Field("country") String country,
            @Field("ancestor-entity") String ancestor_entity,
            Callback<Track> callback);

    /**
     * Sends a map viewport as its north-east and south-west corners, four separate doubles, next
     * to the user position; unlike the list calls it sends no quantity.
     */
    @FormUrlEncoded
    @POST("/")
    void getTracksFiltredMapList(@Field("latitude") double latitude, @Field("longitude") double longitude, @Field("publisher") String publisher, @Field("lang") String lang, @Field("display-test") int display_test, @Field("from-index") int from_index, @Field("northEastLatitude") double northEastLatitude, @Field("northEastLongitude") double northEastLongitude, @Field("southWestLatitude") double southWestLatitude, @Field("southWestLongitude") double southWestLongitude, @Field("ancestor-entity") String ancestor_entity, Callback<Track> callback);

    /**
     * The callback type is a parameterized List, which Retrofit hands to the converter whole, so
     * the reply body must decode as a sequence of entries.
     */
    @FormUrlEncoded
    @POST("/")
    void getCriteriaApi(@Field("size") int size, @Field("lang") String lang, Callback<List<CriterialApiResponse>> callback);

    @FormUrlEncoded
    @POST("/")
    void getHikeTypeListApi(@Field("size") int size, @Field("lang") String lang, @Field("entity-id") String entityId, Callback<List<HikeTypeListApiResponse>> callback);

    @FormUrlEncoded
    @POST("/")
    void getHikeSubTypeList(@Field("type-id") int id_type, Callback<List<HikeSubTypeList>> callback);

    /**
     * Uses the hyphenated key administrative-area-level-1, unlike the underscore form in
     * getTracksFiltredList; each is sent verbatim, so changing either changes the request.
     */
    @FormUrlEncoded
    @POST("/")
    void getHikePaysListApi(@Field("country") String country, @Field("administrative-area-level-1") String administrative_area_level_1, @Field("display-test") int display_test, @Field("entity-id") String entityId, Callback<List<String>> callback);

    @FormUrlEncoded
    @POST("/")
    void getSearchingCountryListApi(@Field("entity-id") String entityId, @Field("display-test") int display_test, Callback<List<String>> callback);

    @FormUrlEncoded
    @POST("/")
    void getSearchingLanguagesApi(@Field("entity-id") String entityId, Callback<List<Language>> callback);

    /**
     * The hike is keyed here as hikeId, while getChronoApi uses hike-id and getDownloadLogApi uses
     * hike_id.
     */
    @FormUrlEncoded
    @POST("/")
    void getTilesResponse(@Field("hikeId") String hikeId, Callback<TilesApiResponse> callback);

    /**
     * Every numeric value is an int, so chrono-in-seconds and timestamp must fit in 32 bits; a
     * two-hour time, for example, goes out as 7200.
     */
    @FormUrlEncoded
    @POST("/")
    void getChronoApi(@Field("entity-id") String entity_id, @Field("hike-id") String hike_id, @Field("user-id") int user_id, @Field("chrono-in-seconds") int chrono_in_seconds, @Field("timestamp") int timestamp, @Field("lang") String lang, Callback<ChronoResponse> callback);

    /**
     * Java names differ from the wire keys: distance is sent as distance_in_meters, duration as
     * duration_in_minutes and disccription as comments.
     */
    @FormUrlEncoded
    @POST("/")
    void endOfHikeApi(@Field("user") int user, @Field("hike") String hike, @Field("distance_in_meters") int distance, @Field("duration_in_minutes") int duration, @Field("note") int note, @Field("score") int score, @Field("score_max") int score_max, @Field("comments") String disccription, @Field("lang") String lang, Callback<EndOfHikeResponse> callback);

    /**
     * amount, type and currency are Strings, so the caller sets their formatting; the user_id
     * argument goes out under the key user.
     */
    @FormUrlEncoded
    @POST("/")
    void setTrackPurchased(@Field("track_ref") String track_ref, @Field("user") String user_id, @Field("access_token") String access_token, @Field("amount") String amount, @Field("type") String type, @Field("currency") String currency, @Field("lang") String lang, Callback<PurchasedResponse> callback);

    @FormUrlEncoded
    @POST("/")
    void getDownloadLogApi(@Field("hike_id") String hike_id, @Field("user_id") int user_id, @Field("lang") String lang, Callback<DownloadLogApiResponse> callback);

    /**
     * Replies with XmlParser, whose fields carry Simple XML annotations, so the adapter serving
     * this call must use a converter that reads XML.
     */
    @FormUrlEncoded
    @POST("/")
    void getAdvertising(@Field("lang") String lang, @Field("entity-id") String entity_id, Callback<XmlParser> callback);

    /**
     * Every text value travels in the URL query string, and only the picture file goes in the
     * body. Retrofit 1 skips a null part and refuses to build a multipart request with no parts,
     * so the file must be non-null.
     */
    @Multipart
    @POST("/")
    void registerUser(
            @Query("email") String email,
            @Query("description") String description,
            @Query("firstname") String firstName,
            @Query("lastname") String lastName,
            @Query("plainPassword[first]") String plainPasswordFirst,
            @Query("plainPassword[second]") String plainPasswordSecond,
            @Query("lang") String lang,
            @Query("post-code") String postCode,
            @Query("sex") String sex,
            @Query("birthday") String birthday,
            @Query("entity-id") String entity_id,
            @Part("picture") TypedFile file,
            Callback<SubscribeResponse> callback);

    /**
     * Same request as registerUser plus a country query value.
     */
    @Multipart
    @POST("/")
    void registerUserQuimperle(
            @Query("email") String email,
            @Query("description") String description,
            @Query("firstname") String firstName,
            @Query("lastname") String lastName,
            @Query("plainPassword[first]") String plainPasswordFirst,
            @Query("plainPassword[second]") String plainPasswordSecond,
            @Query("lang") String lang,
            @Query("post-code") String postCode,
            @Query("sex") String sex,
            @Query("birthday") String birthday,
            @Query("country") String country,
            @Query("entity-id") String entity_id,
            @Part("picture") TypedFile file,
            Callback<SubscribeResponse> callback);

    /**
     * Same query values as registerUser, but the part is named file instead of picture. It is
     * still the only body part, so it must be present for the request to build.
     */
    @Multipart
    @POST("/")
    void registerUserWithoutImage(
            @Query("email") String email,
            @Query("description") String description,
            @Query("firstname") String firstName,
            @Query("lastname") String lastName,
            @Query("plainPassword[first]") String plainPasswordFirst,
            @Query("plainPassword[second]") String plainPasswordSecond,
            @Query("lang") String lang,
            @Query("post-code") String postCode,
            @Query("sex") String sex,
            @Query("birthday") String birthday,
            @Query("entity-id") String entity_id,
            @Part("file") TypedFile file,
            Callback<SubscribeResponse> callback);

    /**
     * Combines the extra country value of registerUserQuimperle with the part named file from
     * registerUserWithoutImage.
     */
    @Multipart
    @POST("/")
    void registerUserWithoutImageQuimperle(
            @Query("email") String email,
            @Query("description") String description,
            @Query("firstname") String firstName,
            @Query("lastname") String lastName,
            @Query("plainPassword[first]") String plainPasswordFirst,
            @Query("plainPassword[second]") String plainPasswordSecond,
            @Query("lang") String lang,
            @Query("post-code") String postCode,
            @Query("sex") String sex,
            @Query("birthday") String birthday,
            @Query("country") String country,
            @Query("entity-id") String entity_id,
            @Part("file") TypedFile file,
            Callback<SubscribeResponse> callback);

    /**
     * The picture part sits between query parameters, but Retrofit binds by annotation, so its
     * position matters only to callers. notification is sent as true or false, and date_of_birth
     * goes out under birthday.
     */
    @Multipart
    @POST("/")
    void updateProfile(
            @Query("access-token") String access_token,
            @Query("current-password") String current_password,
            @Query("new-password") String new_password,
            @Query("email") String email,
            @Query("first-name") String first_name,
            @Query("last-name") String last_name,
            @Query("notification") boolean notification,
            @Query("entity-id") String entity_id,
            @Query("post-code") String post_code,
            @Query("birthday") String date_of_birth,
            @Query("sex") String sex,
            @Query("description") String description,
            @Part("picture") TypedFile file,
            @Query("lang") String lang,
            @Query("country") String country,
            Callback<UpdateProfileResponse> callback);

    /**
     * Identical to updateProfile except that the file part is named file rather than picture.
     */
    @Multipart
    @POST("/")
    void updateProfileWithoutImage(
            @Query("access-token") String access_token,
            @Query("current-password") String current_password,
            @Query("new-password") String new_password,
            @Query("email") String email,
            @Query("first-name") String first_name,
            @Query("last-name") String last_name,
            @Query("notification") boolean notification,
            @Query("entity-id") String entity_id,
            @Query("post-code") String post_code,
            @Query("birthday") String date_of_birth,
            @Query("sex") String sex,
            @Query("description") String description,
            @Part("file") TypedFile file,
            @Query("lang") String lang,
            @Query("country") String country,
            Callback<UpdateProfileResponse> callback);

    /**
     * Form overload that sends lang. The GET overload below sends no parameters, and both parse
     * into an ArrayList.
     */
    @FormUrlEncoded
    @POST("/")
    void getListPartnerTypes(@Field("lang") String lang, Callback<ArrayList<PartnerTypes>> callback);

    @GET("/")
    void getListPartnerTypes(Callback<ArrayList<PartnerTypes>> callback);


    /**
     * The language argument goes out under the key lang.
     */
    @FormUrlEncoded
    @POST("/")
    void setMarketingAction(@Field("user-id") String userId, @Field("action") String action, @Field("lang") String language, Callback<MarketingResponse> callback);

    /**
     * No field names the provider; the same keys are sent whichever account type supplies
     * account_id and access_token.
     */
    @FormUrlEncoded
    @POST("/")
    void registerUserWithFacebookAndGoogle(@Field("lang") String lang, @Field("email") String email, @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("appName") String appName, @Field("account_id") String accountId, @Field("access_token") String access_token, @Field("entity-id") String entitiId, Callback<AuthentificationResponse> callback);

    /**
     * Sends a single entity field and parses the reply into EntityDetailsResponse, a model from
     * another package than most replies here.
     */
    @FormUrlEncoded
    @POST("/")
    void EntityDetails(@Field("entity") String entity, Callback<EntityDetailsResponse> callback);

    /**
     * The logitude argument is sent under longitude and lastHikeId under last-hike; both
     * coordinates are doubles converted to text.
     */
    @FormUrlEncoded
    @POST("/")
    void getClosestHikeApi(@Field("ancestor-entity") String ancestor_entity, @Field("latitude") double latitude, @Field("longitude") double logitude, @Field("last-hike") String lastHikeId, @Field("lang") String language, Callback<ClosestHike> callback);

    /**
     * Keys the hike as hikeId, like getTilesResponse.
     */
    @FormUrlEncoded
    @POST("/")
    void getParentEntityForHike(@Field("hikeId") String hikeId, Callback<ParentEntity> callback);
}
