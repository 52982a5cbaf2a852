package com.cytavio.android.authentification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.R;
import com.cytavio.android.authentification.callabcks.AuthentificationResetPasswordResultCallback;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.BaseActivity;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.MailValidator;
import com.cytavio.android.utils.NetworkHelper;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Gestion de l'interface graphique de l'écran d'oubli de mot de passe et demande de reset via
 * notre backend cytavio
 */

public class ForgettenPasswordActivity extends BaseActivity implements AuthentificationResetPasswordResultCallback {

    // TAG
    private static final String TAG = ForgettenPasswordActivity.class.getSimpleName();

    // -- Views BindView
    @BindView(R.id.validate_text_forgetten_pass)
    TextView validateTextForgottenPass;
    @BindView(R.id.email_user_edit_text)
    MaterialEditText userEmailEditText;
    @BindView(R.id.forgetten_pass_screen_waiting_view)
    View mForgottenPassWaitingView;

    // Flag vérifie si l'email est valide ou non
    private boolean isValidMail;

    // Activité source transmise via l'extra "SOURCE", renvoyée à l'écran de connexion au retour
    private String sourceActivity;
    /**
     * The email sent to the backend. It starts from the memorized credentials and is read again
     * from the field at submit.
     */
    private String userLogin;

    // -- Dialogs
    private AlertDialogFragment connectionDialogFragment;
    /**
     * Kept so onPause can dismiss it; each new server result replaces the previous reference.
     */
    private AlertDialogFragment resetPasswordDialogFragment;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate de la vue
        setContentView(R.layout.activity_forgetten_password);

        // ActionBar
        getSupportActionBar().hide();

        // The steps below run in this order because views are bound only after setContentView, and
        // the listener setup, waiting view and form fill all use bound fields.
        setStatusBarColor(getResources().getColor(R.color.primary_color_app));

        // BindView
        ButterKnife.bind(this);

        // Get values from intent bundle
        getValuesFromBundle(savedInstanceState);

        // Listeners on the email EditText
        listenerToEditText();

        // Hide the progress property
        hideForgettenPassWaitingView();

        // Remplissage des champs du formulaire
        fillDataInForm();
    }

    /**
     * Initialise les variables au début du lancement de l'activité
     *
     * @param savedInstanceState le bundle sauvegardé pour l'activité
     */
    private void getValuesFromBundle(Bundle savedInstanceState) {
        // Extras are read on first creation; when the activity is restored from a saved
        // state, the source is read again from the retained intent.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // May be null; it is passed back unchanged to LoginActivity on back press.
                sourceActivity = extras.getString("SOURCE");
            }
        } else {
            sourceActivity = getIntent().getStringExtra("SOURCE");
        }

    }

    /**
     * Vérifie la saisie de l'utilisateur dans le champ Email en controlant le focus sur le
     * EditText de l'email
     */
    private void listenerToEditText() {
        // Clears the error mark as soon as the field holds text again.
        userEmailEditText.addTextChangedListener(new RemoveEditTextWatcher(userEmailEditText));
        userEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss only emptiness is checked; the email format is checked in
                // validateMail at submit.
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

    }

    /**
     * Le set up du callBack de réinitialisation du mot de passe via l'authentificationManager
     */
    @Override
    protected void onResume() {
        // Registered here and cleared in onPause, so this activity is the reset callback only
        // while it is resumed.
        super.onResume();

        // Register callbacks
        AuthentificationManager.getInstance().setAuthentificationResetPasswordResultCallback(this);

    }

    /**
     * Le tear down du callBack de réinitialisation du mot de passe via l'authentificationManager
     */
    @Override
    protected void onPause() {
        // Deregistering, hiding the waiting view and dismissing dialogs leaves no callback or
        // pending UI tied to the paused screen.
        super.onPause();


        // Deregister callbacks
        AuthentificationManager.getInstance().setAuthentificationResetPasswordResultCallback(null);

        hideForgettenPassWaitingView();

        // Null until a server result or a connection error has produced a dialog.
        if (resetPasswordDialogFragment != null) {
            resetPasswordDialogFragment.dismiss();
        }

        if (connectionDialogFragment != null) {
            connectionDialogFragment.dismiss();
        }











    }

    /**
     * Remplissage des champs des crédentials de l'utilisateur
     */
    private void fillDataInForm() {
        // Fills the field only when memorized credentials exist; otherwise it stays empty.
        AuthentificationCredentials credentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
        if (credentials != null) {
            userLogin = credentials.getUserEmail();
            userEmailEditText.setText(userLogin);
        }
    }

    /**
     * Collecte les données de l'utilisateur saisies dans le formulaire pour remplir les champs
     */
    private void collectUserDataFromUi() {
        userLogin = userEmailEditText.getText().toString();

    }

    /**
     * Verification de la validité de l'email
     *
     * @return la véracité de la validité de l'email de l'utilisateur
     */
    public boolean validateMail() {

        // Empty and badly formed input get the same error mark and clear the flag. The flag is
        // recomputed on every call, whatever the focus listener set.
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
     * Supprime la barre de progression en laissant l'objet en invisible
     */
    private void hideForgettenPassWaitingView() {
        mForgottenPassWaitingView.setVisibility(View.GONE);
    }

    /**
     * Affiche la barre de progression
     */
    private void showForgettenPassWaitingView() {
        mForgottenPassWaitingView.setVisibility(View.VISIBLE);
    }

    /**
     * Envoi des données du formulaire pour lancer le processus de réinitialisation du mot de passe
     */
    private void startAuthentificationResetpasswordProcess() {
        // Nothing is sent when offline; the connection dialog is shown instead.
        if (NetworkHelper.checkActiveNetwork(getApplicationContext())) {
            // Reads the field again at submit time, replacing any pre-filled value.
            collectUserDataFromUi();
            showForgettenPassWaitingView();
            try {
                // Any exception thrown while dispatching falls back to the generic error dialog.
                AuthentificationManager.getInstance().resetPasswordDispatch(this, userLogin);
            } catch (Exception e) {
                hideForgettenPassWaitingView();
                showErrorDialog(this);
            }
        } else {
            showConnectionErrorMessage();
        }
    }

    /**
     * Bouton pour pouvoir valider les champs à remplir
     */
    @OnClick(R.id.validate_text_forgetten_pass)
    public void validateButtonClicked() {

        // Validation
        if (validateMail()) {

            // Starting reset password process
            startAuthentificationResetpasswordProcess();
        }
    }

    // --
    // -- Methodes du call back AuthentificationResetPasswordResultCallback
    // --

    /**
     * Le call-back lancé lorsque le serveur a répondu à la demande de réinitialisation
     * @param resultStatus Le status emis par le code si l'email est reconnu par le serveur
     * @param msg le message envoyé par le serveur
     */
    @Override
    public void onAuthentificationResetPassSucceeded(int resultStatus, String msg) {
        // The waiting view is hidden before any dialog is shown.
        hideForgettenPassWaitingView();

        // A missing server message falls back to the generic error text.
        if (msg == null){
            msg = getResources().getString(R.string.unknown_error);

        }
        String dialogTitle=null;
        // Status 1 counts as success, and the server message is replaced by a fixed text. Any
        // other status keeps the server message under a warning title.
        if (resultStatus== 1){
               dialogTitle =getResources().getString(R.string.success);
               msg=getResources().getString(R.string.password_init_mail_sent);


        }
        else {
            dialogTitle=getResources().getString(R.string.warning);

        }
        // Prepare alert dialog fragment
        resetPasswordDialogFragment = AlertDialogFragment.newInstance(
                dialogTitle, msg,
                getResources().getString(R.string.ok),null,null,-1, false,  true, true, true);
        resetPasswordDialogFragment.showDialog(this);

    }

    /**
     * Le call-back lancé si la saisie de l'email est fausse
     *
     * @param msg le message envoyé par le serveur
     */
    @Override
    public void onAuthentificationResetPassFailed(String msg) {
        hideForgettenPassWaitingView();

        // Error
        if (msg == null) {
            msg = getResources().getString(R.string.unknown_error);
        }

        // Show some message to user
        resetPasswordDialogFragment = AlertDialogFragment.newInstance(
                getResources().getString(R.string.warning),
                msg,
                getResources().getString(R.string.ok),null,null,-1, false, true, true, true);
        resetPasswordDialogFragment.showDialog(this);

    }

    /**
     * Retour à l'écran de connexion
     */
    @Override
    public void onBackPressed() {
        // Returns to LoginActivity and passes the source back. CLEAR_TOP with SINGLE_TOP reuses a
        // login screen already on the stack instead of creating a second one.
        super.onBackPressed();
        Intent login_screen =
                new Intent(this, LoginActivity.class);
        // Passing the source activity
        login_screen.putExtra(
                "SOURCE", sourceActivity);

        login_screen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        login_screen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(login_screen);
        // Suppresses the transition animation, matching the NO_ANIMATION flag set above.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Affiche un dialogue avec un message en cas de mauvaise connexion
     */
    private void showConnectionErrorMessage() {

        // Prepare alert dialog fragment
        connectionDialogFragment = AlertDialogFragment.newInstance(
                null, getResources().getString(R.string.connexion_lost),
                getResources().getString(R.string.ok),null,null,-1, false, true, true, true);
        connectionDialogFragment.showDialog(this);
    }

    /**
     * Affiche un dialogue avec un message d'erreur inconnue
     *
     * @param ctx     le contexte de l'activité courant
     */
    private void showErrorDialog(Context ctx) {
        // Shown with MaterialDialog rather than AlertDialogFragment, so onPause does not dismiss
        // it.
        new MaterialDialog.Builder(ctx)
                .title(getString(R.string.warningAuth))
                .content(getString(R.string.unknown_error))
                .positiveText(R.string.exitDialogueOk).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                    }
                }).show();
    }

    /**
     * Sur le changement du texteWatcher (EditText)
     */
    private class RemoveEditTextWatcher implements TextWatcher {
        /**
         * The field whose error mark this watcher clears.
         */
        EditText editText;

        public RemoveEditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The error is cleared only when the text is non-empty, so erasing the field keeps any
         * mark set earlier.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Remove error mark if any error has been set before
            if (s != null && s.length() > 0 &&  editText.getError() != null) {
                editText.setError(null);
            }
        }
    }

}
