/*
 * Central store of the app's shared constants and a few mutable global flags. It holds server base
 * URLs and relative endpoint names, and the keys used for intent extras, broadcasts and
 * SharedPreferences. It also holds numeric codes for request results, alerts, permissions, map
 * layers and list rows, plus brand flags. Other code reads these as static fields. Fields whose
 * values come from string resources are set once, when the class is first initialized. Fields that
 * are not final act as process-wide state that any caller can overwrite.
 */
package com.cytavio.android;

import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.rest.model.Parcours;

/**
 * Fields that are static final primitives or String literals are compile-time constants, so Java
 * copies them into the calling code and reading them does not initialize this class. Reading any
 * other static member does initialize it, and that runs every initializer in textual order,
 * including the resource lookups done through MhikesApplication.getInstance().
 */
public class ApplicationStaticValues {

    public static final String URL_DISPATCH = "http://dispatch.hiketracker.example";

//    UTILISER CETTE URL POUR TESTER LES APPLICATION DE PRODUCTION
    public static final String URL_PROD = "https://pro.hiketracker.example/api/";
    //    UTILISER CETTE URL POUR TESTER LES APPLICATION DE PREPRODUCTION
    public static final String URL_PPRD = "https://pprd.pro.hiketracker.example/api/";

    /**
     * Unlike URL_PROD and URL_PPRD, these two strings are complete endpoint addresses that already
     * include the script name, so nothing is appended to them.
     */
    public static final String API_MHIKES_NEW_URL_PROD = "http://pro.hiketracker.example/api/hike_creation.php";
    public static final String API_MHIKES_NEW_URL_PPRD = "http://pprd.pro.hiketracker.example/api/hike_creation.php";

    public static final String URL_PRO_TRACER = "https://protracer.hiketracker.example/api";

    // DEFAULT POSITION
    public static final double DEFAULT_LATITUDE = 45.216364;
    public static final double DEFAULT_LONGITUDE = 5.807575;

    public static final int MAX_TUNNEL_BEFOR_POINTS = 7;
    public static final int MAX_TUNNEL_AFTER_POINTS = 7;
    public static final int MAX_TUNNEL_DISTANCE = 35;
    public static final int MAX_FILTER_DISTANCE = 25;

    public static final int SUPPORTED_ERROR_RATE = 15;

    // MAP LAYER INDEXES
    public static final int INDEX_OFFLINE_TILES = 0;
    public static final int INDEX_ONLINE_TILES = 1;
    public static final int INDEX_DANGER_LINE = 3;
    public static final int INDEX_ORANGE_LINE = 2;
    public static final int INDEX_DIRECTION_ARROW = 4;
    public static final int INDEX_CORRECT_LINE = 5;
    public static final int INDEX_WRONG_LINE = 6;
    public static final int INDEX_POI_MARKER = 7;
    /**
     * This index has the same value, 7, as INDEX_POI_MARKER, so code that looks up a layer by
     * number cannot tell these two apart.
     */
    public static final int INDEX_MARKER_START_END = 7;
    public static final int INDEX_TUNNEL_POSITION_MARKER = 8;

    // DEFINE THE POI TYPES
    public static final int EMPOI_TYPE_WILDLIFE_AND_FLORA = 0;
    /**
     * The POI type codes run without gaps from 0 to 5, so a type can also serve as an index into a
     * six-element array.
     */
    public static final int EMPOI_TYPE_PATH_WAY = 1;
    public static final int EMPOI_TYPE_POINT_OF_VIEW = 2;
    public static final int EMPOITYPE_HISTORY_GEOLOGY = 3;
    public static final int EMPOI_TYPE_DANGER = 4;
    public static final int EMPOI_TYPE_MISC = 5;

    // ARROW PARAMETERS
    public static final int WIDTH_ARROW = 30;
    public static final int HEIGHT_ARROW = 30;

    // LIST ITEM TYPE
    public static final int HEADER_TYPE = 1;
    public static final int CELL_TYPE = 2;

    // REQUEST
    public static final int SUCCESS = 100;
    public static final int NO_DATA = 1;
    public static final int TIME_OUT = 2;
    public static final int EXCEPTION = 300;

    // AUTHENTICATION REQUEST
    public static final int AUTHENTICATION_WS_FAILED = 400;
    public static final int AUTHENTICATION_USER_FAILED = 500;
    public static final int AUTHENTICATION_USER_SUCCEEDED = 600;
    public static final int USER_HAS_NO_DATA = 700;
    public static final int USER_HAS_NO_TRAVEL = 800;
    public static final int USER_IS_NOT_EXISTANT = 900;

    // GPX
    public static final String GPX_BODY = "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" version=\"1.1\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\" creator=\"HikeTracker\">";

    /**
     * The coordinates are appended directly after "loc:", because this string has no format
     * placeholders.
     */
    public static final String GOOGLE_MAPS_URL = "http://maps.google.com/maps?q=loc:";
    /**
     * Filled with String.format using two arguments in order. For example,
     * String.format(GOOGLE_MAPS_URL2, "45.2", "5.8") ends in "daddr=45.2,5.8".
     */
    public static final String GOOGLE_MAPS_URL2 = "https://maps.google.com/maps?f=d&daddr=%s,%s";

    /**
     * On Android, a directory that contains a file with this name is skipped by the media scanner,
     * so images stored there stay out of the gallery.
     */
    public static final String HIDE_FILE_NAME = ".nomedia";

    /**
     * Preference keys and preference file names. If one of these strings changes, any value
     * already saved under the old string can no longer be read back through the new name.
     */
    public static final String BASE_SHARED = "baseShared";
    public static final String CURRENT_USER_ATACAMA = "currentUserAtacama";
    public static final String CURRENT_USER_IS_CONNECTED = "currentUserIsConnected";
    public static final String CURRENT_USER_ID = "currentUserId";
    public static final String CURRENT_USER_EMAIL = "currentUserEmail";
    public static final String CURRENT_USER_TRAVEL_ID = "currentUserTravelId";
    public static final String CURRENT_USER_LAST = "currentUserLast";
    public static final String CURRENT_USER_FIRST = "currentUserFirst";
    public static final String Hike_Email_SHARED = "hikeEmailSharedPreferences";
    public static final String SETTINGS_SHARED = "settingsSharedPreferences";
    public static final String CURRENT_USER_SHARED = "currentUserSharedPreferences";
    public static final String CURRENT_ENTYTY_ID = "currentEntityId";
    public static final String FIRST_INSTALL = "firstInstall";

    public static final String CREATE_TRACE_RECORDER = "createTraceRecorder";
    public static final String EDITOR_TRACE_RECORDER = "editorTraceRecorder";
    public static final String NAVIGATION_TRACE_RECORDER = "navigationTraceRecorder";
    public static final String TRACE_RECORDER_TYPE_EXTRA = "typeTraceRecorder";

    public static final String EASY_MONTAIN_PARENT_DIR = "file://";

    public static final String EASY_MONTAIN_EDITOR_FOLDER_NAME = "TempEditor";
    public static final String EASY_MONTAIN_EDITOR_COPY_FOLDER_NAME = "EditorCopy";
    public static final String GPX_FILE_NAME = "trace.gpx";
    public static final String GPX_POINT_INTENT = "gpxPointIntent";

    /**
     * Neither this field nor the download path below is final, so other code may replace them at
     * runtime. The path starts out empty.
     */
    public static String EASY_MONTAIN_DOWNLOAD_DIR = "com.cytavio.android";

    public static String EASY_MONTAIN_DOWNLOAD_PATH = "";
    /**
     * Broadcast action strings. A sender and a receiver's intent filter must use exactly the same
     * string, or the broadcast is never delivered.
     */
    public static final String UNZIP_INTENT = "com.dallevex.allibert.tracks.callback.UnzipFinishedIntent";
    public static final String DOWNLOAD_ERROR = "com.dallevex.allibert.tracks.callback.ErrorDownloadIntent";
    public static final String DOWNLOAD_TITLE_KEY = "downloadTitle";
    public static final String DOWNLOAD_AUTHOR_KEY = "downloadAuthor";
    public static final String DOWNLOAD_TEXTS = "downloadtexts";

    public static final String SLIDER_NAME = "sliderName";

    public static final String SCREEN_SOURCE_ID = "SOURCE";
    public static final String SCREEN_SOURCE_SLIDER_ID = "mySlider";

    public static final String HOME_SCREEN_ID = "homeScreen";
    public static final String MY_TRACKS_SCREEN_ID = "myTracksScreen";
    public static final String TRACKS_SCREEN_ID = "tracksScreen";

    /**
     * These relative endpoint names have no leading slash, so they join directly onto URL_PROD or
     * URL_PPRD, which end with one. For example, URL_PROD + HIKE_TYPE_API gives the production api
     * path followed by hike_type_list.php.
     */
    public static final String ADVERTISING_API = "advertising.php";
    public static final String FACEBOOK_API = "login_facebook.php";
    public static final String GOOGLE_PLUS_API = "login_googleplus.php";
    public static final String HIKE_PAYS_LIST_API = "list_geographic_areas.php";
    public static final String LANG_LIST_API = "lang_in_app.php";
    public static final String LIST_HIKES_API = "hike_list.php";
    public static final String COUNTRY_STATION_API = "list_entities_for_geography.php";

    /**
     * Not initialized, so it starts as false until some code sets it.
     */
    public static boolean SHOWING_BADGE_IN_DETAIL_Hike;

    /**
     * Unlike the names around it, this one begins with a slash, so it only gives a well-formed
     * path when appended to a base that has no trailing slash, such as URL_PRO_TRACER.
     */
    public static final String LOGIN_API = "/user/login";
    public static final String ENTITY_DETAILS_API = "getFirstLevelEntityDetails.php";
    public static final String API_GET_PARENT_ENTITY_FOR_HIKE = "getParentEntityForHike.php";
    public static final String CLOSEST_HIKE_API = "closest_hike.php";
    public static final String SUBSCRIBE_API = "subscribe.php";
    public static final String REST_PW_API = "lost_Password.php";
    public static final String MARKETING_API = "marketing.php";
    public static final String HIKE_TYPE_API = "hike_type_list.php";
    public static final String HIKE_PRESENTATION_API = "hike_presentation.php";
    public static final String CRITERIA_LIST_API = "criteria_list.php";
    public static final String USER_TRACKS_API = "list_user_hikes.php";
    public static final String PURCHASED_TRACK_API = "purchase.php";
    public static final String LOG_DOWNLOAD_API = "log_download.php";
    public static final String HIKE_SUB_TYPE_API = "hike_sub_type_list.php";
    public static final String PARTNERS_API = "partners_type_list.php";
    public static final String CHRONO_API = "add_chrono.php";
    public static final String END_HIKES_API = "add_evaluation.php";
    public static final String TILES_RESPONSE_API = "getTileServerForHike.php";
    public static final String UPDATE_USER_SETTING_API = "updateUserInfos.php";

    public static final String FOOT_HIKE_TYPE = "1";
    public static final String ALL_HIKE_TYPE = "4";

    public static final String LAT_ID = "lat";
    public static final String LNG_ID = "long";
    public static final String VISIBILITY_HIKE = "visibilityHike";
    public static final String REFERENCE_HIKE = "referenceHike";
    public static final String POI_ID = "poiid";
    public static final String HIKE_NAME = "hikeName";
    public static final String PROGRESS_PERCENT = "progressPercent";
    public static final String DURATION = "duration";

    public static final String POI_NATIVE_ACTION = "poi_native_action";
    public static final String DISPATCH_MODE_CONNECT_V2 = "loginV2";
    public static final String DISPATCH_MODE_MARKETING = "marketing";

    // UPDATE POSITION BROADCAST
    public static final String SERVICE_ALERT_TYPE_KEY = "alertType";

    /**
     * String values that label position updates inside a broadcast, read under the key
     * SERVICE_ALERT_TYPE_KEY. Sender and receiver must match them character for character.
     */
    public static final String SERVICE_ALERT_TYPE_UPDATE = "pdatePosition";
    public static final String SERVICE_ALERT_TYPE_UPDATE_LAT = "pdatePositionLat";
    public static final String SERVICE_ALERT_TYPE_UPDATE_LNG = "pdatePositionLang";
    public static final String SERVICE_ALERT_TYPE_UPDATE_ORIENTATION = "pdatePositionOrientation";
    public static final String SERVICE_ALERT_TYPE_DEBUG_POSITION = "pdateDebugPsition";

    public static final int WRONG_WAY_DISTANCE = 15;

    /**
     * Fixed entity identifiers kept as literal strings. ENTITY_ID below does not pick from these;
     * it reads its value from a string resource instead.
     */
    public static final String ENTITY_ID_QIMPERLE = "59cb78c4d98ff3.76307391";
    public static final String ENTITY_ID_DROMARDECHE = "5abe049b8bbcd7.87797133";
    public static final String ENTITY_ID_MHIKES = "582f027536ef89.12488";
    public static final String ENTITY_ID_EGA = "5b6066fd8c3457.57246713";
    public static final String ENTITY_ID_AURILLAC = "5a4e3f7ab34476.46689506";
    public static final String ENTITY_ID_VALLEE_DE_THONES = "5be0761dcc8160.91577883";
    public static final String CLUBMED_ENTITY_ID = "5adf142f31d974.45830682";

    /**
     * Resolved from the ENTITY_ID_TARGET string resource once, during class initialization. It is
     * not final, so code may overwrite it later, and from then on every reader sees the new value.
     */
    public static String ENTITY_ID = MhikesApplication.getInstance().getString(R.string.ENTITY_ID_TARGET);

    public static final String CLUB_MODEL = "clubModel";

    public static final int TAB_MAP = 0;
    public static final int TAB_LIST = 1;
    public static final int TAB_PARTNER = 2;

    /**
     * This is a boxed Boolean, so unboxing would fail only if some code assigned null; it starts
     * as false.
     */
    public static Boolean isSearchShownRegionPays = false;

    /**
     * Action string for the tracking service, followed by the extra keys that carry its
     * coordinates, speed, distances and POI details between the service and its receivers.
     */
    public static final String SERVICE_ACTION = "com.cytavio.traking.service";
    public static final String SERVICE_STARTED_LAT = "startedLat";
    public static final String SERVICE_STARTED_LONG = "startedLong";
    public static final String SERVICE_WRONG_WEY_POINT_NEW_LAT = "wrongNewLat";
    public static final String SERVICE_WRONG_WEY_POINT_NEW_LNG = "wrongNewLng";
    public static final String SERVICE_WRONG_WEY_POINT_LAST_LNG = "wrongLastLng";
    public static final String SERVICE_WRONG_WEY_POINT_LAST_LAT = "wrongLastLat";
    public static final String SERVICE_LOCATION_LATITUDE = "locationLatitude";
    public static final String SERVICE_LOCATION_LONGITUDE = "locationLongitude";
    public static final String SERVICE_SPEED_USER = "speedUser";
    public static final String SERVICE_DISTANCE_TO_NEXT_POI = "distanceToNextPoi";
    public static final String SERVICE_UPDATE_DISTANCE = "wrongDistance";
    public static final String SERVICE_ALERT_SHOW_PARKING = "parking";
    public static final String SERVICE_ALERT_POI_TYPE = "typePoi";
    public static final String SERVICE_ALERT_POI_ID = "poiId";
    public static final String SERVICE_ALERT_POI_TITLE = "titlePoi";
    public static final String SERVICE_ALERT_POI_REF = "service_alert_poi_ref";

    // SERVICE ALERT TYPES
    public static final int SERVICE_ALERT_TYPE_START_TRAKING = 0;
    public static final int SERVICE_ALERT_TYPE_WRONG_WAY = 1;
    public static final int SERVICE_ALERT_TYPE_UPDATE_PROGRESS = 2;
    public static final int SERVICE_ALERT_TYPE_END_TRAKING = 3;
    public static final int SERVICE_ALERT_TYPE_POI = 4;
    public static final int SERVICE_ALERT_TYPE_WRONG_WAY_NOTIF = 5;

    /**
     * These values continue after the alert types 0 to 5, skipping 6 and 7, so none of them
     * collides with an alert type in the same switch.
     */
    public static final int SERVICE_DISTANCE = 8;
    public static final int SERVICE_LOCATION = 9;
    public static final int SERVICE_SEND_POSITION_USER = 10;


    /**
     * The editor codes repeat 0 to 2 with the same meanings as the tracking alerts, but 3 means
     * distance here while SERVICE_ALERT_TYPE_END_TRAKING is also 3. A receiver therefore has to
     * know which service sent the value before it interprets it.
     */
    public static final int EDITOR_SERVICE_ALERT_TYPE_START_TRAKING = 0;
    public static final int EDITOR_SERVICE_ALERT_TYPE_WRONG_WAY = 1;
    public static final int EDITOR_SERVICE_ALERT_TYPE_UPDATE_PROGRESS = 2;
    public static final int EDITOR_SERVICE_DISTANCE = 3;

    public static final String PUBLISH_EDITOR_TYPE = "EditorType";

    public static final String PUBLISH_HIKE_NAME = "HikeName";
    public static final String PUBLISH_HIKE_AREA = "HikeArea";
    public static final String PUBLISH_HIKE_TYPE = "HikeType";
    public static final String PUBLISH_HIKE_DESCRIPTION = "HikeDescription";
    public static final String PUBLISH_HIKE_PICTURE = "HikePicture";
    public static final String PUBLISH_HIKE_TRACK_REF = "trackREF";
    public static final String PUBLISH_HIKE_DIFFICULTY = "HikeToughness";
    public static final String PUBLISH_HIKE_DURATION = "HikeDuration";
    public static final String PUBLISH_HIKE_TIME_STAMP = "timestamp";
    public static final String PUBLISH_HIKE_LATITUDE = "latitude";
    public static final String PUBLISH_HIKE_LONGITUDE = "longitude";
    public static final String PUBLISH_HIKE_ALTITUDE = "altitude";

    public static final String PUBLISH_HIKE_NOTE = "note";

    public static final String PUBLISH_POI_TYPE = "poi_type";

    public static final long DURATION_FORCE_TRACE_REPEAT = 50L;

    public static final int EASY_MONTAIN_EDITOR_SAVE_AFTER = 200;
    public static final int MAXIMUM_DISTANCE_TO_DISPLAY_POI = 15;

    /**
     * Declared as a boxed Boolean rather than boolean, so it is not a compile-time constant. The
     * fields initialized from it below copy its value while the class is being initialized.
     */
    public static final Boolean IS_FORCE_TRACE = true;

    public static final String DISTANCE_HORS_TRACE_SETTINGS = "distanceHorsTraceSettings";
    public static final String DEBUG_PREF_KEY = "prod";

    public static final Boolean IS_PROD = true;
    public static final String DEBUG_WIDTH_PREF_KEY = "debugWidth";
    public static final String DEBUG_GPS_WIDTH_PREF_KEY = "debugGps";
    public static final String DEBUG_MAX_BEFOR_PREF_KEY = "debugBefor";
    public static final String DEBUG_MAX_AFTER_PREF_KEY = "debugAfter";
    public static final String DEBUG_MAX_FILTER_PREF_KEY = "filter";

    public static final String SEND_POSITION = "sendPositionGps";
    public static final String SEND_POSITION_KEY = "sendPositionGpsKey";

    public static final long DURATION_SEND_POSITION = 60000;

    /**
     * Permission request codes come back in the permission result callback and are used to tell
     * requests apart, so each value must stay distinct; they run from 1 to 5.
     */
    public static final int REQUEST_PERMISSION_WRITE_READ_STORAGE = 1;
    public static final int REQUEST_PERMISSION_LOCATION = 2;
    public static final int REQUEST_PERMISSION_CALL_PHONE = 3;
    public static final int REQUEST_PERMISSION_CAMERA = 4;
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 5;
    public static final int REFRESH_NUMBER = 10;
    /**
     * Starts as null and lives only in memory, so it is empty again after the process restarts
     * until some code assigns it.
     */
    public static String UserToken;
    public static final String SHARED_PREFERENCES_KEY = "com.easymontain";
    public static final String HIKE_TILES_API = "sharedPrefHikeTilesApi";

    /**
     * The brand strings are non-final and are read by the flag initializers below. They are
     * declared first because static initializers run in textual order; if a flag came before its
     * string, it would read null and evaluate to false.
     */
    public static String mhikesEditor = "mhikesEditor";
    public static String mhikes = "mhikes";

    public static String quimperle = "quimperle";
    public static String aurillac = "aurillac";
    public static String dromardeche = "dromardeche";
    public static String gard = "gard";
    public static String ega = "ega";
    public static String valleDesThones = "valleDesThones";
    public static String clubMed = "clubMed";
    public static String quechua = "quechua";
    public static String sancy = "sancy";
    public static String kappaclub = "kappaclub";
    public static String viannecy = "viannecy";
    public static String regordane = "regordane";

    // Brand flags, set for the "mhikes" build
    public static boolean IS_MHIKES_EDITOR = "mhikes".equals(mhikesEditor);
    /**
     * Each flag, including IS_MHIKES_EDITOR above, is true only when its brand string equals
     * "mhikes". With the values shown, IS_MHIKES is true and every other flag is false, because
     * "mhikesEditor" and the other names differ from "mhikes". The flags are computed once at
     * class initialization, so changing a brand string afterwards does not update its flag.
     */
    public static boolean IS_QUIMPERLE = "mhikes".equals(quimperle);
    public static boolean IS_AURILLAC = "mhikes".equals(aurillac);
    public static boolean IS_DROMARDECHE = "mhikes".equals(dromardeche);
    public static boolean IS_MHIKES = "mhikes".equals(mhikes);
    public static boolean IS_GARD = "mhikes".equals(gard);
    public static boolean IS_EGA = "mhikes".equals(ega);
    public static boolean IS_VALLEDESTHONES = "mhikes".equals(valleDesThones);
    public static boolean IS_CLUBMED = "mhikes".equals(clubMed);
    public static boolean IS_QUECHA = "mhikes".equals(quechua);
    public static boolean IS_SANCY = "mhikes".equals(sancy);
    public static boolean IS_KAPPACKUB = "mhikes".equals(kappaclub);
    public static boolean IS_VIANNECY = "mhikes".equals(viannecy);
    public static boolean IS_REGORDANE = "mhikes".equals(regordane);

    /**
     * Global slot for a Parcours, held in memory and starting as null, so readers must handle the
     * case where nothing has been stored yet.
     */
    public static Parcours HIKESELECTED = null;
    public static final String VOCAL_PERMISSION_KEY = "vocalPermissionShown";


    public static final String SUBSCRIPTION_CONFIGURATION_PREF_KEY = "PrefSubcriptionConfiguration";
    public static final String SUBSCRIPTION_CONFIGURATION_KEY = "SubcriptionConfiguration";
    public static final String SUBSCRIPTION_BAYARD_CONFIGURATION_PREF_KEY = "PrefSubcriptionBayardConfiguration";

    public static final String IS_AUDIO_ENABLED = "isAudioEnabled";
    public static final String IS_GPS_ENABLED = "isGPSEnabled";
    public static final String IS_AUTO_CLOSE_ENABLED = "isAutoCloseEnabled";
    public static final String IS_SLEEP_ENABLED = "isSleepEnabled";
    public static final String IS_FROM_DRAWER = "isFromDrawer";
    public static final String IS_FROM_SEARCH = "isFromSearch";
    public static final String LOCATION_EXTRA = "locationExtra";
    public static final String SECURITY_INFORMATION = "securityInformation";
    public static final String IS_PARTENER_ENABLED = "isPartenerEnabled";
    public static final String IS_MAP = "isMap";

    public static final String PARCOURS = "parcours";
    public static final String PARTNERS = "partners";
    public static final String SLIDER_PARCOURS = "sliderParcours";

    public static final String TRACK_DETAIL_IMAGE_NAME = "thumb.jpg";
    public static final String TRACK_DETAIL_IMAGE_LIST_NAME = "thumb_list.jpg";
    public static final String TRACK_DETAIL_HTML_NAME = "start.html";
    public static final String TRACK_END_HTML_NAME = "end.html";
    public static final String TRACK_PROGRESS_DEFAULT_IMAGE_NAME = "deniv_deafult_background.png";
    public static final String TRACK_PROGRESS_COLORED_IMAGE_NAME = "deniv_colored_background.png";
    public static final String TRACK_PROGRESS_COLORED_IMAGE_NAME_DEFAULT = "deniv-B@2x.png";
    public static final String TRACK_PROGRESS_DEFAULT_IMAGE_NAME_DEFAULT = "deniv-A@2x.png";
    public static final String KEY_PATH_HIKE_FOLDER = "pathHike";
    public static final String KEY_PATH_HIKE_POI_FOLDER = "poiHikePath";
    public static final String KEY_EDIT_NAME = "mapEditorName";

    /**
     * Both share URLs are read from string resources when the class is first initialized. Being
     * final, they keep that value for the life of the process.
     */
    public static final String PUBLIC_TRACK_URL = MhikesApplication.getInstance().getString(R.string.share_public_url);
    public static final String NOT_PUBLIC_TRACK_URL = MhikesApplication.getInstance().getString(R.string.share_default_url);

    /**
     * The type codes are 0, 1, 2, 5 and 6, leaving 3 and 4 unused, so adding a new type there will
     * not collide with an existing one.
     */
    public static final int TYPE_COUNTRY = 0;
    public static final int TYPE_COUNTRY_CLOSED = 1;
    public static final int TYPE_HIKES = 2;
    public static final int TYPE_STATION = 5;
    public static final int TYPE_STATION_CLOSED = 6;

    public static final int WITH_TYPE = 0;
    public static final int WITH_NAME = 1;
    public static final int WITH_NAME_TYPE = 2;

    public static final String LAST_LOCATION = "lastLocation";
    /**
     * These two keys are the same strings as PUBLISH_HIKE_LATITUDE and PUBLISH_HIKE_LONGITUDE, so
     * the two groups overwrite each other if used in the same bundle or map.
     */
    public static final String LAST_LATITUDE = "latitude";
    public static final String LAST_LONGITUDE = "longitude";
    public static final String TRACK_REFERENCE = "trackReference";
    public static final String TRACK_ID = "trackId";

    /**
     * Mutable boxed flags shared across the process. Each starts with a non-null value, so
     * unboxing them only fails if some code assigns null.
     */
    public static Boolean ReadMore = true;
    public static Boolean IS_DOWNLOAD_BACKGROUND = false;
    public static Boolean IS_DOWNLOAD_CANCEL = false;
    public static final String TRACK_MAP_NAME_EXTRA = "mapName";

    /**
     * A one-element String array in the form expected by the Android permission request APIs. The
     * reference is final, but the array's contents are not.
     */
    public static final String[] LOCATION_PERMS = {android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * This flag and IS_SHOW_DIALOG_ON_DOWNLOAD both start as true, copied from IS_FORCE_TRACE.
     * After that they change independently of it.
     */
    public static Boolean IS_GPS_ENABLE = IS_FORCE_TRACE;

    public static final String MIN_DISTANCE_EDITOR = "minDistanceEditor";

    public static Boolean IS_DEMENTION_TAGGAGE_SENDED = false;
    public static final String ARG_IMAGE_PATH = "image_path";
    public static final String ARG_IMAGE_TYPE = "image_type";
    public static final String ARG_IMAGE_TITLE = "image_title";
    public static String ARG_IMAGE_IS_360_PANORAMA = "image_360_panorama";

    public static final String DOWNLOAD_PARCOURS_TO_DOWNLOADED = "DOWNLOAD_PARCOURS_TO_DOWNLOADED";
    /**
     * Starts as 0 and is not final; the meaning of other values is not defined in this class.
     */
    public static int CONNECTED_USING = 0;

    public static Boolean DOWNLOAD_IS_RUNNING = false;
    public static Boolean IS_SHOW_DIALOG_ON_DOWNLOAD = IS_FORCE_TRACE;

    public static final String HIKE_VISIBILITY = "hikeVisibility";
    public static final String HIKE_PRICE = "hikePrice";

    public static boolean isUserConnected = false;

    public static final String CLOSEST_HIKES_REFERENCES_KEY = "ClosestHikeReferencesKey";
    public static Boolean IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = false;
    public static Boolean IS_DOWNLOAD_CLOSEST_HIKE = false;

    public static final String ALERT_CGU_KEY = "AlertCguKey";
    public static final String ALERT_CGU_PREF_KEY = "AlertCguPrefKey";
    /**
     * Read from the CGU string resource once, during class initialization.
     */
    public static final String CGU_URL = MhikesApplication.getInstance().getString(R.string.CGU);

    /**
     * The constants v1 to v5 have ordinals 0 to 4, and name() returns their exact text, such as
     * "v3". Reordering or renaming them changes those values.
     */
    public enum ApiVersion {

        v1, v2, v3, v4, v5

    }

}
