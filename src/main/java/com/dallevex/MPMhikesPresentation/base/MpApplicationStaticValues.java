/*
 * Holds process-wide constants and a few mutable statics: intent, bundle and preference keys,
 * status and result codes, adapter view types, permission request codes, download directory names
 * and download flags. Nothing here computes; other classes read and write the values directly, so
 * the non-final fields act as state shared across the whole process.
 */
package com.dallevex.MPMhikesPresentation.base;

import java.util.Locale;

public class MpApplicationStaticValues {

    /**
     * Non-final, so any class may reassign these; the path starts empty and holds no location
     * until something sets it.
     */
    public static String EASY_MONTAIN_DOWNLOAD_DIR = "com.dallevex.MPMhikesPresentation";
    public static String EASY_MONTAIN_DOWNLOAD_PATH = "";



    /*PARTNER TYPE CELL APDATER*/
    public static final int PARTNER_HEADER_TYPE = 1;
    public static final int PARTNER_CELL_TYPE = 2;


    /*hike Alerte*/
    public static final String ALERT = "alerte";

    /* GET Hikes Status CODE*/
    public static final int SUCCESS = 100;
    /**
     * TIME_OUT here and REQUEST_FAILED below both equal 2, so a status of 2 passes either check
     * and the value alone cannot tell them apart.
     */
    public static final int TIME_OUT = 2;
    public static final int EXCEPTION = 300;

    public static final int REQUEST_FAILED = 2;

    public static final int REQUEST_TIME_OUT = 3;

    public static final int NO_DATA = 1;

    public static final String HIKES_REQUEST_STATUS = "HikesRequestStatus";

    /*hike message level*/
    public static final String INFORMATION = "normal";

    //hike detail
    public static final String MP_HIKE_DETAILS = "MpHikedetails";

    //hike content
    public static final String MP_HIKE_CONTENT = "hikeContent";

    //hike download
    public static final String MP_HIKE_DOWNLOAD_KEY = "HikeDownloadKey";

    //hike presentation
    public static final String MP_HIKE_PRESENTATION_KEY = "HikePresentationKey";

    //hike last update
    public static final String MP_HIKE_LAST_UPDATE_KEY = "MpHikeLastUpdate";

    //hike name
    public static final String MP_HIKE_NAME_KEY = "MpHikeName";

    //hike ref
    public static final String MP_HIKE_REFERENCE_KEY = "MpHikeReference";

    //hike url tiles
    public static final String MP_HIKE_URL_TILES_KEY = "MpHikeUrlTiles";

    //download status result
    public static final int DOWNLOAD_EXTRACT_SUCCESS = 1;
    /**
     * Download results use 1 and 0, a scale separate from the request status codes above.
     */
    public static final int DOWNLOAD_EXTRACT_FAILURE = 0;

    //map coordinates
    public static final String LNG_KEY = "LNG_KEY";
    public static final String LAT_KEY = "LAT_KEY";

    // gpx point intent
    public static final String GPX_POINT_INTENT = "gpxPointIntent";

    // map Shared keys
    public static final String LAT_LNG_PREF_KEY = "LAT_LNG_PREF_KEY";
    public static final String FIRST_INSTALL_PREF_KEY = "FirstInstall";
    public static final String FIRST_INSTALL_PREF_APP = "FirstInstallApp";
    public static final String FIRST_INSTALL_KEY = "FirstInstallKey";

    //HikeLatitude
    public static final String MP_HIKE_LATITUDE = "MpHikeLatitude";
    public static final String MP_HIKE_LONGITUDE = "MpHikeLongitude";

    //is Map Displayed
    public static final String MP_HIKE_IS_MAP_DISPLAYED_KEY = "mpIsMapDisplayed";

    // Hike manual download key
    public static final String MP_HIKE_MANUAL_DOWNLOAD = "ManualDownload";

    //hike entity id
    public static final String MP_HIKE_ENTITY_ID_KEY = "mpEntityId";

    //real time message
    public static final String MESSAGE_REAL_TIME_KEY = "message real time";

    //pop up alerte
    public static final String MP_MSG_VIEW = "mpShowMsgView";
    public static final String MP_ALL_MSG = "mpAllMsg";
    public static final String MP_NO_READ_MSG = "mpNoReadMsg";


    //mp_sources string:
    public final static String MP_DATA_BASE_NAME = "SDKListMap";
    public final static String MP_ENTITY_ID_QUIMPERLE = "59cb78c4d98ff3.76307391";

    //String language
    public static String LANGUAGE_SELECTED = Locale.getDefault().getLanguage();

    //file name that hides media from the gallery
    public final static String MP_HIDE_FILE_NAME = ".nomedia";

    // mp author key
    public final static String MP_LIST_AUTHOR = "mpAuthor";
    /**
     * MP_LIST_AUTHOR_ID, MP_AUTHOR_ID and ARGUMENTS_SHARED all hold "authorId", so any of them
     * addresses the same keyed entry.
     */
    public final static String MP_LIST_AUTHOR_ID = "authorId";
    public final static String MP_AUTHOR_ID = "authorId";

    //Update flag key
    public final static String MP_UPDATE_FLAG = "mpUpdateFlag";

    //mp fragment send data
    public final static String MP_NAME_ENTITY = "nameEntity";
    public final static String MP_ID_FILTRE = "mpSousEntityClubFiltre";
    public final static String MP_FILTER_BY_GROUP_HIKE = "mpFilterByGroupHike";
    public final static String MP_IS_FILTRED = "mpIsFiltred";
    public final static String MP_FILTER_BY_GROUP_HIKE_REF = "mpFilterByGroupHikeRef";


    // server properties file
    public static String SHARED_MAPPING = "mp_sdk_server.properties";

    public static final String ARGUMENTS_SHARED = "authorId";
    /**
     * Plain static download flags; both start false and keep their values only while the process
     * lives.
     */
    public static boolean isDownloadProgress = false;
    public static boolean isDownloadCancelled = false;


    /**
     * Distinct request codes 1 to 3, so a permission result can be matched to the request that
     * asked for it.
     */
    public static final int MP_REQUEST_PERMISSION_WRITE_READ_STORAGE = 1;
    public static final int MP_REQUEST_PERMISSION_LOCATION = 2;
    public static final int MP_REQUEST_PERMISSION_CALL_PHONE = 3;

    /**
     * A second directory pair set up like the one at the top: mutable, with an empty path until
     * assigned.
     */
    public static String MP_SDK_DOWNLOAD_DIR = "com.dallevex.mpsdklistmap";
    public static String MP_SDK_DOWNLOAD_PATH = "";

    public static final String MP_FROM_REALM_DOWNLOADED = "mpDownloadedFromRealm";

    //MP SHARED KEys
    public final static String MP_SHARED_HIKE_PARAMS = "mpSHaredHikeParams";

    //mp map object

    public final static String MP_IS_MAP = "isMpMap";
    public final static String MP_IS_SEARCH = "isDisplaySearch";
    public final static String MP_IS_CLUSTERING = "isMpClustering";
    public final static String MP_START_DOWNLOAD = "mpSTartDownload";

    public final static String MP_MAP_LIST_With_Clustering = "mpListWithClustering";
    public final static String MP_MAP_LIST_SEARCH_PARAM_Key = "mpListSearchParam";
    public final static String MP_MAP_LIST_Show_First_Map = "mpListShowFirstMap";
    public final static String MP_MAP_LIST_IS_FROM_SEARCH_Key = "mpListISFromSearch";
    public final static String MP_MAP_LIST_IS_FROM_Profil_Key = "mpListISFromProfil";
    public final static String MP_MAP_LIST_IS_FROM_CLOSEST_HIKE =
            "mpListIsFromClosestHike";
    public final static String MP_MAP_SHOW_ICON_DOWNLOAD = "mpShowIconDownload";
    public final static String MP_MAP_LIST_ICON_IS_SHOWN = "mpListIconIsShow";
    public final static String MP_MAP_LIST_CLUB_NAME = "mpListCubName";
    public final static String MP_MAP_LIST_ENTITY_ID = "mpListEntityId";
    public final static String MP_MAP_SHOW_LIST_ICON = "mpShowListIcon";

    public static final String PARCOURS = "parcours";
    public static final String MP_SEARCH_HIKE_V1 = "mpShowSearchHikeV1";
    public static final String MP_MAP_SHOW_SEARCH_First = "mpShowSearchFirstMap";

    // mp reset filed
    public static final String MP_RESET_FLAG = "resetFlag";

    //mp agenda view
    public final static String MP_AGENDA_VIEW = "mpShowAgenda";

    /**
     * Same lifetime as the download flags: false at process start and not persisted here.
     */
    public static boolean isListLangugeopned = false;

}
