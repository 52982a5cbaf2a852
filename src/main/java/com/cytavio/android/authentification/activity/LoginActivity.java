/*
 * Runs the login screen, which offers three ways to sign in: email and password, Facebook, and
 * Google. Every path ends in a call on the shared AuthentificationManager, and the manager reports
 * back through this activity's login and register callbacks. The email path is validateInputs,
 * then startAuthentificationLoginProcess, then performLogin. The Facebook path is a Graph "me"
 * request, then the terms dialog, then connectFacebook. The Google path is signIn, the sign-in
 * intent, onActivityResult, handleSignInResult, retrieveTokenTask, and then either
 * connectWithGplus or the terms dialog. The callbacks are registered only between onResume and
 * onPause, and the "SOURCE" extra decides whether a successful login opens the home screen or goes
 * back.
 */
package com.cytavio.android.authentification.activity;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.HomeActivity;
import com.cytavio.android.R;
import com.cytavio.android.authentification.callabcks.AuthentificationLoginResultCallback;
import com.cytavio.android.authentification.callabcks.AuthentificationRegisterResultCallback;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.BaseActivity;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.profile.fragment.ProfileFragmentBase;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.MailValidator;
import com.cytavio.android.utils.NetworkHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both manager result callbacks and the Google connection-failure listener, so the
 * authentication manager and the Google client report straight back into this screen.
 */
public class LoginActivity extends BaseActivity implements AuthentificationLoginResultCallback, AuthentificationRegisterResultCallback, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    protected ProfileFragmentBase.OnProfileFragmentInteractionListener mListenerLog;
    /**
     * Both flags are written by the focus-loss listeners and by validateInputs. validateInputs
     * recomputes them from the current field text before they are read, so the listener values
     * only decide which errors are shown.
     */
    private boolean isValidMail;
    private boolean isValidPassword;

    @BindView(R.id.email_edit_text)
    MaterialEditText userEmailEditText;
    @BindView(R.id.password_edit_text)
    MaterialEditText passwordEditText;
    @BindView(R.id.progressBar1)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.loading_msg_text_log)
    TextView loadingMsg;
    @BindView(R.id.checkmark_icon)
    ImageView checkMarkIcon;
    @BindView(R.id.inscription_button)
    TextView inscriptionButton;
    @BindView(R.id.login_screen_waiting_view)
    View mLoginWaitingView;
    /**
     * Both handlers are created again on each successful result and drive the two-step success
     * animation: the first shows the check mark, and the second hides the overlay and navigates.
     */
    private Handler loginSucceedHandler;
    private Handler loginHandler;
    private String userEmail;
    private String userPassword;
    /**
     * Holds the "SOURCE" value from saved state or the launching intent, and is forwarded to every
     * intent this screen starts. A null value or "homeScreen" makes a successful login open
     * HomeActivity; any other value makes it go back instead.
     */
    private String sourceActivity;
    private OnLoginFragmentListener mListener;
    private AlertDialogFragment loginDialogFragment;
    private AlertDialogFragment registerDialogFragment;
    private AlertDialogFragment connectionDialogFragment;
    private TextView lostPasswordButton;
    private CallbackManager callbackManager;
    /**
     * The Graph response and its access token are parked here between the Graph callback and the
     * terms dialog, because connectFacebook only runs once the dialog is accepted.
     */
    private JSONObject userSelected;
    private String tokenSelected;
    private ProfileTracker profileTracker;

    @BindView(R.id.sign_in_button)
    RelativeLayout signInButton;


    private String id = "";
    /**
     * Written by retrieveTokenTask on its worker thread. The token string is also used as the
     * shared-preferences key that records whether the Google terms were accepted.
     */
    private String accessTokenGooglePlus = "";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private boolean DialogueIsShow = false;
    /**
     * Used as the request code for both the interactive Google sign-in intent and the
     * token-recovery intent; onActivityResult tells the two apart with tokenRecoveryPending.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog mProgressDialog;
    /**
     * The last Google sign-in result, kept so that token recovery and the terms dialog can replay
     * handleSignInResult without launching a new sign-in intent.
     */
    private GoogleSignInResult result;
    /**
     * Volatile because retrieveTokenTask sets it on a background thread and onActivityResult reads
     * and clears it on the main thread.
     */
    private volatile boolean tokenRecoveryPending = false;

    private AlertDialogFragment fbErrorDialogFragment;

    @BindView(R.id.login_facebook_button)
    LoginButton loginFacebookButton;
    @BindView(R.id.sign_up_button)
    Button signUpButton;

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before setContentView because the layout contains the Facebook
        // LoginButton.
        FacebookSdk.sdkInitialize(this);

        setContentView(R.layout.activity_login);

        setStatusBarColor(getResources().getColor(R.color.primary_color_app));
        // This view is looked up by hand before ButterKnife runs. Its click handler reads bound
        // fields, which works because clicks only arrive after bind below has completed.
        lostPasswordButton = findViewById(R.id.lost_password_button);

        lostPasswordButton.setPaintFlags(lostPasswordButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lostPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideKeyboard(userEmailEditText);
                HideKeyboard(passwordEditText);
                LoginActivity activity = LoginActivity.this;
                Intent intent = new Intent(LoginActivity.this, ForgettenPasswordActivity.class);
                startNextIntentWithoutAnimation(intent);
            }
        });
        // Must run before any call below that touches a bound view, such as the waiting overlay,
        // the edit texts or the Facebook button.
        ButterKnife.bind(this);
        // Besides reading "SOURCE", this creates callbackManager, so it has to precede
        // loginFaceBook, which registers the Facebook callback on that manager.
        getValuesFromBundle(savedInstanceState);

        initLoginGooglePlus();


        listenerToAllEditText();
        hideLoginWaitingView();
        fillDataInForm();
        loginFaceBook();

        MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), "Login", " ");


    }

    /**
     * Wires the Facebook button. On success it asks the Graph API for the user's fields and stores
     * them with the token, then shows the terms dialog keyed by the Facebook id; nothing is sent
     * to the server until that dialog is accepted. Errors and bad responses show a toast, send an
     * error report through NetworkHelper, and log out of Facebook.
     */
    private void loginFaceBook() {
        loginFacebookButton.setReadPermissions("email");
        loginFacebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        final AccessToken accessToken = loginResult.getAccessToken();
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // Stored on the activity because the terms dialog's
                                            // accept button calls connectFacebook later with these
                                            // values.
                                            LoginActivity.this.userSelected = object;
                                            LoginActivity.this.tokenSelected = accessToken.getToken();
                                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                            // getString throws JSONException when "id" is absent,
                                            // which sends control to the error branch below
                                            // instead of showing the dialog.
                                            showCgvDialog(object.getString("id"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // The error reporting is wrapped on its own, so a
                                            // failure while building the toast or the email is
                                            // swallowed rather than thrown from the Graph
                                            // callback.
                                            try {
                                                final String errorConnectToFb = getResources()
                                                        .getString(R.string.fb_connection_error);
                                                final String titleError = getResources().getString(R.string.warning);
                                                Toast.makeText(LoginActivity.this, errorConnectToFb, Toast.LENGTH_LONG).show();
                                                NetworkHelper.sendFacebookErrorEmail(LoginActivity.this, getResources().getString(
                                                        R.string.fb_connection_error_email) + e.toString(), getResources()
                                                        .getString(R.string.fb_connection_error_email_subject));
                                                LoginManager.getInstance().logOut();
                                            } catch (Exception e1) {

                                            }
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // connectFacebook reads all four of these fields with getString. If any of
                        // them is absent, for example when the email permission was declined, it
                        // shows the Facebook error message and no login request is sent.
                        parameters.putString("fields", "id, first_name, last_name, email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.i("LoginAc", "Verif FB connect onCancel is called ");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        try {
                            final String errorConnectToFb = getResources()
                                    .getString(R.string.fb_connection_error);
                            Toast.makeText(LoginActivity.this, errorConnectToFb, Toast.LENGTH_LONG).show();
                            NetworkHelper.sendFacebookErrorEmail(LoginActivity.this, getResources().getString(
                                    R.string.fb_connection_error_email) + error.toString(), getResources()
                                    .getString(R.string.fb_connection_error_email_subject));
                            LoginManager.getInstance().logOut();
                        } catch (Exception e) {

                        }
                    }
                }

        );
        // The tracker's change handler is empty; onDestroy stops it.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            }
        };
    }


    /**
     * Each field gets two helpers. A watcher clears the field's error as soon as it holds text. A
     * focus listener flags the field when it loses focus while empty. The email focus check only
     * tests for emptiness; the address format is checked by validateMail on submit.
     */
    private void listenerToAllEditText() {
        userEmailEditText.addTextChangedListener(new RemoveEditTextWatcher(userEmailEditText));
        HideKeyboard(userEmailEditText);
        userEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (userEmailEditText.getText().toString().equalsIgnoreCase("")) {
                        userEmailEditText.setError(getString(R.string.not_valid_email));
                        isValidMail = false;
                    } else {
                        isValidMail = true;
                    }
                }

            }
        });

        passwordEditText.addTextChangedListener(new RemoveEditTextWatcher(passwordEditText));
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (passwordEditText.getText().toString().equalsIgnoreCase("")) {
                        passwordEditText.setError(getString(R.string.login_View_No_Password_Text));
                        isValidPassword = false;
                    } else {
                        isValidPassword = true;
                    }
                }

            }
        });

        HideKeyboard(userEmailEditText);

    }

    /**
     * Saved state takes priority over the intent extras. For example, after a rotation the saved
     * "SOURCE" is used, and if the saved bundle has no "SOURCE" key, sourceActivity becomes null
     * even when the intent carried one. This method also keeps the keyboard hidden and creates the
     * Facebook callback manager.
     */
    private void getValuesFromBundle(Bundle savedInstanceState) {
        Bundle mBundle = getIntent().getExtras();

        if (savedInstanceState != null || mBundle != null) {
            this.sourceActivity = savedInstanceState != null ? savedInstanceState.getString("SOURCE") : mBundle.getString("SOURCE");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        callbackManager = CallbackManager.Factory.create();
    }



    /**
     * Shows the overlay and sends the Facebook identity to the login_facebook.php endpoint through
     * the shared manager. The outcome comes back through this activity's registered callbacks.
     */
    private void connectWithFacebook(String mail, String firstName, String lastName, String facebookID, String accessTokenF) {
        showLoginWaitingView();
        AuthentificationManager.getInstance().connectWithFacebookAndGoogle(this, "login_facebook.php", mail, firstName, lastName, facebookID, accessTokenF);
    }


    /**
     * The reference is dropped after dismissing, so showProgressDialog builds a fresh dialog the
     * next time it is needed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * When the device country no longer matches MhikesApplication.myStateLang, the app's launch
     * intent is started with CLEAR_TASK, which rebuilds the task under the new locale. The catch
     * covers a null myStateLang or a null launch intent; either is only logged.
     */
    @Override
    public void onResume() {
        String myLang = Locale.getDefault().getCountry();
        try {
            if (!MhikesApplication.myStateLang.equals(myLang)) {
                Intent restartIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
            }
        } catch (Exception e) {
            Log.i(TAG, "NoSuchAlgorithmException " + e.getMessage());
        }
        super.onResume();
        // Registered here and cleared in onPause, so the manager holds a reference to this
        // activity only while it is in the foreground.
        AuthentificationManager.getInstance().setAuthentificationLoginResultCallback(this);
        AuthentificationManager.getInstance().setAuthentificationRegisterResultCallback(this);
        HideKeyboard(userEmailEditText);

        if (getApplicationContext() != null) {
            MhikesApplication.getInstance().trackScreenView(
                    getApplicationContext().getResources().getString(R.string.analytics_screen_connexion_a_l_application));
        }


    }

    /**
     * Undoes the onResume registration, hides the overlay, and dismisses the dialogs this screen
     * may have open, so none of them outlives the visible activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        AuthentificationManager.getInstance().setAuthentificationLoginResultCallback(null);
        AuthentificationManager.getInstance().setAuthentificationRegisterResultCallback(null);
        hideLoginWaitingView();
        if (connectionDialogFragment != null) {
            connectionDialogFragment.dismiss();
        }

        if (loginDialogFragment != null) {
            loginDialogFragment.dismiss();
        }

        if (fbErrorDialogFragment != null) {
            fbErrorDialogFragment.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }

    }

    /**
     * Only a non-null source is written, so getValuesFromBundle reads null from a bundle saved
     * without one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sourceActivity != null) {
            outState.putString("SOURCE", sourceActivity);
        }

    }

    /**
     * The email is validated first, and the password is only checked when the email passes, so a
     * bad email never also shows a password error. For example, email and password both empty
     * gives only the email error and returns false; a valid email with an empty password sets the
     * password error and returns false. The result equals isValidMail && isValidPassword.
     */
    private boolean validateInputs() {
        boolean isEmailValidated = validateMail();
        String password = passwordEditText.getText().toString();
        if (isEmailValidated) {
            isValidMail = true;
            if (password.equalsIgnoreCase("")) {
                passwordEditText.setError(getString(R.string.login_View_No_Password_Text));
                isValidPassword = false;
            } else {
                isValidPassword = true;
            }
        } else {
            isValidMail = false;
        }

        return !(!isValidMail || !isValidPassword);
    }

    /**
     * Check if the email is valid or not
     */
    public boolean validateMail() {
        // An empty field and a failed MailValidator check both set the same not_valid_email error
        // and clear the flag.
        String mail = userEmailEditText.getText().toString();
        if (mail.equalsIgnoreCase("")) {
            userEmailEditText.setError(getString(R.string.not_valid_email));
            isValidMail = false;

        } else if (MailValidator.isEmailValid(mail)) {
            isValidMail = true;
        } else {
            userEmailEditText.setError(getString(R.string.not_valid_email));
            isValidMail = false;
        }
        return isValidMail;
    }

    /**
     * Fill the user email automatically in the form, if credentials were memorized.
     */
    private void fillDataInForm() {
        // Only the remembered email is put back into the form; the password field is left as it
        // is.
        AuthentificationCredentials authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
        if (authentificationCredentials != null) {
            userEmail = authentificationCredentials.getUserEmail();
            userEmailEditText.setText(userEmail);
            HideKeyboard(userEmailEditText);
        }
    }

    /**
     * This is the Google sign-in entry point; the keyboard is hidden before the Google account
     * picker takes over.
     */
    @OnClick(R.id.sign_in_button)
    public void signInButtonClicked(View view) {
        HideKeyboard(userEmailEditText);
        HideKeyboard(passwordEditText);
        signIn();

    }

    /**
     * Despite its name, this runs the email and password login, and only when validateInputs
     * passes.
     */
    @OnClick(R.id.sign_up_button)
    public void signUTextClicked(View view) {

        HideKeyboard(userEmailEditText);
        HideKeyboard(passwordEditText);

        if (validateInputs()) {
            startAuthentificationLoginProcess();
        }
    }

    /**
     * Start the authentification process.
     */
    private void startAuthentificationLoginProcess() {
        // Without an active network, only the connection-lost dialog is shown. With one, the
        // button is disabled until a login result callback re-enables it, which blocks a second
        // submission while the request is pending.
        boolean isConnected = NetworkHelper.checkActiveNetwork(getApplicationContext());
        if (isConnected) {
            showLoginWaitingView();
            collectUserDataFromUi();
            AuthentificationManager.getInstance().performLogin(this, userEmail, userPassword);
            signUpButton.setEnabled(false);
        } else {
            showConnectionErrorMessage();
            signUpButton.setEnabled(true);
        }
    }


    /**
     * Opens registration and finishes this screen, so going back from registration does not return
     * here.
     */
    @OnClick(R.id.inscription_button)
    public void inscriptionTextClicked(View view) {
        HideKeyboard(userEmailEditText);
        HideKeyboard(passwordEditText);
        Intent mIntent = new Intent(this, InscriptionActivity.class);
        startNextIntentWithoutAnimation(mIntent);
        finish();

    }

    public interface OnLoginFragmentListener {

    }

    /**
     * Forwards "SOURCE" and uses CLEAR_TOP with SINGLE_TOP, so an existing HomeActivity in the
     * task is brought forward and the activities above it are removed. The slide-out-down
     * transition is used here.
     */
    private void startNextIntentWithAnimation(Intent mIntent) {
        mIntent.putExtra("SOURCE", sourceActivity);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_down);
    }

    /**
     * Forwards "SOURCE", starts the target with NEW_TASK, and passes zero transition resources, so
     * the screen change has no animation.
     */
    private void startNextIntentWithoutAnimation(Intent mIntent) {
        mIntent.putExtra("SOURCE", sourceActivity);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * The check mark stays hidden here and in hideLoginWaitingView; only the success callbacks
     * reveal it, once the spinner has gone.
     */
    private void showLoginWaitingView() {
        mLoginWaitingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadingMsg.setVisibility(View.VISIBLE);
        checkMarkIcon.setVisibility(View.GONE);
    }

    private void hideLoginWaitingView() {
        mLoginWaitingView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingMsg.setVisibility(View.GONE);
        checkMarkIcon.setVisibility(View.GONE);
    }


    private void collectUserDataFromUi() {
        userEmail = userEmailEditText.getText().toString();
        userPassword = passwordEditText.getText().toString();
    }

    /**
     * Shows the terms dialog for the Facebook path. The underlined text opens
     * ApplicationStaticValues.CGU_URL in a browser. Declining just closes the dialog. Accepting
     * sets the SDK's Facebook flag, records acceptance under the Facebook id in the default
     * preferences, and calls connectFacebook with the Graph data stored earlier.
     */
    private void showCgvDialog(String id) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.cgu_custom_message, null);
        TextView title = (TextView) mView.findViewById(R.id.cgu_title_text);
        TextView underlinedLink = (TextView) mView.findViewById(R.id.cgu_underlined_text);
        title.setText(getString(R.string.cgu_content) + " " + getResources().getString(R.string.app_name));
        underlinedLink.setText(Html.fromHtml("<u>" + getString(R.string.alert_cgu_title_login) + " " + getResources().getString(R.string.app_name) + "</u>"));
        underlinedLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlCgu = ApplicationStaticValues.CGU_URL;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(urlCgu));
                startActivity(browserIntent);
            }
        });
        new MaterialDialog.Builder(this).title(getString(R.string.alert_cgu_title_login) + " " + getResources().getString(R.string.app_name)).customView(mView, true)

                .negativeText(R.string.alert_cgv_non)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })

                .positiveText(R.string.alert_cgv_oui)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Set before connecting, so other code reading the flag sees this as a
                        // Facebook session.
                        com.dallevex.sdkmodeeditor.ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK = 1;
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                        edit.putBoolean(id, true).apply();
                        dialog.dismiss();
                        connectFacebook(userSelected, tokenSelected);
                    }
                }).show();

        DialogueIsShow = true;

    }

    /**
     * If the user login succeeded, display the success animation, then go back or open the home screen.
     */
    @Override
    public void onAuthentificationLoginSucceeded(boolean succeeded) {
        try {
            if (succeeded) {
                loadingMsg.setText(getResources().getString(R.string.getting_user_id));
                loginHandler = new Handler();
                loginSucceedHandler = new Handler();
                loginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        checkMarkIcon.setVisibility(View.VISIBLE);
                        loadingMsg.setText(getResources().getString(R.string.connected));
                        loginSucceedHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoginWaitingView();
                                ApplicationStaticValues.isUserConnected = true;
                                if (sourceActivity == null || sourceActivity.equals("homeScreen")) {
                                    Intent mIntent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startNextIntentWithAnimation(mIntent);
                                    if (userEmailEditText != null) {
                                        MhikesApplication.getInstance().trackEvent("Routes", "Login", userEmailEditText.getText().toString());
                                    }
                                } else {
                                    onBackPressed();
                                }
                                onBackPressed();
                            }
                        }, 10);
                    }
                }, 10);
            } else {
                hideLoginWaitingView();
            }
            signUpButton.setEnabled(true);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }

    /**
     * If the user registration succeeded, display the success animation, then go back or open the home screen.
     */
    @Override
    public void onAuthentificationRegisterSucceeded(boolean succeeded) {
        try {
            if (succeeded) {
                loadingMsg.setText(getResources().getString(R.string.getting_user_id));
                loginHandler = new Handler();
                loginSucceedHandler = new Handler();
                loginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        checkMarkIcon.setVisibility(View.VISIBLE);
                        loadingMsg.setText(getResources().getString(R.string.connected));
                        loginSucceedHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoginWaitingView();
                                if (sourceActivity != null && !sourceActivity.equals("homeScreen")) {
                                    onBackPressed();
                                } else {
                                    Intent mIntent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startNextIntentWithAnimation(mIntent);
                                }
                                onBackPressed();
                            }
                        }, 10);
                    }
                }, 10);
            } else {
                hideLoginWaitingView();
                showCgvDialogForGPlus(accessTokenGooglePlus);
            }
        } catch (Exception e) {
            finish();
            Log.e("ExceptionAuth", "" + e.getMessage());

        }

    }


    /**
     * Shows the Google terms dialog, which cannot be cancelled, so a button must be chosen. The
     * positive slot, labelled alert_cgv_non, refuses: it resets the UI through
     * onAuthentificationLoginSucceeded(false), logs out through the manager and hides the progress
     * dialog. The negative slot, labelled alert_cgv_oui, accepts: it stores true under the token
     * key and replays the saved sign-in result.
     */
    private void showCgvDialogForGPlus(String token) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.cgu_custom_message, null);
        TextView title = (TextView) mView.findViewById(R.id.cgu_title_text);
        TextView underlinedLink = (TextView) mView.findViewById(R.id.cgu_underlined_text);
        title.setText(getString(R.string.cgu_content) + " " + getResources().getString(R.string.app_name));
        underlinedLink.setText(Html.fromHtml("<u>" + getString(R.string.alert_cgu_title_login) + getResources().getString(R.string.app_name) + "</u>"));
        underlinedLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlCgu = ApplicationStaticValues.CGU_URL;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(urlCgu));
                startActivity(browserIntent);
            }
        });
        new MaterialDialog.Builder(this).title(getString(R.string.alert_cgu_title_login) + " " + getResources().getString(R.string.app_name)).customView(mView, true)
                .cancelable(false)
                .positiveText(R.string.alert_cgv_non)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        onAuthentificationLoginSucceeded(false);
                        AuthentificationManager.getInstance().performLogout(LoginActivity.this);
                        hideLoginWaitingView();
                        hideProgressDialog();
                    }
                })
                .negativeText(R.string.alert_cgv_oui)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // sharedPreferences is assigned only in retrieveTokenTask's onPostExecute,
                        // so before that no acceptance is recorded.
                        if (sharedPreferences != null) {
                            editor = sharedPreferences.edit();
                            editor.putBoolean(token, true);
                            editor.commit();
                        }
                        showLoginWaitingView();
                        dialog.dismiss();
                        // Replaying runs retrieveTokenTask again. If it returns the same token
                        // that was just stored, onPostExecute finds the key and goes straight to
                        // connectWithGplus.
                        if (result != null) {
                            handleSignInResult(result);
                        }
                    }
                }).show();

        DialogueIsShow = true;

    }

    /**
     * The manager's message is replaced by the fixed login_failed_auth text, so every login
     * failure shows the same dialog. Facebook is also logged out on any failure, whichever path
     * started the login.
     */
    @Override
    public void onAuthentificationLoginFailed(String errorMessage) {
        // Display login failed dialog
        hideLoginWaitingView();
        errorMessage = getResources().getString(R.string.login_failed_auth);
        String title = getResources().getString(R.string.warning);
        String button = getResources().getString(R.string.ok);
        loginDialogFragment = AlertDialogFragment.newInstance(title, errorMessage, button, null, null, -1, false, true, true, true);
        loginDialogFragment.showDialog(this);
        signUpButton.setEnabled(true);
        LoginManager.getInstance().logOut();
    }

    /**
     * The dialog reference is kept so onPause can dismiss it.
     */
    private void showConnectionErrorMessage() {
        String title = null;
        String message = getResources().getString(R.string.connexion_lost);
        String button = getResources().getString(R.string.ok);

        connectionDialogFragment = AlertDialogFragment.newInstance(title, message, button, null, null, -1, false, true, true, true);
        connectionDialogFragment.showDialog(this);
    }

    /**
     * Every result is passed to the Facebook callback manager first. For the Google request code,
     * a successful result after token recovery replays the saved sign-in result, because the
     * recovery intent carries no sign-in data; any other success is parsed from the intent. A
     * cancelled result clears the recovery flag and hides both indicators, and other result codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                if (tokenRecoveryPending && result != null) {
                    tokenRecoveryPending = false;
                    handleSignInResult(result);
                } else {
                    result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleSignInResult(result);
                }
            } else if (resultCode == RESULT_CANCELED) {
                tokenRecoveryPending = false;
                hideProgressDialog();
                hideLoginWaitingView();
            }
        }

    }

    /**
     * Clears focus from the given field, then hides the keyboard for whichever view still holds
     * focus. If no view is focused, the keyboard is left alone.
     */
    public void HideKeyboard(TextView textView) {
        if (textView != null) {
            textView.clearFocus();
        }

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A null message from the manager falls back to the unknown_error text, so the dialog never
     * shows an empty body.
     */
    @Override
    public void onAuthentificationRegisterFailed(String errorMessage) {
        String title = getResources().getString(R.string.warning);
        String button = getResources().getString(R.string.ok);
        if (errorMessage == null) {
            errorMessage = getResources().getString(R.string.unknown_error);
        }
        registerDialogFragment = AlertDialogFragment.newInstance(title, errorMessage, button, null, null, -1, false, true, true, true);
        registerDialogFragment.showDialog(this);
        hideLoginWaitingView();

    }

    /**
     * The access token is passed through unchanged as the last argument, after the four Graph
     * fields.
     */
    private void connectFacebook(JSONObject object, String accessToken) {
        try {
            String emailF = object.getString("email");
            String firstNameF = object.getString("first_name");
            String lastNameF = object.getString("last_name");
            String facebookIdF = object.getString("id");
            connectWithFacebook(emailF, firstNameF, lastNameF, facebookIdF, accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.fb_connection_error), Toast.LENGTH_LONG).show();
            LoginManager.getInstance().logOut();
        }

    }

    /**
     * Requests the default sign-in scopes plus email. If building the client throws
     * IllegalStateException, the exception is only logged and mGoogleApiClient stays null, which
     * signIn and signOut check before use.
     */
    private void initLoginGooglePlus() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            mGoogleApiClient.connect();
        } catch (IllegalStateException e) {
            Log.e("IllegalStateException", e.toString());
        }

    }

    /**
     * A null result is ignored, and a failed one signs out. On success, the account fields are
     * logged and a token fetch is started off the main thread.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            if (result.isSuccess()) {
                // Signed in successfully, fetch the access token.
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    if (acct.getAccount() != null) {
                        Log.e("Google Account", " getAccount =====>" + acct.getAccount().toString());
                    }
                    if (acct.getDisplayName() != null) {
                        Log.e("Google Account ", " getDisplayName =====>" + acct.getDisplayName().toString());
                    }
                    if (acct.getFamilyName() != null) {
                        Log.e("Google Account", " getFamilyName =====>" + acct.getFamilyName().toString());
                    }
                    if (acct.getEmail() != null) {
                        Log.e("Google Account", " getEmail =====>" + acct.getEmail().toString());
                    }
                    if (acct.getPhotoUrl() != null) {
                        Log.e("Google Account", " getPhotoUrl =====>" + acct.getPhotoUrl().toString());
                    }
                    if (acct.getId() != null) {
                        Log.e("Google Account", " getId =====>" + acct.getId().toString());
                    }
                    // Registered again here because this can run from onActivityResult, which
                    // Android calls before onResume, while onPause has left the callbacks null.
                    AuthentificationManager.getInstance().setAuthentificationLoginResultCallback(this);
                    AuthentificationManager.getInstance().setAuthentificationRegisterResultCallback(this);
                    new retrieveTokenTask().execute(acct);

                }

            } else {
                signOut();
            }

        }

    }

    /**
     * Sends the Google identity to the login_googleplus.php endpoint. The caller passes the
     * display name as the first name and the family name as the last name.
     */
    private void connectWithGplus(String mail, String firstName, String lastName, String googleId, String accessTokenG) {
        showLoginWaitingView();
        AuthentificationManager.getInstance().connectWithFacebookAndGoogle(this, "login_googleplus.php", mail, firstName, lastName, googleId, accessTokenG);
    }

    /**
     * Signs out any earlier Google session, then launches the interactive sign-in, whose result
     * returns through onActivityResult. The silent sign-in started alongside it only hides the
     * progress dialog when it succeeds.
     */
    private void signIn() {
        signOut();
        if (mGoogleApiClient != null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);

            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);

            showProgressDialog();
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    if (googleSignInResult != null && googleSignInResult.isSuccess()) {
                        hideProgressDialog();
                    }
                }
            });
        }


    }

    /**
     * The sign-out status is ignored; the call only clears the client's signed-in account.
     */
    private void signOut() {
        if (mGoogleApiClient != null) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {


                        }
                    });
        }


    }

    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {

                    }
                });
    }

    /**
     * A connection failure is only logged; the sign-in button still builds its intent from the
     * client.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * The dialog is created lazily and reused; onStop clears the reference, so a later call builds
     * a new one.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getApplicationContext().getResources().getString(R.string.please_wait));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Uses hide rather than dismiss, so the same instance can be shown again by
     * showProgressDialog.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }


    /**
     * Fetches an OAuth token for the signed-in Google account on a worker thread, then picks the
     * next step on the main thread.
     */
    private class retrieveTokenTask extends AsyncTask<GoogleSignInAccount, Void, GoogleSignInAccount> {

        @Override
        protected GoogleSignInAccount doInBackground(GoogleSignInAccount... accounts) {
            Account account = accounts[0].getAccount();
            // The "oauth2:" prefix followed by space-separated scopes is the scope format
            // GoogleAuthUtil.getToken accepts.
            String scopes = "oauth2:profile email";
            String mToken = null;
            try {
                mToken = GoogleAuthUtil.getToken(getApplicationContext(), account, scopes);
                accessTokenGooglePlus = mToken;
                Log.e(TAG, "Access Token Google Plus retrieved");
            } catch (IOException transientEx) {
                // Network or server error, try later
                Log.e(TAG, transientEx.getMessage());
            } catch (UserRecoverableAuthException e) {
                // Recover (with e.getIntent())
                tokenRecoveryPending = true;
                startActivityForResult(e.getIntent(), RC_SIGN_IN);
            } catch (GoogleAuthException authEx) {
                Log.e(TAG, authEx.getMessage());
            }

            // The account is returned only when a token was obtained. Otherwise null is returned
            // and onPostExecute only hides the progress indicators.
            return mToken != null ? accounts[0] : null;
        }

        /**
         * Runs on the main thread. Acceptance of the Google terms is looked up under the token
         * string. For example, on a first login with token T, the key T is absent, so the terms
         * dialog appears; once it is accepted and T is stored, the replayed task finds T and calls
         * connectWithGplus.
         */
        @Override
        protected void onPostExecute(GoogleSignInAccount account) {
            super.onPostExecute(account);
            if (account == null) {
                hideProgressDialog();
                hideLoginWaitingView();
                return;
            }
            sharedPreferences = LoginActivity.this.getPreferences(MODE_PRIVATE);
            // This second assignment is the one the lookup below and the terms dialog use: the
            // app-wide default preferences.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
            if (sharedPreferences.contains(accessTokenGooglePlus)) {
                hideProgressDialog();
                connectWithGplus(account.getEmail(), account.getDisplayName(), account.getFamilyName(), account.getId(), accessTokenGooglePlus);
            } else {
                hideProgressDialog();
                showCgvDialogForGPlus(accessTokenGooglePlus);
            }
        }
    }

    /**
     * Clears a field's error as soon as it holds text. Deleting back to empty shows no error until
     * the field loses focus or the form is submitted.
     */
    private class RemoveEditTextWatcher implements TextWatcher {
        EditText editText;

        public RemoveEditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null && editable.length() > 0 && this.editText.getError() != null) {
                this.editText.setError(null);
            }

        }
    }

}
