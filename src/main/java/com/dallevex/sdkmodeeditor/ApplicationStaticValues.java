package com.dallevex.sdkmodeeditor;

import android.content.Context;

import com.dallevex.sdkmodeeditor.utils.NetworkAvailable;

/**
 * The editor's process-wide settings and state. EditorActivity sets the entity, the token and the
 * album from its start intent; the host app sets IS_CONNECTED_WITH_FACEBOOK at login and logout.
 */
public class ApplicationStaticValues {

    /** Picks the production server host for the REST calls (RestClient). */
    public static boolean IS_PROD = true;

    /** The entity the hikes are published to (the path segment of the upload URLs). */
    public static String ENTITY_ID;

    /** The logged-in user's token, sent as the Authorization header of the uploads. */
    public static String token;

    /** The folder under the external storage for photos, videos and sounds, e.g. "/Trekbook". */
    public static String ALBUM_NAME = "/Trekbook";

    /** Set by the upload screen's cancel button: the upload requests still to come are not sent. */
    public static boolean IS_CANCELLED = false;

    /** Whether the direction POI screen has already opened the camera. */
    public static boolean alreadyOpenedCam = false;

    /** Whether a recording was started on the map (leaving the map then asks first). */
    public static boolean mIsRecording = false;

    /** 1 when the user logged in with Facebook: such a user can't publish. */
    public static int IS_CONNECTED_WITH_FACEBOOK = 0;

    /** The version segment of the REST paths, e.g. ".../api/v2/hike_type_list.php". */
    public enum ApiVersion {
        v2
    }

    public static boolean isConnectedToNetwork(Context context) {
        return NetworkAvailable.isConnectedToNetwork(context);
    }
}
