/*
 * The profile screen of the logged-in user. initProfileFiels fills the fields, the birthday and
 * the country spinner. The click handlers change the password, photo and birthday.
 * buttonValidateClick checks the form, disables the button, shows progress and sends one of two
 * multipart update calls, with this fragment as the Retrofit callback. success and failure both
 * end the save through endSave; success also copies the form into the memorized credentials. The
 * view fields must be bound before initProfileFiels or any handler runs.
 */
package com.cytavio.android.profile.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.adapter.SpinnerPaysAdapter;
import com.cytavio.android.authentification.callabcks.CalendarCallBack;
import com.cytavio.android.authentification.helper.DatePickerFragment;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.profile.presenter.ProfilePresenter;
import com.cytavio.android.profile.view.ProfileView;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.UpdateProfileResponse;
import com.cytavio.android.utils.MailValidator;
import com.cytavio.android.utils.NetworkHelper;
import com.mylhyl.takephoto.TakePhotoManager;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * The profile screen of the user logged in: fills the form from the memorized credentials, lets
 * the user change them (a photo picked, the birthday from a calendar, the country from a list)
 * and saves them with the profile update call (updateUserInfos.php); an answer without error
 * becomes the memorized credentials.
 */
public class ProfileFragmentBase extends BaseFragment implements ProfileView.ProfileRemoteView,
        Callback<UpdateProfileResponse>, Animation.AnimationListener, CalendarCallBack {

    /**
     * The host of the profile screen.
     */
    public interface OnProfileFragmentInteractionListener extends OnBaseFragmentInteractionListener {
    }

    /**
     * These package-private view fields are never assigned in this class. Whatever creates the
     * view must bind them.
     */
    MaterialEditText firstNameEditText;
    MaterialEditText lastNameEditText;
    MaterialEditText emailEditText;
    MaterialEditText passwordEditText;
    MaterialEditText codePostal;
    MaterialEditText talkAboutYou;
    MaterialEditText birthdayEditText;
    Spinner spinner;
    RelativeLayout myProfileLayout;
    CircleImageView takeImageView;
    Button registerBtn;
    TextView textSpinner;
    LinearLayout layoutOptional;
    TextView sectionOptional;
    TextView txtNoImage;

    private OnProfileFragmentInteractionListener profileListener;
    /** The birthday, in seconds since 1970 (0 when not given). */
    private long birthday;
    /** The photo shown when the user went to pick another; a different one is sent with the save. */
    private Drawable photoBeforePick;
    /**
     * Set by takeImageButtonClick and cleared only after a successful save. Together with
     * photoBeforePick it decides whether pickedPhoto writes a file.
     */
    private boolean photoPickStarted;
    /** The ISO code of each country of the spinner, the first entry standing for none. */
    private final List<String> countryCodes = new ArrayList<>();

    /**
     * Returns a ProfileFragment instance under the base type.
     */
    public static ProfileFragmentBase newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProfileFragmentInteractionListener) {
            profileListener = (OnProfileFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        profileListener = null;
    }

    @Override
    public void initProfileFiels(AuthentificationCredentials credentials) {
        firstNameEditText.setText(credentials.getFirstName());
        lastNameEditText.setText(credentials.getLastName());
        emailEditText.setText(credentials.getUserEmail());
        passwordEditText.setText(credentials.getCurrentPassword());
        codePostal.setText(credentials.getCodePostal());
        talkAboutYou.setText(credentials.getDescription());
        // The birthday is kept in seconds and formatted by the presenter, the same way onDateSet
        // formats it.
        birthday = credentials.getBirthday();
        birthdayEditText.setText(new ProfilePresenter(this).getDate(birthday));
        fillCountries(credentials.getCountryISO());
        if (credentials.getUrlImage() != null && !credentials.getUrlImage().isEmpty()) {
            Glide.with(this).load(credentials.getUrlImage()).into(takeImageView);
            txtNoImage.setVisibility(View.GONE);
        } else {
            txtNoImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Names and countryCodes are built side by side, so spinner position i maps to
     * countryCodes.get(i), with index 0 the default title and code "". For example, "fr" is
     * upper-cased to "FR" and found at its index. An unknown code gives indexOf -1, and Math.max
     * turns that into 0, the default entry.
     */
    private void fillCountries(String selectedIso) {
        List<String> names = new ArrayList<>();
        countryCodes.clear();
        names.add(getString(R.string.inscription__title_pays_default));
        countryCodes.add("");
        for (String iso : Locale.getISOCountries()) {
            // Each country name is shown in the device's default locale.
            names.add(new Locale("", iso).getDisplayCountry());
            countryCodes.add(iso);
        }
        spinner.setAdapter(new SpinnerPaysAdapter(getActivity(), names));
        int selected = selectedIso == null ? 0 : countryCodes.indexOf(selectedIso.toUpperCase(Locale.ROOT));
        spinner.setSelection(Math.max(0, selected));
    }

    /**
     * A tap on the password clears it, for the new one to be typed.
     */
    public void passwordEditTextClick(View view) {
        // An empty password field at save means the current password is kept.
        passwordEditText.setText("");
    }

    /**
     * The photo picked is shown by the callback the screen gave TakePhotoManager.
     */
    public void takeImageButtonClick(View view) {
        // The drawable object is remembered so pickedPhoto can tell, by reference, whether the
        // picker replaced it.
        photoBeforePick = takeImageView.getDrawable();
        photoPickStarted = true;
        TakePhotoManager.getInstance().pickPhoto(getChildFragmentManager());
    }

    public void birthdayEditTextClick(View view) {
        new DatePickerFragment(getActivity(), this).show(getActivity().getFragmentManager(), "birthday");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // clear() zeroes the time fields, so the birthday is local midnight. The month is 0-based,
        // as DatePicker gives it. For example, 1990, 0, 15 gives midnight on 15 January 1990, and
        // dividing the milliseconds by 1000 gives seconds.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        calendar.set(year, month, day);
        birthday = calendar.getTimeInMillis() / 1000;
        birthdayEditText.setText(new ProfilePresenter(this).getDate(birthday));
    }

    /**
     * Saves the form: the e-mail address must be valid and the device online.
     */
    public void buttonValidateClick(View view) {
        // The e-mail is checked first, so its error shows even without credentials. Missing
        // credentials then end the save without a message, and only after that is the network
        // checked.
        AuthentificationCredentials credentials = AuthentificationManager.getInstance()
                .getMemorizedAuthentificationCredentials(getActivity());
        String email = text(emailEditText);
        if (!MailValidator.isEmailValid(email)) {
            emailEditText.setError(getString(R.string.not_valid_email));
            return;
        }
        if (credentials == null) {
            return;
        }
        if (!NetworkHelper.checkActiveNetwork(getActivity())) {
            Toast.makeText(getActivity(), R.string.connexion_lost, Toast.LENGTH_LONG).show();
            return;
        }
        // The stored password is always sent as the current one. The new one falls back to it when
        // the field is empty.
        String newPassword = text(passwordEditText).isEmpty() ? credentials.getCurrentPassword() : text(passwordEditText);
        // With nothing selected, getSelectedItemPosition is -1, which Math.max turns into 0, code
        // "". countryCodes is empty if fillCountries never ran.
        String country = countryCodes.isEmpty() ? "" : countryCodes.get(Math.max(0, spinner.getSelectedItemPosition()));
        String lang = Locale.getDefault().getLanguage();
        // The button stays disabled and the progress shown until endSave runs in success or
        // failure. This keeps a second tap from sending the call twice.
        registerBtn.setEnabled(false);
        if (profileListener != null) {
            profileListener.showProgress();
        }
        // With a picked photo, updateProfile sends that JPEG. Otherwise updateProfileWithoutImage
        // sends the app's default picture.
        File photoFile = pickedPhoto();
        if (photoFile != null) {
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, ApplicationStaticValues.UPDATE_USER_SETTING_API)
                    .updateProfile(credentials.getUserToken(), credentials.getCurrentPassword(), newPassword, email,
                            text(firstNameEditText), text(lastNameEditText), true, ApplicationStaticValues.ENTITY_ID,
                            text(codePostal), String.valueOf(birthday), credentials.getSex(), text(talkAboutYou),
                            new TypedFile("multipart/form-data", photoFile), lang, country, this);
        } else {
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, ApplicationStaticValues.UPDATE_USER_SETTING_API)
                    .updateProfileWithoutImage(credentials.getUserToken(), credentials.getCurrentPassword(), newPassword, email,
                            text(firstNameEditText), text(lastNameEditText), true, ApplicationStaticValues.ENTITY_ID,
                            text(codePostal), String.valueOf(birthday), credentials.getSex(), text(talkAboutYou),
                            new TypedFile("multipart/form-data", defaultPhoto()), lang, country, this);
        }
    }

    private static String text(MaterialEditText field) {
        // A null text gives "". Surrounding spaces are trimmed before sending and saving.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    /**
     * The photo picked since the last save, written to a file of the cache; null if none.
     */
    private File pickedPhoto() {
        Drawable shown = takeImageView.getDrawable();
        // There is no file when no pick was started, when the same drawable object is still shown,
        // or when the image isn't a bitmap. A null result leads to the call without a photo.
        if (!photoPickStarted || shown == photoBeforePick || !(shown instanceof BitmapDrawable)) {
            return null;
        }
        // The file has a fixed name, so each save overwrites it. The bitmap is written as JPEG at
        // quality 90.
        File file = new File(getActivity().getCacheDir(), "profile_picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) shown).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            // try-with-resources closes the stream on both paths. An IOException gives null, and
            // the save falls back to the call without a photo.
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The app's default picture in a file of the cache: the call without a photo sends it as its
     * part "file", as the registration does (a multipart call needs a part).
     */
    private File defaultPhoto() {
        // The default picture is written to the cache again on each save without a photo.
        File dir = getActivity().getCacheDir();
        AuthentificationManager.getInstance().saveBitmapToFile(dir, "inscription_take_photo.png",
                BitmapFactory.decodeResource(getResources(), R.drawable.inscription_take_photo), Bitmap.CompressFormat.PNG, 100);
        return new File(dir, "inscription_take_photo.png");
    }

    @Override
    public void success(UpdateProfileResponse response, Response httpResponse) {
        // endSave runs before the activity check, so the button and progress are reset even when
        // the screen is gone.
        endSave();
        if (getActivity() == null) {
            return;
        }
        // A null response, or one carrying either error field, counts as a failure. The server's
        // description is shown if there is one, else a generic message, and the credentials stay
        // untouched.
        if (response == null || response.getErrorDescription() != null || response.getError() != null) {
            String message = response != null && response.getErrorDescription() != null
                    ? response.getErrorDescription() : getString(R.string.unknown_error);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            return;
        }
        // Credentials are updated from the fields as they are when the answer arrives. Edits made
        // while the call was running are saved too.
        AuthentificationCredentials credentials = AuthentificationManager.getInstance()
                .getMemorizedAuthentificationCredentials(getActivity());
        if (credentials != null) {
            credentials.setFirstName(text(firstNameEditText));
            credentials.setLastName(text(lastNameEditText));
            credentials.setFullName(text(firstNameEditText) + " " + text(lastNameEditText));
            credentials.setUserEmail(text(emailEditText));
            // An empty password field leaves the stored password unchanged, as the request did.
            if (!text(passwordEditText).isEmpty()) {
                credentials.setCurrentPassword(text(passwordEditText));
            }
            credentials.setCodePostal(text(codePostal));
            credentials.setDescription(text(talkAboutYou));
            credentials.setBirthday(birthday);
            credentials.setCountryISO(countryCodes.isEmpty() ? "" : countryCodes.get(Math.max(0, spinner.getSelectedItemPosition())));
            // The photo URL is replaced only when the server returns one.
            if (response.getUserResponse() != null && response.getUserResponse().getProfilePicture() != null) {
                credentials.setUrlImage(response.getUserResponse().getProfilePicture());
            }
            AuthentificationManager.getInstance().saveMemorizedAuthentificationCredentials(credentials, getActivity());
        }
        // Reset so that the next save sends a photo only if one is picked again.
        photoPickStarted = false;
        Toast.makeText(getActivity(), R.string.profile_saved, Toast.LENGTH_LONG).show();
        if (profileListener != null) {
            profileListener.changeConnectionLayout();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Retrofit calls this on network or HTTP errors. A generic message is shown only while
        // attached.
        endSave();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both outcomes share this. The null checks cover a view or host that is gone when the answer
     * arrives.
     */
    private void endSave() {
        if (registerBtn != null) {
            registerBtn.setEnabled(true);
        }
        if (profileListener != null) {
            profileListener.hideProgress();
        }
    }

    /**
     * The AnimationListener methods do nothing.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
