/*
 * Handles the account lifecycle against the REST back end: email and password login, account
 * creation with or without a profile picture and with or without a country code, Facebook or
 * Google sign-in, local logout, password reset, and checking whether a stored token is still
 * valid. Each network method starts an asynchronous Retrofit call and reports the outcome later
 * through whichever of the three result listeners is set on the single shared instance when the
 * response arrives. Successful logins and registrations build a fresh AuthentificationCredentials,
 * copy name, token and logged-in flag into AuthentificatioManagerN, keep the object as the
 * in-memory cache and persist it on a background AsyncTask. isUserConnected reads that cache,
 * loading it from storage when empty, and compares the stored absolute expiry in seconds with the
 * clock.
 */
package com.cytavio.android.authentification.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.callabcks.AuthentificationLoginResultCallback;
import com.cytavio.android.authentification.callabcks.AuthentificationRegisterResultCallback;
import com.cytavio.android.authentification.callabcks.AuthentificationResetPasswordResultCallback;
import com.cytavio.android.authentification.helper.AuthentificationPersisterHelper;
import com.cytavio.android.authentification.helper.TracksHelper;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.AuthentificationResponse;
import com.cytavio.android.rest.model.LoginResponse;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.rest.model.ResetPasswordRequestObject;
import com.cytavio.android.rest.model.ResetPasswordResponseObject;
import com.cytavio.android.rest.model.Rights;
import com.cytavio.android.rest.model.SubscribeResponse;
import com.cytavio.android.tracks.manager.InitTracksManager;
import com.cytavio.android.tracks.manager.TracksManager;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

/**
 * Singleton that owns the session state and the login, register and reset-password listeners, and
 * also acts as an InitTracksManager listener for loadHikesFromInitTracks.
 */
public class AuthentificationManager implements InitTracksManager.OnIniTrackManagerListener {

    /**
     * *******************************************************
     * Static attributes
     * ********************************************************
     */
    /**
     * The TAG.
     */
    private static final String TAG = AuthentificationManager.class.getSimpleName();

    /**
     * The INSTANCE
     */
    private static AuthentificationManager INSTANCE;

    /**
     * *******************************************************
     * Attributes
     * ********************************************************
     */
    /**
     * The authentification callbacks.
     */
    private AuthentificationLoginResultCallback authentificationLoginResultCallback;
    /**
     * Register and reset-password listeners, alongside the login listener above. Each setter
     * replaces the previous value, so only the most recently set listener of each kind is
     * notified; every call site checks for null first, so with no listener set the result is
     * dropped.
     */
    private AuthentificationRegisterResultCallback authentificationRegisterResultCallback;
    private AuthentificationResetPasswordResultCallback authentificationResetPasswordResultCallback;

    /**
     * The user credentials.
     */
    private AuthentificationCredentials authentificationCredentials;

    /**
     * Language code of the default locale, read once when the singleton is built, for example "fr"
     * for a French locale; locale changes made later are not seen here. Only performLogin passes
     * it to RestClient, while the other requests build a region-qualified tag on each call.
     */
    String languageCode = Locale.getDefault().getLanguage();

    /**
    * The Image File.
    */
    private File file = null;

    /**
     * *******************************************************
     * Singleton pattern
     * ********************************************************
     */
    private AuthentificationManager() {
    }

    /**
     * Returns the one shared manager, creating it on the first call; every later call returns that
     * same object together with whatever listeners and credentials it already holds.
     */
    public static AuthentificationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AuthentificationManager();
        }
        return INSTANCE;
    }

    /**
     * *******************************************************
     * Helpers
     * ********************************************************
     */

    /**
     * Perform login on the api.
     *
     * @param aUserLogin    The user login.
     * @param aUserPassword The user password.
     */
    public void performLogin(final Context context, String aUserLogin, final String aUserPassword) {
        // Sends the login and password with an empty first argument and the cached language code.
        // The method returns at once; the outcome arrives later in success or failure below, which
        // are the only places a listener is called.
        RestClient.getApi("", languageCode).connectUser(aUserLogin, aUserPassword, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // A null body is handled by the final else branch; a non-null body can still carry
                // a server error, which is checked next.
                if(loginResponse!=null) {
                    Log.e("LoginResponse", "======> " + loginResponse.toString());
                    Log.e("LoginResponse", "======> " + loginResponse.getErrorDescription());
                    // The server can refuse a login inside a normal response by filling
                    // error_description; in that case the login listener receives that text
                    // through onAuthentificationLoginFailed and nothing is stored.
                    if(loginResponse.getErrorDescription()==null) {
                        String aUserToken = loginResponse.getAccessToken();
                        // The expiry from the response is divided by 1000 and cast to int, giving
                        // whole seconds; for example 3600000 becomes 3600, and any remainder below
                        // 1000 is dropped.
                        int expiresIn = (int) (loginResponse.getExpiresIn() / 1000);
                        // A body without a token counts as a failed login, but it is reported
                        // through onAuthentificationLoginSucceeded(false) rather than
                        // onAuthentificationLoginFailed, so listeners must check the flag and
                        // cannot expect a message.
                        if (aUserToken == null) {
                            if (authentificationLoginResultCallback != null) {
                                authentificationLoginResultCallback.onAuthentificationLoginSucceeded(false);
                            }
                        } else {
                            // Marks the session as connected both in the static flag and in
                            // AuthentificatioManagerN before the new credentials object exists.
                            ApplicationStaticValues.isUserConnected = true;
                            AuthentificatioManagerN.setLoggedIn(context, true);
                            // Runs before the new credentials are built, so it checks whatever was
                            // cached or stored from an earlier session.
                            AuthentificationManager.getInstance().isUserConnected(context);
                            // The full name is the first name, one space, then the last name, so
                            // first name X and last name Y give "X Y"; getUserResponse() is
                            // dereferenced without a check and must be present when a token is
                            // returned.
                            String userName = loginResponse.getUserResponse().getFirstName() + " " + loginResponse.getUserResponse().getLastName();
                            // Generate expires date
                            int expiresAt = (int) (System.currentTimeMillis() / 1000) + expiresIn;
                            // A fresh credentials object is built on each login rather than
                            // updating the old one, so any field not set below, such as countryISO
                            // or the social-login flag, holds whatever a new
                            // AuthentificationCredentials starts with.
                            authentificationCredentials = new AuthentificationCredentials();
                            authentificationCredentials.setUserEmail(aUserLogin);
                            authentificationCredentials.setUserToken(aUserToken);
                            authentificationCredentials.setLastName(loginResponse.getUserResponse().getLastName());
                            authentificationCredentials.setFirstName(loginResponse.getUserResponse().getFirstName());
                            authentificationCredentials.setFullName(userName);
                            AuthentificatioManagerN.setUserName(context, userName);
                            AuthentificatioManagerN.setToken(context, aUserToken);
                            // The numeric user id is turned into a string by concatenation, for
                            // example 42 becomes "42".
                            authentificationCredentials.setId("" + loginResponse.getUserResponse().getId());
                            authentificationCredentials.setRights(loginResponse.getRights());
                            // Stores the absolute expiry in seconds, not the lifetime: with the
                            // clock at 1000000 s and a lifetime of 3600 s the stored value is
                            // 1003600, which isUserConnected later compares with the current
                            // second.
                            authentificationCredentials.setExpiresIn((expiresAt));
                            authentificationCredentials.setUrlImage(loginResponse.getUserResponse().getProfilePicture());
                            authentificationCredentials.setDescription(loginResponse.getUserResponse().getDescription());
                            authentificationCredentials.setSex(loginResponse.getUserResponse().getSex());
                            // The password typed for this login is stored on the credentials
                            // alongside the token and is persisted with them.
                            authentificationCredentials.setCurrentPassword(aUserPassword);
                            authentificationCredentials.setMkikesAuthentificated(true);
                            // Only the email login path copies the default entity from the user
                            // response onto the credentials.
                            authentificationCredentials.setDefaultEntity(loginResponse.getUserResponse().getDefaultEntity());
                            // Save user credentials
                            saveMemorizedAuthentificationCredentials(authentificationCredentials, context);

                            // The listener is told of success after the save is queued; the
                            // in-memory cache is already updated by then, while the write to
                            // storage may still be running on the AsyncTask.
                            if (authentificationLoginResultCallback != null) {
                                authentificationLoginResultCallback.onAuthentificationLoginSucceeded(true);
                            }

                            // Builds a hyphenated language tag from the locale string: "fr_FR"
                            // becomes "fr-FR", while "fr" has no underscore and is used as it is.
                            String currentLang = Locale.getDefault().toString();
                            if(currentLang.contains("_")){
                                currentLang = currentLang.replace("_","-");
                            }
                            else {
                                currentLang = Locale.getDefault().toString();
                            }
                            // With the new token and language tag, calls
                            // TracksHelper.getUserTracksList and then asks InitTracksManager,
                            // built or reused for this context, to load the hike list from the
                            // API.
                            TracksHelper.getUserTracksList(loginResponse.getAccessToken(), currentLang);
                            InitTracksManager.getInstance(context).getListHikesFromApi();
                        }
                    }
                    else {
                        // Server-side refusal: the description from the body is handed to the
                        // login listener unchanged.
                        if(authentificationLoginResultCallback!=null){
                            authentificationLoginResultCallback.onAuthentificationLoginFailed(loginResponse.getErrorDescription());
                        }
                    }
                }
                else {
                    // With a null body the listener gets a plain false, and, only when a login
                    // listener is set, any cached credentials have their rights replaced by an
                    // empty Rights and are saved again; the token inside them is left as it was.
                    if (authentificationLoginResultCallback != null)
                    {
                        authentificationLoginResultCallback.onAuthentificationLoginSucceeded(false);
                        if (authentificationCredentials != null) {
                            authentificationCredentials.setRights(new Rights());
                            saveMemorizedAuthentificationCredentials(authentificationCredentials, context);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Starts from the localized unknown_error text, which is what the listener
                // receives when there is no body or the body cannot be read.
                String errorDescription = context.getResources().getString(R.string.unknown_error);
                try {
                    if (error.getResponse() != null && error.getResponse().getBody() != null) {
                        // Reads the raw error body; the cast expects Retrofit to have buffered it
                        // as a TypedByteArray, and any other body type throws ClassCastException,
                        // which the general catch below logs.
                        String errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        Gson gson = new Gson();
                        // Parses the body as a flat JSON object with string values. Gson returns
                        // null for an empty body, so map.get throws and the inner catch keeps
                        // unknown_error; a body that is not such an object throws
                        // JsonSyntaxException, caught by the outer handler.
                        Map<String, String> map = gson.fromJson(errorMsg, new TypeToken<Map<String, String>>(){}.getType());
                        try {
                            // error_description is preferred over error_detail. For
                            // {"error_detail":"x"} the listener gets "x"; if the object has
                            // neither key, errorDescription becomes null and the listener is
                            // handed null rather than unknown_error.
                            errorDescription = map.get("error_description");
                            if(errorDescription==null) {
                                errorDescription = map.get("error_detail");
                            }
                        }
                        catch(Exception ex) {
                            Log.i(TAG, "errorDetail Exception" + ex.getMessage());

                        }
                    }
                } catch (JsonSyntaxException ex) {
                    Log.i(TAG, "JsonSyntaxException Exception" + ex.getMessage());
                } catch (Exception ex) {
                    Log.i(TAG, "failure Exception" + ex.getMessage());
                }
                finally {
                    // The finally block means the login listener hears once on every failure path,
                    // whichever exception, if any, was caught above.
                    if (authentificationLoginResultCallback != null) {
                        authentificationLoginResultCallback.onAuthentificationLoginFailed(errorDescription);
                    }
                }
            }
        });
    }

    /**
     * Subscribe the api.
     *
     * @param userMail            The user email.
     * @param userFirstName       The user first name.
     * @param userLastName        The user last name.
     * @param nickName            The user nick name.
     * @param plainPassword_first The user pass word.
     * @param zipCode             The user zip code.
     * @param gender              The user gender.
     * @param about_me            The  user field about_me
     * @param screenshot_64       The path of the user image, or an empty string.
     * @param birthDate           The user birthdate.
     */
    public void createAccount(final Context context, String userMail, String userFirstName, String userLastName,
                              String nickName, String plainPassword_first, String zipCode, String gender, String about_me, String screenshot_64, long birthDate) {


        // Same hyphenated tag as in performLogin, for example "en_GB" becomes "en-GB"; it is sent
        // with the registration fields.
        String currentLang = Locale.getDefault().toString();
        if(currentLang.contains("_")){
            currentLang = currentLang.replace("_","-");
        }
        else {
            currentLang = Locale.getDefault().toString();
        }

        // Decodes the bundled placeholder picture and writes it as a PNG at quality 100 into a
        // "drawable" folder at the root of external storage. This happens on every call, on the
        // calling thread, before any request is made, even when a picture path is supplied.
        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.inscription_take_photo);
        File root= new File(Environment.getExternalStorageDirectory()+File.separator+ "drawable");
        boolean doSave = true;
        // mkdirs runs only when the folder is missing; if it returns false the PNG is not written,
        // yet filedefault below still names that path.
        if (!root.exists()) {
            doSave = root.mkdirs();
        }
        if (doSave) {
            saveBitmapToFile(root, "inscription_take_photo.png", bitmap, Bitmap.CompressFormat.PNG, 100);
        }
        else {
            Log.e("app", "Couldn't create target directory.");
        }

        // Path of the placeholder PNG; it is sent as the multipart picture when no image path is
        // given.
        File filedefault = new File(root +File.separator+ "inscription_take_photo.png");

        // screenshot_64 must not be null, because equals is called on it; an empty string selects
        // the placeholder branch and any other value is taken as a file path. The choice is stored
        // in the shared file field, which the success callback reads later.
        if (!screenshot_64.equals("")) {
            file = new File(screenshot_64);
            Log.e("FileImage", file.getAbsolutePath());
        }
        else
        {
            file = null;
        }

        // Both branches send the same fields plus a multipart picture. They differ in the API
        // method called, registerUser or registerUserWithoutImage, and in that only the
        // picked-image branch deletes the file after success.
        if (file != null)
        {
            TypedFile typedFile = new TypedFile("multipart/form-data", file);
            // Targets subscribe.php on API version v3. birthDate is sent as its decimal string,
            // for example 123456789 becomes "123456789", followed by the entity id and the
            // picture.
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "subscribe.php").
                    registerUser(userMail, userFirstName, userLastName, nickName, plainPassword_first, zipCode, currentLang,
                            gender, about_me, String.valueOf(birthDate), ApplicationStaticValues.ENTITY_ID, typedFile,
                            new Callback<SubscribeResponse>() {
                                @Override
                                public void success(final SubscribeResponse loginResponse, Response response) {
                                    // A null body is answered by
                                    // onAuthentificationRegisterSucceeded(false) in the last else
                                    // branch.
                                    if (loginResponse != null) {
                                        if(loginResponse.getErrorDescription()==null) {
                                            String aUserToken = loginResponse.getAccessToken();
                                            // Same milliseconds-to-seconds conversion as in
                                            // performLogin: a value of 7200000 becomes 7200.
                                            int expiresIn = (int) (loginResponse.getExpiresIn() / 1000);
                                            // A body without a token is reported to the register
                                            // listener as
                                            // onAuthentificationRegisterSucceeded(false), with no
                                            // message.
                                            if (aUserToken == null) {
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                                }
                                            } else {
                                                // Generate expires date
                                                int expiresAt = (int) (System.currentTimeMillis() / 1000) + expiresIn;
                                                // Built from the nested user response, so
                                                // getUserResponse() must be present whenever a token
                                                // is returned.
                                                String fullName = loginResponse.getUserResponse().getFirstName() + " " + loginResponse.getUserResponse().getLastName();

                                                authentificationCredentials = new AuthentificationCredentials();
                                                authentificationCredentials.setUserEmail(userMail);
                                                authentificationCredentials.setUserToken(aUserToken);
                                                authentificationCredentials.setLastName(loginResponse.getUserResponse().getLastName());
                                                authentificationCredentials.setFirstName(loginResponse.getUserResponse().getFirstName());
                                                authentificationCredentials.setFullName(fullName);
                                                AuthentificatioManagerN.setUserName(context, fullName);
                                                AuthentificatioManagerN.setToken(context, aUserToken);
                                                // This path turns on the logged-in flag in
                                                // AuthentificatioManagerN but, unlike performLogin,
                                                // leaves ApplicationStaticValues.isUserConnected
                                                // unchanged.
                                                AuthentificatioManagerN.setLoggedIn(context, true);
                                                // The numeric id is turned into a string by
                                                // concatenation, for example 7 becomes "7".
                                                authentificationCredentials.setId("" + loginResponse.getUserResponse().getId());
                                                authentificationCredentials.setRights(loginResponse.getRights());
                                                // Absolute expiry in seconds, computed as in
                                                // performLogin from the current second plus the
                                                // lifetime.
                                                authentificationCredentials.setExpiresIn(expiresAt);
                                                authentificationCredentials.setSex(loginResponse.getUserResponse().getSex());
                                                authentificationCredentials.setDescription(loginResponse.getUserResponse().getDescription());
                                                authentificationCredentials.setUrlImage(loginResponse.getUserResponse().getProfilePicture());
                                                // The registration password is kept on the
                                                // credentials and persisted with them.
                                                authentificationCredentials.setCurrentPassword(plainPassword_first);
                                                authentificationCredentials.setMkikesAuthentificated(true);
                                                // Save user credentials
                                                saveMemorizedAuthentificationCredentials(authentificationCredentials, context);

                                                // The register listener is notified after the save
                                                // is queued; the cache already holds the new
                                                // credentials at that moment.
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(true);
                                                }
                                                // Removes the picked image from the device once
                                                // registration has succeeded, using whatever file
                                                // the shared field refers to when this callback
                                                // runs.
                                                file.delete();

                                                // Rebuilds the hyphenated tag inside the callback;
                                                // the value from the enclosing method is shadowed by
                                                // this local of the same name.
                                                String currentLang = Locale.getDefault().toString();
                                                if (currentLang.contains("_")) {
                                                    currentLang = currentLang.replace("_", "-");
                                                } else {
                                                    currentLang = Locale.getDefault().toString();
                                                }
                                                // The new token and tag go to
                                                // TracksHelper.getUserTracksList; unlike
                                                // performLogin, no hike list is loaded through
                                                // InitTracksManager here.
                                                TracksHelper.getUserTracksList(loginResponse.getAccessToken(), currentLang);
                                            }
                                        }
                                        else {
                                            // Server errors carried in a successful body are
                                            // delivered through the login listener's
                                            // onAuthentificationLoginFailed, so that listener must
                                            // be set for a registration screen to see them.
                                            if(authentificationLoginResultCallback!=null){
                                                authentificationLoginResultCallback.onAuthentificationLoginFailed(loginResponse.getErrorDescription());
                                            }
                                        }
                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    Log.e("createAccount", " success =====> " + error.toString());
                                    // Localized fallback message, kept when the body cannot be cut
                                    // apart as expected.
                                    String errorDescription = context.getResources().getString(R.string.unknown_error);
                                    // Only an HTTP error that carries a response is decoded; a
                                    // network failure without one is reported as
                                    // onAuthentificationRegisterSucceeded(false) with no message.
                                    if (error.getResponse() != null) {
                                        try {
                                            // The message is cut out by character position rather
                                            // than parsed as JSON. The start s skips the key and
                                            // the three characters quote, colon, quote after it:
                                            // 17 + 3 = 20 for error_description, 12 + 3 = 15 for
                                            // error_detail, so a key at index 2 gives s = 22. When
                                            // neither key is present s stays 0.
                                            String errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                            int s = 0, e = 0;
                                            if (errorMsg.contains("error_description")) {
                                                s = errorMsg.indexOf("error_description") + 20;
                                            }
                                            else if(errorMsg.contains("error_detail")){
                                                s = errorMsg.indexOf("error_detail") + 15;
                                            }
                                            // The end e lies three characters before the second
                                            // occurrence of "errors" in the body. If "errors"
                                            // occurs fewer than twice, e is -1 - 3 = -4, substring
                                            // throws, the exception is logged and the listener
                                            // receives unknown_error.
                                            e = errorMsg.indexOf("errors", (errorMsg.indexOf("errors") + 1)) - 3;
                                            errorDescription = errorMsg.substring(s, e);

                                        } catch (JsonSyntaxException ex) {
                                            Log.i(TAG, "JsonSyntaxException Exception" + ex.getMessage());
                                        } catch (Exception ex) {
                                            Log.i(TAG, "failure Exception" + ex.getMessage());
                                        }
                                        // Whatever the cut produced, or the fallback, goes to
                                        // onAuthentificationRegisterFailed.
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterFailed(errorDescription);
                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }
                            });
        }
        else {
            // Placeholder branch: the PNG written at the start is sent as the picture, and nothing
            // is deleted afterwards.
            TypedFile typedFile = new TypedFile("multipart/form-data", filedefault);
            // Same endpoint and field order as the branch above, through registerUserWithoutImage.
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "subscribe.php").
                    registerUserWithoutImage(userMail, userFirstName, userLastName, nickName, plainPassword_first, zipCode, currentLang,
                            gender, about_me, String.valueOf(birthDate), ApplicationStaticValues.ENTITY_ID, typedFile,
                            new Callback<SubscribeResponse>() {
                                @Override
                                public void success(final SubscribeResponse loginResponse, Response response) {
                                    if (loginResponse != null) {
                                        if(loginResponse.getErrorDescription()==null) {
                                            String aUserToken = loginResponse.getAccessToken();
                                            // Lifetime in seconds, for example 1800000 becomes
                                            // 1800.
                                            int expiresIn = (int) (loginResponse.getExpiresIn() / 1000);
                                            if (aUserToken == null) {
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                                }
                                            } else {
                                                // Generate expires date
                                                int expiresAt = (int) (System.currentTimeMillis() / 1000) + expiresIn;
                                                String fullName = loginResponse.getUserResponse().getFirstName() + " " + loginResponse.getUserResponse().getLastName();

                                                // A new credentials object is built and cached; the
                                                // previous one is replaced.
                                                authentificationCredentials = new AuthentificationCredentials();
                                                authentificationCredentials.setUserEmail(userMail);
                                                authentificationCredentials.setUserToken(aUserToken);
                                                authentificationCredentials.setLastName(loginResponse.getUserResponse().getLastName());
                                                authentificationCredentials.setFirstName(loginResponse.getUserResponse().getFirstName());
                                                authentificationCredentials.setFullName(fullName);
                                                AuthentificatioManagerN.setUserName(context, fullName);
                                                AuthentificatioManagerN.setToken(context, aUserToken);
                                                // As in the image branch, only the
                                                // AuthentificatioManagerN flag is turned on here.
                                                AuthentificatioManagerN.setLoggedIn(context, true);
                                                authentificationCredentials.setId("" + loginResponse.getUserResponse().getId());
                                                authentificationCredentials.setRights(loginResponse.getRights());
                                                // This raw lifetime is replaced on the next line by
                                                // expiresAt, so the value that stays is the absolute
                                                // expiry in seconds, as in every other path.
                                                authentificationCredentials.setExpiresIn(loginResponse.getExpiresIn());
                                                authentificationCredentials.setExpiresIn(expiresAt);
                                                authentificationCredentials.setSex(loginResponse.getUserResponse().getSex());
                                                authentificationCredentials.setDescription(loginResponse.getUserResponse().getDescription());
                                                authentificationCredentials.setUrlImage(loginResponse.getUserResponse().getProfilePicture());
                                                authentificationCredentials.setCurrentPassword(plainPassword_first);
                                                authentificationCredentials.setMkikesAuthentificated(true);
                                                // Save user credentials
                                                saveMemorizedAuthentificationCredentials(authentificationCredentials, context);

                                                // The register listener hears of success after the
                                                // credentials are cached and their save is queued.
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(true);
                                                }

                                                String currentLang = Locale.getDefault().toString();
                                                if (currentLang.contains("_")) {
                                                    currentLang = currentLang.replace("_", "-");
                                                } else {
                                                    currentLang = Locale.getDefault().toString();
                                                }
                                                // Requests the user's tracks with the new token; no
                                                // hike list reload follows on this path.
                                                TracksHelper.getUserTracksList(loginResponse.getAccessToken(), currentLang);
                                            }
                                        }
                                        else {
                                            // As in the image branch, a server error in the body
                                            // is delivered to the login listener, not the register
                                            // listener.
                                            if(authentificationLoginResultCallback!=null){
                                                authentificationLoginResultCallback.onAuthentificationLoginFailed(loginResponse.getErrorDescription());
                                            }
                                        }

                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    Log.e("createAccount", " failure =====> " + error.toString());
                                    String errorDescription = context.getResources().getString(R.string.unknown_error);
                                    // Without an HTTP response the listener gets
                                    // onAuthentificationRegisterSucceeded(false) instead of a
                                    // message.
                                    if (error.getResponse() != null) {
                                        try {
                                            String errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                            int s = 0, e = 0;
                                            // Same positional cut as in the image branch; the
                                            // computed start offset is logged before the substring
                                            // is taken.
                                            if (errorMsg.contains("error_description")) {
                                                s = errorMsg.indexOf("error_description") + 20;
                                                Log.e("createAccount", " failure =====> " + s);
                                            }else if(errorMsg.contains("error_detail")){
                                                s = errorMsg.indexOf("error_detail") + 15;
                                                Log.e("createAccount", " failure =====> " + s);
                                            }
                                            e = (errorMsg.indexOf("errors",(errorMsg.indexOf("errors")+1)))-3;
                                            // Throws when e is negative or before s, for example
                                            // -4 when "errors" appears only once; the catch below
                                            // then leaves the unknown_error text in place.
                                            errorDescription = errorMsg.substring(s, e);
                                            Log.e("createAccount", " failure =====> " + errorDescription);

                                        } catch (JsonSyntaxException ex) {
                                            Log.i(TAG, "JsonSyntaxException Exception" + ex.getMessage());
                                        } catch (Exception ex) {
                                            Log.i(TAG, "failure Exception" + ex.getMessage());
                                        }
                                        // The cut text, or the fallback, is passed to
                                        // onAuthentificationRegisterFailed.
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterFailed(errorDescription);
                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }
                            });
        }


    }

    /**
     * Subscribe the api with country ISO.
     *
     * @param userMail            The user email.
     * @param userFirstName       The user first name.
     * @param userLastName        The user last name.
     * @param nickName            The user nick name.
     * @param plainPassword_first The user pass word.
     * @param zipCode             The user zip code.
     * @param gender              The user gender.
     * @param about_me            The  user field about_me
     * @param screenshot_64       The path of the user image, or an empty string.
     * @param birthDate           The user birthdate.
     * @param countryISO          The user country ISO code.
     */
    public void createAccountWithCountry(final Context context, String userMail, String userFirstName, String userLastName,
                              String nickName, String plainPassword_first, String zipCode, String gender, String about_me, String screenshot_64, long birthDate, String countryISO) {


        // Follows createAccount step by step and adds countryISO, which is sent in the request and
        // stored on the credentials.
        String currentLang = Locale.getDefault().toString();
        if(currentLang.contains("_")){
            currentLang = currentLang.replace("_","-");
        }
        else {
            currentLang = Locale.getDefault().toString();
        }

        // Rewrites the placeholder PNG to external storage on every call, as createAccount does,
        // before choosing a branch.
        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.inscription_take_photo);
        File root= new File(Environment.getExternalStorageDirectory()+File.separator+ "drawable");
        boolean doSave = true;
        if (!root.exists()) {
            doSave = root.mkdirs();
        }
        if (doSave) {
            saveBitmapToFile(root, "inscription_take_photo.png", bitmap, Bitmap.CompressFormat.PNG, 100);
        }
        else {
            Log.e("app", "Couldn't create target directory.");
        }

        // Placeholder file used when screenshot_64 is empty.
        File filedefault = new File(root +File.separator+ "inscription_take_photo.png");

        // screenshot_64 must not be null; the chosen file goes into the shared field that the
        // success callback later deletes.
        if (!screenshot_64.equals("")) {
            file = new File(screenshot_64);
            Log.e("FileImage", file.getAbsolutePath());
        }
        else
        {
            file = null;
        }

        if (file != null)
        {
            TypedFile typedFile = new TypedFile("multipart/form-data", file);

            // Calls registerUserQuimperle, which takes countryISO between the birth date and the
            // entity id.
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "subscribe.php").
                    registerUserQuimperle(userMail, userFirstName, userLastName, nickName, plainPassword_first, zipCode, currentLang,
                            gender, about_me, String.valueOf(birthDate), countryISO, ApplicationStaticValues.ENTITY_ID, typedFile,
                            new Callback<SubscribeResponse>() {
                                @Override
                                public void success(final SubscribeResponse loginResponse, Response response) {
                                    if (loginResponse != null) {
                                        if(loginResponse.getErrorDescription()==null) {
                                            String aUserToken = loginResponse.getAccessToken();
                                            // Lifetime converted to whole seconds, for example
                                            // 3600000 becomes 3600.
                                            int expiresIn = (int) (loginResponse.getExpiresIn() / 1000);
                                            // A body with no token is answered with
                                            // onAuthentificationRegisterSucceeded(false).
                                            if (aUserToken == null) {
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                                }
                                            } else {
                                                // Generate expires date
                                                int expiresAt = (int) (System.currentTimeMillis() / 1000) + expiresIn;
                                                String fullName = loginResponse.getUserResponse().getFirstName() + " " + loginResponse.getUserResponse().getLastName();

                                                authentificationCredentials = new AuthentificationCredentials();
                                                authentificationCredentials.setUserEmail(userMail);
                                                authentificationCredentials.setUserToken(aUserToken);
                                                authentificationCredentials.setLastName(loginResponse.getUserResponse().getLastName());
                                                authentificationCredentials.setFirstName(loginResponse.getUserResponse().getFirstName());
                                                authentificationCredentials.setFullName(fullName);
                                                AuthentificatioManagerN.setUserName(context, fullName);
                                                AuthentificatioManagerN.setToken(context, aUserToken);
                                                authentificationCredentials.setId("" + loginResponse.getUserResponse().getId());
                                                authentificationCredentials.setRights(loginResponse.getRights());
                                                // This lifetime is replaced two lines below by
                                                // expiresAt, so the stored value is the absolute
                                                // expiry.
                                                authentificationCredentials.setExpiresIn(loginResponse.getExpiresIn());
                                                // countryISO is recorded on the credentials only in
                                                // the country-aware registration paths.
                                                authentificationCredentials.setCountryISO(countryISO);
                                                authentificationCredentials.setExpiresIn(expiresAt);
                                                authentificationCredentials.setSex(loginResponse.getUserResponse().getSex());
                                                authentificationCredentials.setDescription(loginResponse.getUserResponse().getDescription());
                                                authentificationCredentials.setUrlImage(loginResponse.getUserResponse().getProfilePicture());
                                                authentificationCredentials.setCurrentPassword(plainPassword_first);
                                                // Unlike createAccount, this path also sets the
                                                // static connected flag.
                                                ApplicationStaticValues.isUserConnected = true;
                                                AuthentificatioManagerN.setLoggedIn(context, true);
                                                // At this point the field already holds the new
                                                // credentials with token and expiry, so
                                                // isUserConnected checks the new token rather than
                                                // an older session.
                                                AuthentificationManager.getInstance().isUserConnected(context);
                                                authentificationCredentials.setMkikesAuthentificated(true);
                                                // Save user credentials
                                                saveMemorizedAuthentificationCredentials(authentificationCredentials, context);

                                                // The register listener is told of success after the
                                                // save is queued.
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(true);
                                                }
                                                // Deletes the uploaded picture from the device after
                                                // success.
                                                file.delete();

                                                String currentLang = Locale.getDefault().toString();
                                                if (currentLang.contains("_")) {
                                                    currentLang = currentLang.replace("_", "-");
                                                } else {
                                                    currentLang = Locale.getDefault().toString();
                                                }
                                                // The track list for the new token is requested with
                                                // the hyphenated tag rebuilt just above.
                                                TracksHelper.getUserTracksList(loginResponse.getAccessToken(), currentLang);
                                            }
                                        }
                                        else {
                                            // A server error in the body goes to the login
                                            // listener's onAuthentificationLoginFailed.
                                            if(authentificationLoginResultCallback!=null){
                                                authentificationLoginResultCallback.onAuthentificationLoginFailed(loginResponse.getErrorDescription());
                                            }
                                        }
                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    Log.e("createAccount", " success =====> " + error.toString());
                                    String errorDescription = context.getResources().getString(R.string.unknown_error);
                                    // Only responses with an HTTP body are decoded; others are
                                    // reported as onAuthentificationRegisterSucceeded(false).
                                    if (error.getResponse() != null) {
                                        try {
                                            String errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                            int s = 0, e = 0;
                                            // Positional cut as in createAccount: 20 characters
                                            // past error_description or 15 past error_detail,
                                            // ending three characters before the second "errors".
                                            if (errorMsg.contains("error_description")) {
                                                s = errorMsg.indexOf("error_description") + 20;
                                            }
                                            else if(errorMsg.contains("error_detail")){
                                                s = errorMsg.indexOf("error_detail") + 15;
                                            }
                                            e = errorMsg.indexOf("errors", (errorMsg.indexOf("errors") + 1)) - 3;
                                            errorDescription = errorMsg.substring(s, e);

                                        } catch (JsonSyntaxException ex) {
                                            Log.i(TAG, "JsonSyntaxException Exception" + ex.getMessage());
                                        } catch (Exception ex) {
                                            Log.i(TAG, "failure Exception" + ex.getMessage());
                                        }
                                        // The listener gets the cut text, or unknown_error when
                                        // the cut failed.
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterFailed(errorDescription);
                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }
                            });
        }
        else
        {
            // Placeholder picture branch; the country code is still sent, through
            // registerUserWithoutImageQuimperle.
            TypedFile typedFile = new TypedFile("multipart/form-data", filedefault);
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "subscribe.php").
                    registerUserWithoutImageQuimperle(userMail, userFirstName, userLastName, nickName, plainPassword_first, zipCode, currentLang,
                            gender, about_me, String.valueOf(birthDate), countryISO, ApplicationStaticValues.ENTITY_ID, typedFile,
                            new Callback<SubscribeResponse>() {
                                @Override
                                public void success(final SubscribeResponse loginResponse, Response response) {
                                    if (loginResponse != null) {
                                        if(loginResponse.getErrorDescription()==null) {
                                            String aUserToken = loginResponse.getAccessToken();
                                            // Lifetime in whole seconds, the fraction below 1000
                                            // dropped.
                                            int expiresIn = (int) (loginResponse.getExpiresIn() / 1000);
                                            if (aUserToken == null) {
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                                }
                                            } else {
                                                // Generate expires date
                                                int expiresAt = (int) (System.currentTimeMillis() / 1000) + expiresIn;
                                                String fullName = loginResponse.getUserResponse().getFirstName() + " " + loginResponse.getUserResponse().getLastName();

                                                authentificationCredentials = new AuthentificationCredentials();
                                                authentificationCredentials.setUserEmail(userMail);
                                                authentificationCredentials.setUserToken(aUserToken);
                                                authentificationCredentials.setLastName(loginResponse.getUserResponse().getLastName());
                                                authentificationCredentials.setFirstName(loginResponse.getUserResponse().getFirstName());
                                                authentificationCredentials.setFullName(fullName);
                                                AuthentificatioManagerN.setUserName(context, fullName);
                                                AuthentificatioManagerN.setToken(context, aUserToken);
                                                authentificationCredentials.setId("" + loginResponse.getUserResponse().getId());
                                                authentificationCredentials.setRights(loginResponse.getRights());
                                                // Overwritten by expiresAt two lines later; the
                                                // persisted expiry is absolute seconds.
                                                authentificationCredentials.setExpiresIn(loginResponse.getExpiresIn());
                                                authentificationCredentials.setCountryISO(countryISO);
                                                authentificationCredentials.setExpiresIn(expiresAt);
                                                authentificationCredentials.setSex(loginResponse.getUserResponse().getSex());
                                                authentificationCredentials.setDescription(loginResponse.getUserResponse().getDescription());
                                                authentificationCredentials.setUrlImage(loginResponse.getUserResponse().getProfilePicture());
                                                authentificationCredentials.setCurrentPassword(plainPassword_first);
                                                // Sets both connected flags, as the image branch of
                                                // this method does.
                                                ApplicationStaticValues.isUserConnected = true;
                                                AuthentificatioManagerN.setLoggedIn(context, true);
                                                // The new token and expiry are already on the cached
                                                // object, so this check looks at them.
                                                AuthentificationManager.getInstance().isUserConnected(context);
                                                authentificationCredentials.setMkikesAuthentificated(true);
                                                // Save user credentials
                                                saveMemorizedAuthentificationCredentials(authentificationCredentials, context);

                                                // Register listener notified after caching and
                                                // queuing the save; the placeholder file is kept.
                                                if (authentificationRegisterResultCallback != null) {
                                                    authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(true);
                                                }

                                                String currentLang = Locale.getDefault().toString();
                                                if (currentLang.contains("_")) {
                                                    currentLang = currentLang.replace("_", "-");
                                                } else {
                                                    currentLang = Locale.getDefault().toString();
                                                }
                                                TracksHelper.getUserTracksList(loginResponse.getAccessToken(), currentLang);
                                            }
                                        }
                                        else {
                                            // A server error in the body reaches the login
                                            // listener.
                                            if(authentificationLoginResultCallback!=null){
                                                authentificationLoginResultCallback.onAuthentificationLoginFailed(loginResponse.getErrorDescription());
                                            }
                                        }

                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    Log.e("createAccount", " failure =====> " + error.toString());
                                    String errorDescription = context.getResources().getString(R.string.unknown_error);
                                    // Network failures without a response are reported as a plain
                                    // false to the register listener.
                                    if (error.getResponse() != null) {
                                        try {
                                            String errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                            int s = 0, e = 0;
                                            // Same offsets of 20 and 15 past the key, with each
                                            // start offset logged.
                                            if (errorMsg.contains("error_description")) {
                                                s = errorMsg.indexOf("error_description") + 20;
                                                Log.e("createAccount", " failure =====> " + s);
                                            }else if(errorMsg.contains("error_detail")){
                                                s = errorMsg.indexOf("error_detail") + 15;
                                                Log.e("createAccount", " failure =====> " + s);
                                            }
                                            // If "errors" occurs only once the end is -4,
                                            // substring throws, and unknown_error is what the
                                            // listener receives.
                                            e = (errorMsg.indexOf("errors",(errorMsg.indexOf("errors")+1)))-3;
                                            errorDescription = errorMsg.substring(s, e);
                                            Log.e("createAccount", " failure =====> " + errorDescription);

                                        } catch (JsonSyntaxException ex) {
                                            Log.i(TAG, "JsonSyntaxException Exception" + ex.getMessage());
                                        } catch (Exception ex) {
                                            Log.i(TAG, "failure Exception" + ex.getMessage());
                                        }
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterFailed(errorDescription);
                                    } else {
                                        if (authentificationRegisterResultCallback != null)
                                            authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                }
                            });
        }
    }


    // Store bitmap to sdcard
    public boolean saveBitmapToFile(File dir, String fileName, Bitmap bm,
                                    Bitmap.CompressFormat format, int quality) {

        // Writes bm to dir/fileName, replacing any file of that name, and returns true once
        // compress and close complete.
        File imageFile = new File(dir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);

            // compress encodes the bitmap into the stream; the callers here pass PNG at quality
            // 100, and PNG output does not depend on the quality value.
            bm.compress(format, quality, fos);

            fos.close();

            return true;
        }
        catch (IOException e) {
            // On an IOException, including a missing directory, which makes the FileOutputStream
            // constructor fail and leaves fos null, the stream is closed if it was opened and
            // false is returned.
            Log.e("app", e.getMessage());
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Registers or connects a user through a Facebook or Google account.
     *
     * @param apiVersion      First parameter passed to the rest client.
     * @param email           The user email.
     * @param headerNameFirst The user first name.
     * @param headerNameLast  The user last name.
     * @param socialId        The social account id.
     * @param socialToken     The social access token.
     */

    public void connectWithFacebookAndGoogle(Context context, String apiVersion, String email, String headerNameFirst, String headerNameLast, String socialId,
                                             String socialToken) {
        // Hyphenated language tag sent in the request body, for example "de_DE" becomes "de-DE".
        String currentLang = Locale.getDefault().toString();
        if(currentLang.contains("_")){
            currentLang = currentLang.replace("_","-");
        }
        else {
            currentLang = Locale.getDefault().toString();
        }
        // appName is one of two fixed names chosen by MhikesApplication.isAppMHikes();
        // resetPassword uses the same rule.
        String appName="mhikes";
        if(!MhikesApplication.isAppMHikes()){
            appName="bayard";
        }

        // apiVersion becomes the first RestClient argument and the raw locale string, with its
        // underscore kept, the second; the hyphenated tag, names, appName, social id and token and
        // entity id go into the request itself.
        RestClient.getApi(apiVersion,Locale.getDefault().toString()).
                registerUserWithFacebookAndGoogle(currentLang,email, headerNameFirst, headerNameLast, appName, socialId, socialToken, ApplicationStaticValues.ENTITY_ID,new Callback<AuthentificationResponse>() {
                    @Override
                    public void success(AuthentificationResponse loginResponse, Response response) {
                        if (loginResponse != null) {
                            if(loginResponse.getErrorDescription()==null) {
                                String aUserToken = loginResponse.getAccessToken();
                                // Lifetime in whole seconds; for example 5400000 becomes 5400.
                                int expiresIn = (int) (loginResponse.getExpiresIn() / 1000);
                                // A body without a token is reported to the register listener as a
                                // plain false.
                                if (aUserToken == null) {
                                    if (authentificationRegisterResultCallback != null) {
                                        authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                                    }
                                } else {
                                    // Names are read from the top level of
                                    // AuthentificationResponse, not from a nested user object as
                                    // in the email paths.
                                    String fullName = loginResponse.getFirstName() + " " + loginResponse.getLastName();
                                    // Generate expires date
                                    int expiresAt = (int) (System.currentTimeMillis() / 1000) + expiresIn;

                                    authentificationCredentials = new AuthentificationCredentials();
                                    authentificationCredentials.setUserEmail(email);
                                    authentificationCredentials.setUserToken(aUserToken);
                                    authentificationCredentials.setLastName(loginResponse.getLastName());
                                    authentificationCredentials.setFirstName(loginResponse.getFirstName());
                                    authentificationCredentials.setFullName(fullName);
                                    AuthentificatioManagerN.setUserName(context, fullName);
                                    AuthentificatioManagerN.setToken(context, aUserToken);
                                    // Social sign-in turns on the AuthentificatioManagerN flag but
                                    // leaves ApplicationStaticValues.isUserConnected unchanged.
                                    AuthentificatioManagerN.setLoggedIn(context, true);
                                    authentificationCredentials.setId("" + loginResponse.getId());
                                    authentificationCredentials.setRights(loginResponse.getRights());
                                    // The raw lifetime set here is replaced on the next line by
                                    // the absolute expiry in seconds.
                                    authentificationCredentials.setExpiresIn(loginResponse.getExpiresIn());
                                    authentificationCredentials.setExpiresIn(expiresAt);
                                    // Marks these credentials as coming from a social account and
                                    // not from the app's own accounts; no picture, sex,
                                    // description or password is stored on this path.
                                    authentificationCredentials.setFromWithFacebookAndGoogle(true);
                                    authentificationCredentials.setMkikesAuthentificated(false);

                                    // Save user credentials
                                    saveMemorizedAuthentificationCredentials(authentificationCredentials, context);

                                    if (authentificationRegisterResultCallback != null) {
                                        authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(true);
                                        // CONNECTED_USING is set to 1 only when a register
                                        // listener exists, because the assignment sits inside that
                                        // null check.
                                        ApplicationStaticValues.CONNECTED_USING = 1;
                                    }
                                    String currentLang = Locale.getDefault().toString();
                                    if (currentLang.contains("_")) {
                                        currentLang = currentLang.replace("_", "-");
                                    } else {
                                        currentLang = Locale.getDefault().toString();
                                    }
                                    // The user's tracks are requested with the new token; no hike
                                    // list reload follows.
                                    TracksHelper.getUserTracksList(loginResponse.getAccessToken(), currentLang);
                                }
                            }
                            else {
                                // A server error in the body goes to the login listener, as in the
                                // registration paths.
                                if(authentificationLoginResultCallback!=null){
                                    authentificationLoginResultCallback.onAuthentificationLoginFailed(loginResponse.getErrorDescription());
                                }
                            }

                        } else {
                            if (authentificationRegisterResultCallback != null)
                                authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String errorDescription = context.getResources().getString(R.string.unknown_error);
                        // Errors with a response are cut apart by position, 20 or 15 characters
                        // past the key and three before the second "errors"; errors without a
                        // response give the register listener a plain false.
                        if (error.getResponse() != null) {
                            try {
                                String errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                int s = 0, e = 0;
                                if (errorMsg.contains("error_description")) {
                                    s = errorMsg.indexOf("error_description") + 20;
                                }
                                else if(errorMsg.contains("error_detail")){
                                    s = errorMsg.indexOf("error_detail") + 15;
                                }
                                e = errorMsg.indexOf("errors", (errorMsg.indexOf("errors") + 1)) - 3;
                                errorDescription = errorMsg.substring(s, e);

                            } catch (JsonSyntaxException ex) {
                                Log.i(TAG, "JsonSyntaxException Exception" + ex.getMessage());
                            } catch (Exception ex) {
                                Log.i(TAG, "failure Exception" + ex.getMessage());
                            }
                            if (authentificationRegisterResultCallback != null)
                                authentificationRegisterResultCallback.onAuthentificationRegisterFailed(errorDescription);
                        } else {
                            if (authentificationRegisterResultCallback != null)
                                authentificationRegisterResultCallback.onAuthentificationRegisterSucceeded(false);
                        }
                    }
                });
    }


    /**
     * Logs out locally by replacing the cached and stored credentials with a token-less copy; no
     * request is sent to the server.
     */
    public void performLogout(final Context context) {
        if(context!=null) {
            // Initializes the Facebook SDK for the given context; skipped when context is null,
            // though the save below still receives that null context.
            FacebookSdk.sdkInitialize(context);
        }
        AuthentificationCredentials authentificationCredentials = new AuthentificationCredentials();
        authentificationCredentials.setUserToken(null);
        // A null token and an expiry of 0 make isUserConnected return false, since 0 minus the
        // current second is negative and the token check fails as well.
        authentificationCredentials.setExpiresIn(0);
        // The email and id of the previous session carry over into the logged-out record; with no
        // earlier credentials the email is an empty string and the id is left unset.
        if (this.authentificationCredentials != null) {
            authentificationCredentials.setUserEmail(this.authentificationCredentials.getUserEmail());
            authentificationCredentials.setId(this.authentificationCredentials.getId());
        } else {
            authentificationCredentials.setUserEmail("");
        }
        // An empty Rights object replaces whatever rights the session had.
        authentificationCredentials.setRights(new Rights());
        // The cache is swapped before saving; saveMemorizedAuthentificationCredentials assigns the
        // same object again and queues the write.
        this.authentificationCredentials = authentificationCredentials;
        saveMemorizedAuthentificationCredentials(authentificationCredentials, context);
    }

    /**
     * Discards the current InitTracksManager and TracksManager singletons, then creates a new
     * InitTracksManager for this context and registers this manager as its listener, so list
     * updates reach onTracksListUpdated.
     */
    private void loadHikesFromInitTracks(Context context) {
        InitTracksManager.removeInstance();
        TracksManager.removeInstance();
        InitTracksManager.getInstance(context).setOnIniTrackManagerListener(this);
        InitTracksManager.getInstance(context);
    }


    /**
     * Listener hook for InitTracksManager; no work is done when the track list changes.
     */
    @Override
    public void onTracksListUpdated(List<Parcours> tracksList) {
    }

    /**
     * Requests a password reset for the given email; results go only to the reset-password
     * listener.
     */
    public void resetPassword(Context context, String email) {

        // The email is wrapped in a ResetPasswordRequestObject and read back through getUserName()
        // to fill the request.
        ResetPasswordRequestObject requestObject = new ResetPasswordRequestObject(email);
        String currentLang = Locale.getDefault().toString();
        if(currentLang.contains("_")){
            currentLang = currentLang.replace("_","-");
        }
        else {
            currentLang = Locale.getDefault().toString();
        }
        String appName="mhikes";
        if(!MhikesApplication.isAppMHikes()){
            appName="bayard";
        }
        // getApiLostPassword receives the raw locale string, while the request carries the
        // hyphenated tag, the user name, appName and the entity id.
        RestClient.getApiLostPassword(Locale.getDefault().toString()).resetPassword(currentLang,requestObject.getUserName(),appName,ApplicationStaticValues.ENTITY_ID,new Callback<ResetPasswordResponseObject>() {
            @Override
            public void success(ResetPasswordResponseObject resetPasswordResponseObject, Response response) {
                // Stays null unless the body can be read as a JSON object holding error_detail or
                // error_description; here error_detail is checked first, the reverse of the order
                // in performLogin.
                String errorDescription = null;
                if(response!=null) {
                    try {
                        // Reads the raw response body even on success, so a successful result can
                        // still carry a message; any failure to read or parse is logged and leaves
                        // errorDescription null.
                        String errorMsg = new String(((TypedByteArray) response.getBody()).getBytes());
                        Gson gson = new Gson();
                        Map<String, String> map = gson.fromJson(errorMsg, new TypeToken<Map<String, String>>() {
                        }.getType());
                        errorDescription = map.get("error_detail");
                        if (errorDescription == null) {
                            errorDescription = map.get("error_description");
                        }
                    } catch (Exception ex) {
                        Log.i(TAG, "failure Exception" + ex.getMessage());
                    }
                }
                // Nothing is reported when the parsed body is null; otherwise the listener gets
                // the int from isResponse() together with the message, which may be null.
                if (resetPasswordResponseObject != null) {
                    if(authentificationResetPasswordResultCallback!=null){
                        int response_code = resetPasswordResponseObject.isResponse();
                        authentificationResetPasswordResultCallback.onAuthentificationResetPassSucceeded(response_code,errorDescription);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Only errors carrying an HTTP response are reported; a network failure with no
                // response produces no reset-password callback at all.
                if(error.getResponse()!=null) {
                    String errorMsg=null;
                    try {
                        // errorMsg first holds the raw body text, so if JSON parsing then fails
                        // that raw text is what reaches the listener; if parsing succeeds but both
                        // keys are missing, the listener receives null, and if the cast fails it
                        // also receives null.
                        errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        Gson gson = new Gson();
                        Map<String, String> map = gson.fromJson(errorMsg, new TypeToken<Map<String, String>>() {
                        }.getType());
                        errorMsg = map.get("error_detail");
                        if (errorMsg == null) {
                            errorMsg = map.get("error_description");
                        }
                    }
                    catch (Exception ex) {
                        Log.i(TAG, "failure Exception" + ex.getMessage());
                    }
                    if (authentificationResetPasswordResultCallback != null)
                        authentificationResetPasswordResultCallback.onAuthentificationResetPassFailed(errorMsg);

                }


            }
        });
    }

    /**
     * Password reset through a second endpoint. It sends the fixed action text "reset password",
     * always uses the first of the two app names, and places appName before the language tag.
     */
    public void resetPasswordDispatch(Context context, String email) {

        // The email is carried in a ResetPasswordRequestObject and read back with getUserName().
        ResetPasswordRequestObject requestObject = new ResetPasswordRequestObject(email);
        String currentLang = Locale.getDefault().toString();
        if(currentLang.contains("_")){
            currentLang = currentLang.replace("_","-");
        }
        else {
            currentLang = Locale.getDefault().toString();
        }
        String appName="mhikes";

        // The raw locale string selects the client, while the hyphenated tag goes into the request
        // after appName and before the entity id.
        RestClient.getApiLostPassword(Locale.getDefault().toString()).resetPasswordDispatch("reset password",requestObject.getUserName(),appName,currentLang,ApplicationStaticValues.ENTITY_ID,new Callback<ResetPasswordResponseObject>() {
            @Override
            public void success(ResetPasswordResponseObject resetPasswordResponseObject, Response response) {
                // Null unless the success body parses to an object with error_detail or, failing
                // that, error_description.
                String errorDescription = null;

                if(response!=null) {
                    try {
                        // Reads the raw body of a successful response; a wrong body type or bad
                        // JSON is logged and leaves the message null.
                        String errorMsg = new String(((TypedByteArray) response.getBody()).getBytes());
                        Gson gson = new Gson();
                        Map<String, String> map = gson.fromJson(errorMsg, new TypeToken<Map<String, String>>() {
                        }.getType());
                        errorDescription = map.get("error_detail");
                        if (errorDescription == null) {
                            errorDescription = map.get("error_description");
                        }
                    } catch (Exception ex) {
                        Log.i(TAG, "failure Exception" + ex.getMessage());
                    }
                }
                // The listener is called only for a non-null parsed body, with the isResponse()
                // code and the optional message.
                if (resetPasswordResponseObject != null) {
                    if(authentificationResetPasswordResultCallback!=null){
                        int response_code = resetPasswordResponseObject.isResponse();
                        authentificationResetPasswordResultCallback.onAuthentificationResetPassSucceeded(response_code,errorDescription);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // As in resetPassword, a failure without an HTTP response gives no callback.
                if(error.getResponse()!=null) {
                    String errorMsg=null;
                    try {
                        // errorMsg keeps the raw body when parsing fails after it was read, and
                        // becomes null when the parsed object has neither key.
                        errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        Gson gson = new Gson();
                        Map<String, String> map = gson.fromJson(errorMsg, new TypeToken<Map<String, String>>() {
                        }.getType());
                        errorMsg = map.get("error_detail");
                        if (errorMsg == null) {
                            errorMsg = map.get("error_description");
                        }
                    }
                    catch (Exception ex) {
                        Log.i(TAG, "failure Exception" + ex.getMessage());
                    }
                    if (authentificationResetPasswordResultCallback != null)
                        authentificationResetPasswordResultCallback.onAuthentificationResetPassFailed(errorMsg);

                }


            }
        });
    }
/**
     * Setter - Getter
     * ********************************************************
     */

    public void setAuthentificationLoginResultCallback(AuthentificationLoginResultCallback authentificationLoginResultCallback) {
        // Replaces the login listener; null stops login results from being delivered, since every
        // call site checks for null.
        this.authentificationLoginResultCallback = authentificationLoginResultCallback;
    }

    public void setAuthentificationRegisterResultCallback(AuthentificationRegisterResultCallback authentificationRegisterResultCallback) {
        // Replaces the register listener, which receives results from all three account creation
        // methods and from social sign-in.
        this.authentificationRegisterResultCallback = authentificationRegisterResultCallback;
    }

    public void setAuthentificationResetPasswordResultCallback(AuthentificationResetPasswordResultCallback authentificationResetPasswordResultCallback) {
        // Replaces the reset-password listener used by both reset methods.
        this.authentificationResetPasswordResultCallback = authentificationResetPasswordResultCallback;
    }

    /**
     * Reports whether stored credentials hold a token whose expiry has not passed, loading
     * credentials from storage if the cache is empty.
     */
    public boolean isUserConnected(Context context) {
        authentificationCredentials = getMemorizedAuthentificationCredentials(context);

        boolean vUserToken = false;
        boolean vUserTokenExpired = false;
        boolean vIsUserLoggedIn = false;

        // With no credentials at all both flags stay false and the result is false.
        if (authentificationCredentials != null) {
            if (authentificationCredentials.getUserToken() != null) {
                vUserToken = true;
            }
            // check expires in
            long nbr = authentificationCredentials.getExpiresIn() - (int) (System.currentTimeMillis() / 1000);
            if (nbr < 0) {
                vUserTokenExpired = true;
            }
        }

        // Both conditions are needed: a present but expired token and an unexpired record with a
        // null token both give false.
        if (vUserToken && !vUserTokenExpired) {
            vIsUserLoggedIn = true;
        }
        return vIsUserLoggedIn;
    }

    /**
     * Get the user credentials memorized.
     *
     * @param aContext The app context.
     * @return The memorized credentials.
     */
    public AuthentificationCredentials getMemorizedAuthentificationCredentials(Context aContext) {
        // The in-memory object is used whenever set, and storage is read only while the field is
        // null, so data written to storage by other means is not re-read while the singleton holds
        // credentials.
        if (authentificationCredentials == null) {
            // Get credentials from local
            authentificationCredentials = AuthentificationPersisterHelper.getMemorizedAuthentificationCredentials(aContext);
        }
        return authentificationCredentials;
    }

    /**
     * Save user credentials.
     *
     * @param aLoginResponse The credentials to keep and persist.
     * @param aContext       The app context.
     */
    public void saveMemorizedAuthentificationCredentials(AuthentificationCredentials aLoginResponse, Context aContext) {
        // The cache is updated synchronously, so getMemorizedAuthentificationCredentials and
        // isUserConnected see the new credentials at once, while the write to storage happens
        // later on the AsyncTask.
        authentificationCredentials = aLoginResponse;
        // A new task is built for each save, since an AsyncTask instance can be executed only
        // once.
        AsyncTaskAuthentificationCredentialsPersister vAsyncTask = new AsyncTaskAuthentificationCredentialsPersister(aContext);
        vAsyncTask.execute(authentificationCredentials);
    }

    /**
     * Persists authentification credentials to the local storage asynchronously.
     */
    public class AsyncTaskAuthentificationCredentialsPersister extends AsyncTask<AuthentificationCredentials, Void, Void> {
        /**
         * Context handed to the persister helper; it is held only until the background write ends.
         */
        private Context context;

        public AsyncTaskAuthentificationCredentialsPersister(Context aContext) {
            context = aContext;
        }

        @Override
        protected Void doInBackground(AuthentificationCredentials... params) {
            // Only the first argument is written; saveMemorizedAuthentificationCredentials passes
            // exactly one object.
            try {
                // Save credentials to local storage
                AuthentificationPersisterHelper.saveAuthentificationCredentials(params[0], context);
            } catch (Exception e) {
                // Any exception from the helper is logged and swallowed, so the caller is not told
                // that persisting failed and the in-memory cache stays as set.
                Log.e("test", "exeption" + e);
            } finally {
                // Drops the context reference once the write has finished or failed, so the task
                // does not keep it alive after running.
                context = null;
            }
            return null;
        }
    }

}
