/*
 * Binds LoginActivity's credential fields, sign-up, registration and sign-in controls, loading
 * widgets and the Facebook login button by id, and sends clicks on three of them to activity
 * handlers. The sign-in control is a RelativeLayout used as a button, and the Facebook button is
 * only bound, with no click routed here. unbind() runs once: it nulls each field, then detaches
 * the three listeners held in their own View fields.
 */
package com.cytavio.android.authentification.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.facebook.login.widget.LoginButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0904dd;

  private View view7f090247;

  private View view7f0904dc;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the root, so the layout must already be set on the window or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // These ids match those used by InscriptionBaseActivity_ViewBinding, but each lookup is scoped
    // to its own activity's root, so they do not clash.
    target.userEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'userEmailEditText'", MaterialEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", MaterialEditText.class);
    // signUTextClicked is called by name below, so renaming the activity method without updating
    // this call stops the code from compiling.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signUTextClicked'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", Button.class);
    view7f0904dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inscription_button, "field 'inscriptionButton' and method 'inscriptionTextClicked'");
    target.inscriptionButton = Utils.castView(view, R.id.inscription_button, "field 'inscriptionButton'", TextView.class);
    view7f090247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inscriptionTextClicked(p0);
      }
    });
    target.loadingMsg = Utils.findRequiredViewAsType(source, R.id.loading_msg_text_log, "field 'loadingMsg'", TextView.class);
    target.checkMarkIcon = Utils.findRequiredViewAsType(source, R.id.checkmark_icon, "field 'checkMarkIcon'", ImageView.class);
    // The waiting view is bound as a plain View, so no type check is made on it.
    target.mLoginWaitingView = Utils.findRequiredView(source, R.id.login_screen_waiting_view, "field 'mLoginWaitingView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ContentLoadingProgressBar.class);
    // The LoginButton gets no listener from this binding.
    target.loginFacebookButton = Utils.findRequiredViewAsType(source, R.id.login_facebook_button, "field 'loginFacebookButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'signInButtonClicked'");
    // A RelativeLayout accepts an OnClickListener like any View, which is what lets it serve as
    // the sign-in button.
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", RelativeLayout.class);
    view7f0904dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind() throws at the check above.
    this.target = null;

    target.userEmailEditText = null;
    target.passwordEditText = null;
    target.signUpButton = null;
    target.inscriptionButton = null;
    target.loadingMsg = null;
    target.checkMarkIcon = null;
    target.mLoginWaitingView = null;
    target.progressBar = null;
    target.loginFacebookButton = null;
    target.signInButton = null;

    // The three listeners are detached only through the kept references, since target's fields
    // were nulled just above.
    view7f0904dd.setOnClickListener(null);
    view7f0904dd = null;
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
  }
}
