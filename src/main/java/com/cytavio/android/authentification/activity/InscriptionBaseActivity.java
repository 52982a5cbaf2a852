/*
 * Collects a registration form and sends it through the AuthentificationManager singleton, then
 * reacts to the result callbacks that manager delivers. onCreate prepares the form: it hides the
 * waiting view, fills the country spinner together with countryCodes, and registers the photo
 * result that sets photoPath. birthday, photoPath and countryCodes fill in as the user edits and
 * are read once, on submit. onResume hands this activity to the manager as both register and login
 * callback, and onPause takes it back. A submit disables the form until a success opens the home
 * screen or a failure re-enables it and shows a dialog.
 */
package com.cytavio.android.authentification.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.ButterKnife;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.HomeActivity;
import com.cytavio.android.R;
import com.cytavio.android.authentification.adapter.SpinnerPaysAdapter;
import com.cytavio.android.authentification.callabcks.AuthentificationLoginResultCallback;
import com.cytavio.android.authentification.callabcks.AuthentificationRegisterResultCallback;
import com.cytavio.android.authentification.callabcks.CalendarCallBack;
import com.cytavio.android.authentification.helper.DatePickerFragment;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.base.BaseActivity;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.MailValidator;
import com.cytavio.android.utils.NetworkHelper;
import com.cytavio.android.utils.Utils;
import com.mylhyl.takephoto.TakePhotoManager;
import com.mylhyl.takephoto.TakePhotoResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The registration screen: names, e-mail address, password, and optionally a photo, the
 * birthday, the country, the postcode and a few words about the user; the terms of use must be
 * accepted. The account is created with the subscribe call (AuthentificationManager.createAccount,
 * or createAccountWithCountry when a country is chosen); once created the user is logged in and
 * the home screen opens.
 */
public class InscriptionBaseActivity extends BaseActivity implements AuthentificationRegisterResultCallback,
        AuthentificationLoginResultCallback, CalendarCallBack {

    /**
     * The form's views; onCreate already calls hideWaitingView and fillCountries, which touch the
     * button, the waiting views and the spinner, so these must refer to the layout's views before
     * those calls run.
     */
    MaterialEditText birthdayEditText;
    MaterialEditText firstNameEditText;
    MaterialEditText lastNameEditText;
    MaterialEditText emailEditText;
    MaterialEditText passwordEditText;
    MaterialEditText codePostal;
    MaterialEditText talkAboutYou;
    Spinner spinner;
    RelativeLayout signUpLayout;
    TextView loadingMsg;
    ImageView checkMarkIcon;
    CircleImageView takeImageView;
    View mInscriptionWaitingView;
    Button registerBtn;
    ContentLoadingProgressBar progressBar;
    TextView textSpinner;
    ScrollView scrollViewInscription;
    TextView cguTextInscription;
    CheckBox checkBoxCgu;

    /** The birthday, in seconds since 1970 (0 when not given). */
    private long birthday;
    /** The path of the photo picked, or an empty string. */
    private String photoPath = "";
    /** The ISO code of each country of the spinner, the first entry standing for none. */
    private final List<String> countryCodes = new ArrayList<>();

    /**
     * setContentView must come before any view is touched, and fillCountries must run before a
     * submit, because validateButtonClick indexes countryCodes by spinner position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscription);
        ButterKnife.bind(this);
        hideWaitingView();
        fillCountries();
        TakePhotoManager.getInstance().createForResult(savedInstanceState, new TakePhotoResult() {
            @Override
            public void onResultFile(File photoFile) {
                // The bitmap is decoded at full size for the preview; the path kept below is what
                // the submit sends as the photo.
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                takeImageView.setImageBitmap(bitmap);
                photoPath = photoFile.getAbsolutePath();
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(InscriptionBaseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // onPause passes null for both callbacks, undoing this registration whenever the screen is
        // paused.
        super.onResume();
        AuthentificationManager.getInstance().setAuthentificationRegisterResultCallback(this);
        AuthentificationManager.getInstance().setAuthentificationLoginResultCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AuthentificationManager.getInstance().setAuthentificationRegisterResultCallback(null);
        AuthentificationManager.getInstance().setAuthentificationLoginResultCallback(null);
    }

    /**
     * names and countryCodes grow in step, so spinner position i maps to countryCodes.get(i):
     * position 0 is the placeholder with code "", and position 1 is the first code from
     * getISOCountries. Country names come out in the default locale.
     */
    private void fillCountries() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.inscription__title_pays_default));
        countryCodes.add("");
        for (String iso : Locale.getISOCountries()) {
            names.add(new Locale("", iso).getDisplayCountry());
            countryCodes.add(iso);
        }
        spinner.setAdapter(new SpinnerPaysAdapter(this, names));
    }

    public void birthdayEditTextClick(View view) {
        new DatePickerFragment(this, this).show(getFragmentManager(), "birthday");
    }

    /**
     * clear() zeroes every field first, so the time is local midnight and not the current time of
     * day. DatePicker months are 0-based: year 1990, month 4, day 7 shows "07-05-1990" and stores
     * midnight of 7 May 1990 in the default zone, in seconds. Dates before 1970 give a negative
     * value.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        calendar.set(year, month, day);
        birthday = calendar.getTimeInMillis() / 1000;
        birthdayEditText.setText(String.format(Locale.getDefault(), "%02d-%02d-%04d", day, month + 1, year));
    }

    public void takeImageButtonClick(View view) {
        TakePhotoManager.getInstance().pickPhoto(getSupportFragmentManager());
    }

    public void openCgu(View view) {
        Utils.displayUrl(ApplicationStaticValues.CGU_URL, this);
    }

    /**
     * Checks the form, then creates the account.
     */
    public void validateButtonClick(View view) {
        // The non-short-circuit & makes all three checks run, so every empty field gets its own
        // error instead of only the first one.
        boolean valid = required(firstNameEditText) & required(lastNameEditText) & required(passwordEditText);
        // The e-mail is checked even when earlier fields failed, so its error shows alongside
        // theirs.
        if (!MailValidator.isEmailValid(text(emailEditText))) {
            emailEditText.setError(getString(R.string.not_valid_email));
            valid = false;
        }
        if (!valid) {
            return;
        }
        // Checks run in a fixed order: fields, then terms, then network. Each failure returns
        // before showWaitingView, so the form stays enabled.
        if (!checkBoxCgu.isChecked()) {
            Toast.makeText(this, R.string.cgu_not_accepted, Toast.LENGTH_LONG).show();
            return;
        }
        if (!NetworkHelper.checkActiveNetwork(getApplicationContext())) {
            AlertDialogFragment.newInstance(null, getString(R.string.connexion_lost), getString(R.string.ok),
                    null, null, -1, false, true, true, true).showDialog(this);
            return;
        }
        showWaitingView();
        // getSelectedItemPosition gives -1 when nothing is selected; max(0, …) maps that to the
        // placeholder, and its "" code picks createAccount below.
        String country = countryCodes.get(Math.max(0, spinner.getSelectedItemPosition()));
        String password = text(passwordEditText);
        // The arguments go in the order of the subscribe call's fields: e-mail, description,
        // first name, last name, password twice, postcode, sex (the form has none).
        if (country.isEmpty()) {
            AuthentificationManager.getInstance().createAccount(this, text(emailEditText), text(talkAboutYou),
                    text(firstNameEditText), text(lastNameEditText), password, password, text(codePostal), "",
                    photoPath, birthday);
        } else {
            AuthentificationManager.getInstance().createAccountWithCountry(this, text(emailEditText), text(talkAboutYou),
                    text(firstNameEditText), text(lastNameEditText), password, password, text(codePostal), "",
                    photoPath, birthday, country);
        }
    }

    /**
     * text() trims, so a field holding only spaces also counts as empty and gets the required
     * error.
     */
    private boolean required(MaterialEditText field) {
        if (text(field).isEmpty()) {
            field.setError(getString(R.string.field_required));
            return false;
        }
        return true;
    }

    /**
     * A null getText becomes "", and surrounding spaces are dropped: "  Ann " gives "Ann".
     */
    private static String text(MaterialEditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private void showWaitingView() {
        // Disabling the button stops a second tap from sending the form again while a request is
        // pending.
        registerBtn.setEnabled(false);
        mInscriptionWaitingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadingMsg.setVisibility(View.VISIBLE);
        loadingMsg.setText(R.string.creating_account);
        checkMarkIcon.setVisibility(View.GONE);
    }

    private void hideWaitingView() {
        // Restores the editable form. It runs at start-up and after any failure.
        registerBtn.setEnabled(true);
        mInscriptionWaitingView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingMsg.setVisibility(View.GONE);
        checkMarkIcon.setVisibility(View.GONE);
    }

    /**
     * The account made, the check mark shows a moment, then the home screen opens.
     */
    @Override
    public void onAuthentificationRegisterSucceeded(boolean succeeded) {
        // A false result follows the failure path with a null message, which shows the
        // unknown_error text.
        if (!succeeded) {
            onAuthentificationRegisterFailed(null);
            return;
        }
        progressBar.setVisibility(View.GONE);
        checkMarkIcon.setVisibility(View.VISIBLE);
        loadingMsg.setText(R.string.connected);
        // The check mark stays up for 500 ms on the main thread before the switch. CLEAR_TOP with
        // SINGLE_TOP reuses a HomeActivity already in the task and drops whatever sits above it,
        // and finish removes this form.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent home = new Intent(this, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
            finish();
        }, 500);
    }

    @Override
    public void onAuthentificationRegisterFailed(String message) {
        // Hiding the waiting view re-enables the button, so the user can correct the form and
        // submit again.
        hideWaitingView();
        AlertDialogFragment.newInstance(getString(R.string.warning),
                message != null ? message : getString(R.string.unknown_error),
                getString(R.string.ok), null, null, -1, false, true, true, true).showDialog(this);
    }

    @Override
    public void onAuthentificationLoginSucceeded(boolean mIsLogged) {
    }

    /**
     * The subscribe call reports an error given in its answer here.
     */
    @Override
    public void onAuthentificationLoginFailed(String message) {
        onAuthentificationRegisterFailed(message);
    }

    /**
     * Back returns to the login screen.
     */
    @Override
    public void onBackPressed() {
        // The login screen starts after super has handled back. CLEAR_TOP with SINGLE_TOP brings
        // back a LoginActivity already in the task instead of stacking another.
        super.onBackPressed();
        Intent login = new Intent(this, LoginActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(login);
        finish();
    }
}
