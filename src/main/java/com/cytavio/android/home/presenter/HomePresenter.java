/*
 * Fetches reference data from the server and puts each result in the StorageManager cache, and
 * loads the location-ordered hike groups for the home slider. Each list request goes through
 * RestClient with a Retrofit callback, so results arrive later on the callback and not as return
 * values. Only the remote constructor connects MpMotwinFacade, creates the CarosselManager, reads
 * the device location and language, and registers this presenter as the carousel listener.
 * getAllHikesGroupFromApi therefore depends on that constructor. Its answer comes back through
 * getListHikeGroupsSucceeded, which caches the groups and then hands them to the view.
 */
package com.cytavio.android.home.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.home.HomeFragment;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.home.view.HomeView;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.CriterialApiResponse;
import com.dallevex.MPMhikesPresentation.requests.entityDetails.EntityDetailsResponse;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.rest.model.Language;
import com.cytavio.android.rest.model.PartnerTypes;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.carousel.manager.CarosselManager;
import com.dallevex.MPMhikesPresentation.requests.carousel.model.HikeGroup;
import com.dallevex.MPMhikesPresentation.requests.carousel.model.ListHikeGroups;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomePresenter implements HomeView.HomeAction, CarosselManager.GetListHikeListener {

    /**
     * Log tag for the exception and carousel messages; several API logs use their own ad hoc tags
     * instead.
     */
    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Replaced by getAllPartenerTypesFromApi on each call. The callback reads this field when the
     * response arrives, so it fills whichever list the field holds at that moment.
     */
    private ArrayList<PartnerTypes> listPartnerTypes = new ArrayList<>();

    private Context context;
    private HomeView.HomeRemoteView homeView;
    private HomeFragment.OnHomeFragmentInteractionListener mListener;
    /**
     * Stays null when the local constructor is used, because only the remote constructor creates
     * it.
     */
    private CarosselManager   carosselManager;

    /**
     * These lists hold each API response just before it is written to the cache, and each fetch
     * method replaces its list.
     */
    private List<HikeTypeListApiResponse> hikeTypeListApiResponseList = new ArrayList<>();
    private List<String> hikePaysListApiResponseList = new ArrayList<>();
    private List<CriterialApiResponse> criterialApiResponseList = new ArrayList<>();
    private List<Language> listLanguageApiResponseList = new ArrayList<>();


    private List<HikeGroup> groupOfHikes    = new ArrayList<HikeGroup>();
    /**
     * These stay at the double default of 0.0 unless getMyLocation finds a location, and are sent
     * as-is in the closest-hikes request.
     */
    private double   mLatitude                            ;
    private double   mLongitude                           ;
    /**
     * Language code captured once by the remote constructor and used for the carousel request; the
     * local constructor leaves it null.
     */
    private String   language                             ;
    private Location mLocation                            ;


    /**
     * Constructor For Local
     *
     * @param homeView
     * @param context
     */
    public HomePresenter(HomeView.HomeRemoteView homeView, Context context) {
        // The local variant only stores its collaborators: no facade connection, no carousel
        // manager and no location lookup.
        this.context = context;
        this.homeView = homeView;

    }

    /**
     * Constructor For Remote
     * @param homeView
     * @param context
     */
    public HomePresenter(HomeView.HomeRemoteView homeView, Context context, HomeFragment.OnHomeFragmentInteractionListener mListener) {
        this.context = context;
        this.homeView = homeView;
        this.mListener = mListener;

        // Settings are initialised with the context before connect is called, and the manager is
        // created only after the connection.
        MpMotwinFacade.initSettings(context);
        MpMotwinFacade.connect();
        carosselManager = new CarosselManager();
        // Registering this presenter routes carousel results to getListHikeGroupsSucceeded,
        // requestFailed and requestDidTimeOut.
        carosselManager.setAllHikesListener(this);

        // Location is read only here, so the carousel request sends the position known at
        // construction, not a later one.
        getMyLocation();

        // getLanguage gives the lowercase ISO code, for example "fr" for a French default locale.
        language = Locale.getDefault().getLanguage();

    }

    @Override
    public void getEntityDetailsFromApi(final Context context) {
        Log.i("ApiTEst", "===>  getEntityDetailsFromApi");
        try {
            // The try only catches exceptions thrown while building or queuing the call. Network
            // and parse errors arrive in failure() instead.
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "getFirstLevelEntityDetails.php")
                .EntityDetails(ApplicationStaticValues.ENTITY_ID, new Callback<EntityDetailsResponse>() {
                    @Override
                    public void success(EntityDetailsResponse entityDetails, Response response) {
                        // A null body leaves the cached entity details unchanged.
                        if (entityDetails != null) {
                            Log.e("success", "=============> getEntityDetailsFromApi " + entityDetails.toString());
                            StorageManager.getInstance(context).setEntityDetailsInCache(entityDetails);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Failure", "=============> getEntityDetailsFromApi " + error.toString());
                    }
                });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void getAllPartenerTypesFromApi(final Context context) {
        Log.i("ApiTEst", "===>  getAllPartenerTypesFromApi");

        try {
            // A fresh list is assigned before the request is sent, so the callback appends into
            // it, not into an earlier result.
            listPartnerTypes = new ArrayList<>();
            listPartnerTypes.clear();
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v4, "partners_type_list.php")
                    .getListPartnerTypes(new Callback<ArrayList<PartnerTypes>>() {

                        @Override
                        public void success(ArrayList<PartnerTypes> partnerTypes, Response response) {
                            if (partnerTypes == null) {
                                Log.e("TestList", "List Null");
                            } else if (partnerTypes.size() != 0) {
                                listPartnerTypes.addAll(partnerTypes);

                                StorageManager.getInstance(context).setPartenerTypesListInCache(listPartnerTypes);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("Failure", "=============> Retrofit " + error.toString());
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void getAllCriteriaListFromApi(final Context context) {
        try {
            // This local variable hides the field, so each call reads the current locale rather
            // than the one captured at construction.
            String language = Locale.getDefault().getLanguage();

            criterialApiResponseList = new ArrayList<CriterialApiResponse>();
            criterialApiResponseList.clear();

            RestClient.getApi(ApplicationStaticValues.ApiVersion.v2, "criteria_list.php")
                .getCriteriaApi(3, language, new Callback<List<CriterialApiResponse>>() {
                    @Override
                    public void success(List<CriterialApiResponse> criterialApiResponses, Response response) {

                        if (criterialApiResponses == null) {
                            Log.e("TestList", "List Null");
                        } else if (criterialApiResponses.size() != 0) {
                            criterialApiResponseList.addAll(criterialApiResponses);

                            StorageManager.getInstance(context).setCriteriaListInCache(criterialApiResponseList);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("TestAPI", error.toString());
                    }
                });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void getHikeTypeListFromApi(final Context context) {
        try {
            Log.i("ApiTEst", "===>  getHikeTypeListFromApi");
            hikeTypeListApiResponseList = new ArrayList<HikeTypeListApiResponse>();
            hikeTypeListApiResponseList.clear();
            // The locale is read again here, so a language change since construction is picked up.
            String language = Locale.getDefault().getLanguage();

            RestClient.getApi(ApplicationStaticValues.ApiVersion.v2, "hike_type_list.php")
                    .getHikeTypeListApi(3, language, ApplicationStaticValues.ENTITY_ID, new Callback<List<HikeTypeListApiResponse>>() {

                @Override
                public void success(List<HikeTypeListApiResponse> hikeTypeListApiResponses, Response response) {
                    if (hikeTypeListApiResponses == null) {
                        Log.e("hikeTypeList", "List Null");
                    } else if (hikeTypeListApiResponses.size() != 0) {

                        hikeTypeListApiResponseList.addAll(hikeTypeListApiResponses);

                        StorageManager.getInstance(context).setHikeTypeListInCache(hikeTypeListApiResponseList);
                        // The same list instance is also given to the HikeTypeApiListManager
                        // singleton, so code reading from memory sees what was cached.
                        HikeTypeApiListManager.getInstance().setHikeTypeListList(hikeTypeListApiResponseList);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("hikeTypeList", error.toString());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void getCountriesFromApi(final Context context) {
        try {
            Log.i("ApiTEst", "===>  getCountriesFromApi");
            // Defaults to 0 when there is no listener, as with the local constructor; otherwise
            // the listener's current user level is sent.
            int userLevelConnected = 0;
            if (mListener != null) {
                userLevelConnected = mListener.getUserLevelConnected();
            }

            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "list_geographic_areas.php").getSearchingCountryListApi(ApplicationStaticValues.ENTITY_ID,

                    userLevelConnected, new Callback<List<String>>() {
                @Override
                public void success(final List<String> strings, Response response) {
                    if (strings == null) {
                        Log.e("countryList", "List Null");

                    } else if (strings.size() != 0) {


                        // Unlike the other fetch methods, the list is rebuilt only inside success,
                        // so a failed or empty response keeps the previous list.
                        hikePaysListApiResponseList = new ArrayList<String>();
                        hikePaysListApiResponseList.clear();

                        for (int i = 0; i < strings.size(); i++) {
                            // Empty strings are dropped before caching, for example ["France", "",
                            // "Spain"] is stored as ["France", "Spain"].
                            if (!strings.get(i).equals(""))
                                hikePaysListApiResponseList.add(strings.get(i));
                        }

                        StorageManager.getInstance(context).setAllCountriesInCache(hikePaysListApiResponseList);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("hikePaysList", error.toString());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Get all Languages From API
     *
     * @param context
     */
    @Override
    public void getLanguagesFromApi(final Context context) {
        try {
            Log.i("ApiTEst", "===>  getLanguagesFromApi");

            Log.i("getLanguagesFromApi", "LANG_LIST_API====>");
            // The list is replaced before the request. The success callback clears and refills it,
            // so it ends up holding only the latest response.
            listLanguageApiResponseList = new ArrayList<Language>();

            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "lang_in_app.php")
                .getSearchingLanguagesApi(ApplicationStaticValues.ENTITY_ID, new Callback<List<Language>>() {
                    @Override
                    public void success(List<Language> strings, Response response) {
                        if (strings == null) {
                            Log.e(TAG, "languageListList Null");
                        } else if (strings.size() != 0) {
                            Log.e(TAG, "languageList " + strings.size());
                            listLanguageApiResponseList.clear();

                            for (int i = 0; i < strings.size(); i++) {
                                // Languages whose description is empty are filtered out and never
                                // reach the cache.
                                if (!strings.get(i).getDescription().equals(""))
                                    listLanguageApiResponseList.add(strings.get(i));
                            }

                            StorageManager.getInstance(context).setAllLanguagesInCache(listLanguageApiResponseList);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "languageList RetrofitError" + error.toString());
                    }
                });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }



    // ==================================== Carrosel code ===========================================
    // ==============================================================================================
    /**
     * Get current location
     */
    private void getMyLocation() {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria       criteria         = new Criteria();
            // Coarse accuracy is enough, and getBestProvider is asked only for enabled providers.
            // It returns null when none matches.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            String providerName = locationManager.getBestProvider(criteria, true);
            
            // Either permission is enough to continue; the method returns early only when both
            // fine and coarse location are denied.
            if (ActivityCompat.checkSelfPermission(context, 
                                                   Manifest.permission.ACCESS_FINE_LOCATION) 
                                                   != PackageManager.PERMISSION_GRANTED         
                                                   && ActivityCompat.checkSelfPermission(context,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                                    != PackageManager.PERMISSION_GRANTED) 
            
            {
                // No location permission granted: keep the default coordinates
                return;
            }
                
            // providerName only gates the lookup. The fix itself comes from getLastKnownLocation,
            // which scans every enabled provider, not just this one.
            if (providerName != null) {
                mLocation = getLastKnownLocation();
                // With no cached fix the coordinates keep their previous values, which is 0.0 on
                // first construction.
                if (mLocation != null) {
                    mLatitude = mLocation.getLatitude();
                    mLongitude = mLocation.getLongitude();
                }
            }
        } catch(Exception e) {
        }
    }

    /**
     * Returns the cached fix with the smallest accuracy radius in metres across enabled providers,
     * or null when none has one. For example, GPS at 5 m beats network at 40 m.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;

        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            // Providers that have no cached fix are skipped, so they cannot replace an existing
            // candidate.
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }


    /**
     * Request for get list Hike by groupHike with coordinate
     * @param context
     */
    @Override
    public void getAllHikesGroupFromApi(Context context) {
        // Converts milliseconds to whole seconds by integer division, for example 12,345,678 ms
        // becomes 12,345.
        Long timeStampUnit = System.currentTimeMillis() / 1000;

        // Uses the coordinates and language stored by the remote constructor, so it needs that
        // constructor for carosselManager to be non-null.
        HikeClosestContent hikeClosestContent = new HikeClosestContent(mLatitude, mLongitude, ApplicationStaticValues.ENTITY_ID, language, timeStampUnit);
        carosselManager.sendHikeDetailRequest(hikeClosestContent);
    }

    @Override
    public void getListHikeGroupsSucceeded(ListHikeGroups listHikeGroups) {

        // Insert list in cache
        StorageManager.getInstance(context).setHikeGroupInCache(listHikeGroups.getHikeGroup(), Locale.getDefault().getLanguage());
        // The cache is written before the view is told to build the slider from the same group
        // list.
        homeView.loadSliderMenuByGPSOrder(listHikeGroups.getHikeGroup());
    }

    @Override
    public void requestFailed(int errorCode, String msg) {
        // Failures and timeouts are only logged, and the view is not notified, so the slider keeps
        // whatever it showed before.
        Log.i(TAG, "requestFailed: " + errorCode);
    }

    @Override
    public void requestDidTimeOut(String msg) {
        Log.i(TAG, "requestDidTimeOut: " + msg);
    }

    public static void goToEditor() {
    }

    @Override
    public void onResumeHomePresenter(Context context) {

    }

    @Override
    public void onStopHomePresenter(Context context) {

    }
}
