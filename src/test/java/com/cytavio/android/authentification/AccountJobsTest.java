/*
 * Robolectric tests that drive the app's account screens (login by e-mail, Facebook and Google
 * sign-in, registration, password reset, logout and the profile) against a local backend that the
 * rule starts for each test. Most tests start the home screen through AppStart.start and open the
 * login screen from its header. They type into fields, tap, and poll with await while answers
 * arrive on other threads, then build whatever activity was started with open. Checks cover the
 * screen, the persisted credentials read by stored(), and the backend's rows and files. The login
 * state of both managers is reset before each test, and the signin.email property is cleared after
 * each one.
 */
package com.cytavio.android.authentification;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.HomeActivity;
import com.cytavio.android.LocalBackendRule;
import com.cytavio.android.R;
import com.cytavio.android.authentification.activity.ForgettenPasswordActivity;
import com.cytavio.android.authentification.activity.InscriptionActivity;
import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.helper.AuthentificationPersisterHelper;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.profile.fragment.ProfileFragment;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cytavio.android.AppStart.start;
import static com.cytavio.android.AppStart.next;

/**
 * The account jobs (A4-A9) from the app's start, against the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The user the tests log in as; the assertions rely on her row in the example data having id
     * 1, password secret123 and postcode 74000.
     */
    private static final String ANNE = "anne.martin@mail.example";

    /**
     * The default constructor gives each test a fresh temporary copy of the example data, so
     * registrations, profile saves and photos written by one test are gone in the next.
     */
    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts logged out whatever the last test or the
     * persisted state left behind.
     */
    @Before
    public void loggedOut() {
        AuthentificationManager.getInstance().performLogout(app);
        // Both managers are reset because the tests assert on both: getLoggedStatus here and
        // isUserConnected on AuthentificationManager.
        AuthentificatioManagerN.setLoggedIn(app, false);
    }

    @Test
    public void a4LogInWithEmailAndPassword() throws Exception {
        LoginActivity login = loginFromTheHeader();
        type(login, R.id.email_edit_text, ANNE);
        type(login, R.id.password_edit_text, "secret123");
        click(login.findViewById(R.id.sign_up_button));
        Intent next = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // stored as the app reads them at its next start, with the token the backend gave
        String token = (String) backend.get().query("SELECT token FROM Users WHERE id = 1").get(0).get("token");
        // Compared inside await, so the check polls until the stored credentials hold the token
        // from the backend's row, and fails after 10 s.
        await(() -> token.equals(stored().getUserToken()));
        HomeActivity home = open(next);
        assertEquals("Anne Martin", ((TextView) home.findViewById(R.id.username_header)).getText().toString());
    }

    @Test
    public void a5LogInWithFacebookOnceTheCguAreAccepted() throws Exception {
        signInServicesUser(ANNE);
        LoginActivity login = loginFromTheHeader();
        click(login.findViewById(R.id.login_facebook_button));
        MaterialDialog cgu = awaitCgu();
        cgu.getActionButton(DialogAction.POSITIVE).performClick();
        HomeActivity home = open(awaitStarted(login));
        assertEquals("Anne Martin", ((TextView) home.findViewById(R.id.username_header)).getText().toString());
        // A static flag of the editor module, which this login is expected to set to 1.
        assertEquals(1, com.dallevex.sdkmodeeditor.ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK);
        await(() -> stored().getUserToken() != null && stored().isFromWithFacebookAndGoogle());
        // logged in for the app: the header opens the profile
        click(home.findViewById(R.id.username_header));
        // Lets the fragment transaction started by the header tap run before the fragment is
        // looked up.
        shadowOf(getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home_app) instanceof ProfileFragment);
    }

    @Test
    public void a5LogInWithGoogleOnceTheCguAreAccepted() throws Exception {
        signInServicesUser(ANNE);
        LoginActivity login = loginFromTheHeader();
        click(login.findViewById(R.id.sign_in_button));
        // The login screen starts Google's sign-in for a result, so the test plays it and hands
        // its result back.
        playGoogleSignIn(login);
        // the CGU dialog of Google's sign-in accepts with its negative button
        awaitCgu().getActionButton(DialogAction.NEGATIVE).performClick();
        HomeActivity home = open(awaitStarted(login));
        assertEquals("Anne Martin", ((TextView) home.findViewById(R.id.username_header)).getText().toString());
        await(() -> stored().getUserToken() != null);
    }

    @Test
    public void a6RegisterWithAPhoto() throws Exception {
        LoginActivity login = loginFromTheHeader();
        click(login.findViewById(R.id.inscription_button));
        InscriptionActivity form = open(next(login));
        type(form, R.id.first_name_edit_text, "Paul");
        type(form, R.id.name_edit_text, "Durand");
        type(form, R.id.email_edit_text, "paul.durand@mail.example");
        type(form, R.id.password_edit_text, "pass4567");
        pickPhoto(form, form.findViewById(R.id.take_image_view));
        ((CheckBox) form.findViewById(R.id.checkBox_Cgu_two)).setChecked(true);
        click(form.findViewById(R.id.button_validate));
        HomeActivity home = open(awaitStarted(form));
        assertEquals("Paul Durand", ((TextView) home.findViewById(R.id.username_header)).getText().toString());
        Map<String, Object> paul = backend.get().query("SELECT * FROM Users WHERE email = ?", "paul.durand@mail.example").get(0);
        // The backend stores the password exactly as typed, and the photo under the data folder as
        // photo-<id>.jpg.
        assertEquals("pass4567", paul.get("password"));
        assertTrue(new File(backend.get().getData(), "photo-" + paul.get("id") + ".jpg").isFile());
    }

    @Test
    public void a7ResetAForgottenPassword() throws Exception {
        LoginActivity login = loginFromTheHeader();
        click(login.findViewById(R.id.lost_password_button));
        ForgettenPasswordActivity reset = open(next(login));
        type(reset, R.id.email_user_edit_text, ANNE);
        click(reset.findViewById(R.id.validate_text_forgetten_pass));
        // The reset answers asynchronously, so the test waits for the alert fragment before
        // reading its message.
        await(() -> dialogShown(reset));
        assertEquals(reset.getString(R.string.password_init_mail_sent), dialog(reset));
    }

    @Test
    public void a8LogOut() throws Exception {
        HomeActivity home = logInAsAnne();
        // select moves the clock on by 4 s before firing the drawer item, then runs the looper.
        select(home, R.id.deconnect_menu);
        assertEquals(home.getString(R.string.etat_connexion_txt), ((TextView) home.findViewById(R.id.username_header)).getText().toString());
        assertFalse(AuthentificatioManagerN.getLoggedStatus(app));
        // The persisted token is cleared asynchronously, while the logged-in flag checked above is
        // already false.
        await(() -> stored().getUserToken() == null);
        assertFalse(AuthentificationManager.getInstance().isUserConnected(app));
    }

    @Test
    public void a9ShowAndUpdateTheProfile() throws Exception {
        HomeActivity home = logInAsAnne();
        click(home.findViewById(R.id.username_header));
        // Runs the transaction that replaces the home's content with the profile before its layout
        // is searched.
        shadowOf(getMainLooper()).idle();
        View profile = home.findViewById(R.id.my_profile_layout);
        assertEquals("Anne", text(profile, R.id.first_name_edit_text));
        assertEquals(ANNE, text(profile, R.id.email_edit_text));
        ((TextView) profile.findViewById(R.id.first_name_edit_text)).setText("Annie");
        click(profile.findViewById(R.id.button_validate));
        await(() -> home.getString(R.string.profile_saved).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> anne = backend.get().query("SELECT firstName, postCode FROM Users WHERE id = 1").get(0);
        assertEquals("Annie", anne.get("firstName"));
        // the login gives no postcode, so the form sends it empty: the stored one stays
        assertEquals("74000", anne.get("postCode"));
        await(() -> "Annie Martin".equals(stored().getFullName()));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        LoginActivity login = loginFromTheHeader();
        // the form keeps the e-mail of the last user logged out
        type(login, R.id.email_edit_text, "");
        click(login.findViewById(R.id.sign_up_button));
        assertEquals(login.getString(R.string.not_valid_email), error(login, R.id.email_edit_text));
        type(login, R.id.email_edit_text, ANNE);
        click(login.findViewById(R.id.sign_up_button));
        assertEquals(login.getString(R.string.login_View_No_Password_Text), error(login, R.id.password_edit_text));
        // The local checks stop the login before any request, so no backend dialog appears.
        assertFalse(dialogShown(login));

        type(login, R.id.password_edit_text, "wrong");
        click(login.findViewById(R.id.sign_up_button));
        await(() -> dialogShown(login));
        assertEquals(login.getString(R.string.login_failed_auth), dialog(login));
        // After the refusal the button is enabled again, no activity was started, and neither
        // manager counts the user as logged in.
        assertTrue(login.findViewById(R.id.sign_up_button).isEnabled());
        assertNull(next(login));
        assertFalse(AuthentificatioManagerN.getLoggedStatus(app));
        assertFalse(AuthentificationManager.getInstance().isUserConnected(app));
    }

    @Test
    public void registrationChecksItsFieldsAndShowsTheBackendsRefusal() throws Exception {
        // Opened directly rather than from the login screen; the first name is left empty to
        // trigger the first check.
        InscriptionActivity form = open(new Intent(app, InscriptionActivity.class));
        type(form, R.id.name_edit_text, "Martin");
        type(form, R.id.email_edit_text, ANNE);
        type(form, R.id.password_edit_text, "pass4567");
        click(form.findViewById(R.id.button_validate));
        assertEquals(form.getString(R.string.field_required), error(form, R.id.first_name_edit_text));
        type(form, R.id.first_name_edit_text, "Anne");
        click(form.findViewById(R.id.button_validate));
        // With the fields valid but the terms unticked, a toast refuses the form and nothing
        // reaches the backend.
        assertEquals(form.getString(R.string.cgu_not_accepted), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown(form));

        ((CheckBox) form.findViewById(R.id.checkBox_Cgu_two)).setChecked(true);
        click(form.findViewById(R.id.button_validate));
        await(() -> dialogShown(form));
        // The backend's own refusal text is shown in the dialog, since Anne's address exists; the
        // table still has only her row.
        assertEquals("This e-mail address is already used.", dialog(form));
        assertTrue(form.findViewById(R.id.button_validate).isEnabled());
        assertEquals(1, backend.get().query("SELECT * FROM Users").size());
    }

    @Test
    public void aRegistrationWithACountryAndNoPhotoSendsNoneAfterOneWithAPhoto() throws Exception {
        File photo = new File(app.getCacheDir(), "paul.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A first registration through the manager with a three-byte photo in the cache folder;
        // the test then waits until that file has been deleted.
        AuthentificationManager.getInstance().createAccount(app, "paul.durand@mail.example", "", "Paul", "Durand", "pass4567",
                "pass4567", "", "", photo.getPath(), 0);
        await(() -> !photo.exists());

        InscriptionActivity form = open(new Intent(app, InscriptionActivity.class));
        type(form, R.id.first_name_edit_text, "Marie");
        type(form, R.id.name_edit_text, "Curie");
        type(form, R.id.email_edit_text, "marie.curie@mail.example");
        type(form, R.id.password_edit_text, "pass7890");
        Spinner countries = form.findViewById(R.id.gender_spinner);
        // The +1 skips the spinner's first entry, so the ISO code list lines up with positions
        // shifted by one.
        countries.setSelection(Arrays.asList(Locale.getISOCountries()).indexOf("FR") + 1);
        ((CheckBox) form.findViewById(R.id.checkBox_Cgu_two)).setChecked(true);
        // a birthday picked east of UTC, where its local midnight is still the day before in UTC
        TimeZone zone = TimeZone.getDefault();
        // Paris is ahead of UTC, so a local midnight falls on the previous day in UTC; the default
        // zone is restored in finally so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        HomeActivity home;
        try {
            click(form.findViewById(R.id.birthday_edit_text));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month is zero-based here, so 5 is June and the backend must store 1990-06-15.
            picker.updateDate(1990, 5, 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            click(form.findViewById(R.id.button_validate));
            home = open(awaitStarted(form));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("Marie Curie", ((TextView) home.findViewById(R.id.username_header)).getText().toString());
        Map<String, Object> marie = backend.get().query("SELECT * FROM Users WHERE email = ?", "marie.curie@mail.example").get(0);
        assertEquals("FR", marie.get("country"));
        assertEquals("1990-06-15", marie.get("birthday"));
        // After the earlier registration with a photo, this one without a photo must store no
        // picture at all.
        assertNull(marie.get("profilePicture"));
    }

    @Test
    public void aPasswordResetNeedsAValidAndKnownEmail() throws Exception {
        ForgettenPasswordActivity reset = open(new Intent(app, ForgettenPasswordActivity.class));
        // Has no @, so the screen's own check refuses it before any request.
        type(reset, R.id.email_user_edit_text, "nobody");
        click(reset.findViewById(R.id.validate_text_forgetten_pass));
        assertEquals(reset.getString(R.string.not_valid_email), error(reset, R.id.email_user_edit_text));
        assertFalse(dialogShown(reset));

        type(reset, R.id.email_user_edit_text, "nobody@mail.example");
        click(reset.findViewById(R.id.validate_text_forgetten_pass));
        await(() -> dialogShown(reset));
        // A well-formed address that is not in Users: the backend's message is shown in the
        // dialog.
        assertEquals("No account with the e-mail address nobody@mail.example.", dialog(reset));
    }

    @Test
    public void theSignInServicesLogNobodyInWhenTheCguAreRefused() throws Exception {
        signInServicesUser(ANNE);
        LoginActivity login = loginFromTheHeader();
        click(login.findViewById(R.id.login_facebook_button));
        // Facebook's terms dialog is refused with its negative button; Google's, below, with its
        // positive one.
        awaitCgu().getActionButton(DialogAction.NEGATIVE).performClick();
        click(login.findViewById(R.id.sign_in_button));
        playGoogleSignIn(login);
        // Google's dialog refuses with its positive button
        awaitCgu().getActionButton(DialogAction.POSITIVE).performClick();
        // A second of looper time gives any late answer the chance to start an activity; none may
        // appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(next(login));
        assertFalse(AuthentificatioManagerN.getLoggedStatus(app));
        assertFalse(AuthentificationManager.getInstance().isUserConnected(app));
    }

    @Test
    public void theProfileSavesANewPhotoAndRefusesAnInvalidEmail() throws Exception {
        HomeActivity home = logInAsAnne();
        click(home.findViewById(R.id.username_header));
        shadowOf(getMainLooper()).idle();
        View profile = home.findViewById(R.id.my_profile_layout);
        ((TextView) profile.findViewById(R.id.email_edit_text)).setText("anne.martin");
        click(profile.findViewById(R.id.button_validate));
        assertEquals(home.getString(R.string.not_valid_email), error(profile, R.id.email_edit_text));

        ((TextView) profile.findViewById(R.id.email_edit_text)).setText(ANNE);
        pickPhoto(home, profile.findViewById(R.id.take_image));
        click(profile.findViewById(R.id.button_validate));
        await(() -> stored().getUrlImage() != null);
        // The new photo is stored for Anne's id 1, and the stored image URL points at this
        // backend.
        assertTrue(new File(backend.get().getData(), "photo-1.jpg").isFile());
        assertTrue(stored().getUrlImage().startsWith(backend.get().getUrl()) && stored().getUrlImage().endsWith("/photo-1.jpg"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile_image_circle).getVisibility());
    }

    /** Logs Anne in through the login screen opened from the home's header; the home it opens. */
    private HomeActivity logInAsAnne() throws Exception {
        LoginActivity login = loginFromTheHeader();
        type(login, R.id.email_edit_text, ANNE);
        type(login, R.id.password_edit_text, "secret123");
        click(login.findViewById(R.id.sign_up_button));
        HomeActivity home = open(awaitStarted(login));
        // Waits for the persisted token too, so callers start from a state the app fully counts as
        // logged in.
        await(() -> stored().getUserToken() != null);
        return home;
    }

    /** The user the Facebook and Google sign-in stand-ins sign in. */
    private static void signInServicesUser(String email) {
        System.setProperty("signin.email", email);
        // Reloads the mapping so the new property takes effect, as the rule does for server.url.
        Utils.configureMapping("server.properties");
    }

    @After
    public void noSignInUser() {
        System.clearProperty("signin.email");
    }

    /** Plays the system for Google's sign-in screen the login screen started. */
    private static void playGoogleSignIn(LoginActivity login) throws Exception {
        // The Google sign-in screen the login screen asked to start for a result.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        next(login);
        // Builds the activity named by the request's component, with the request's intent, and
        // runs it until it finishes on its own.
        Activity google = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent)
                .setup().get();
        await(google::isFinishing);
        // Delivers its result code and intent to the login screen as the answer to the original
        // request.
        shadowOf(login).receiveResult(request.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
    }

    /** The dialog of the terms of use, once shown. */
    private MaterialDialog awaitCgu() throws Exception {
        String title = app.getString(R.string.alert_cgu_title_login);
        // A shown MaterialDialog whose title starts with the login terms title; other dialogs
        // shown meanwhile do not count.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().startsWith(title));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a photo with the system's picker, from the given button of the screen. */
    private static void pickPhoto(FragmentActivity screen, View button) throws Exception {
        // An 8x8 blue PNG in the screen's files folder stands in for the user's chosen picture.
        File photo = new File(screen.getFilesDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(button);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The button must start a GET_CONTENT picker, which gets RESULT_OK and the file's URI
        // back; idling runs the app's result handling.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(getMainLooper()).idle();
    }

    /** A tap, and the time the app takes to answer (its buttons ignore a second tap until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void select(HomeActivity home, int item) {
        // The same 4 s move of the clock that loginFromTheHeader makes before its tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static String error(Object parent, int field) {
        // Accepts either an activity or a view as the parent; returns null when the field shows no
        // error.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(field) : ((View) parent).findViewById(field);
        CharSequence error = ((TextView) view).getError();
        return error == null ? null : error.toString();
    }

    private static String text(View parent, int field) {
        return ((TextView) parent.findViewById(field)).getText().toString();
    }

    private static boolean dialogShown(FragmentActivity activity) {
        // A screen shows its alert when a fragment tagged with MpAlertDialogFragment's class name
        // is present.
        return activity.getSupportFragmentManager().findFragmentByTag(MpAlertDialogFragment.class.getName()) != null;
    }

    private AuthentificationCredentials stored() {
        AuthentificationCredentials credentials = AuthentificationPersisterHelper.getMemorizedAuthentificationCredentials(app);
        // Returns empty credentials instead of null, so the await lambdas can call getters
        // directly.
        return credentials != null ? credentials : new AuthentificationCredentials();
    }

    private LoginActivity loginFromTheHeader() throws Exception {
        // With the user logged out, the header tap on the home screen starts the login screen,
        // which is then built and shown.
        HomeActivity home = start();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        click(home.findViewById(R.id.username_header));
        return open(next(home));
    }

    private static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Builds the activity class named in the intent's component with that intent, runs it to
        // visible, then idles the looper for its first posts.
        T activity = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable; it holds the
        // first intent seen.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    /** The message of the dialog the screen shows. */
    private static String dialog(FragmentActivity activity) {
        // Fails the test when no alert fragment is present, and otherwise returns its message
        // argument.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MpAlertDialogFragment.class.getName());
        assertNotNull("no dialog", dialog);
        return dialog.requireArguments().getString("message");
    }

    /** Runs the main looper, its clock going on, until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms of real time for the other threads and moves the looper's clock
        // 10 ms, so delayed posts run too; it fails after 10 s of wall time.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("still waiting after 10 s", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
