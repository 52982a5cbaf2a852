/*
 * Binds InscriptionBaseActivity's form fields, gender spinner, terms checkbox and loading widgets
 * by id, and sends clicks on the birthday field, photo view, validate button and terms text to
 * activity methods. Each clickable view is found once, cast to its field's type, kept in a private
 * View field and given a debouncing listener. Non-clickable views use a single typed lookup.
 * unbind() nulls every field it set, then detaches the four listeners through the kept references,
 * and it can run only once for each binding.
 */
package com.cytavio.android.authentification.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class InscriptionBaseActivity_ViewBinding implements Unbinder {
  private InscriptionBaseActivity target;

  /**
   * These four views are kept only so unbind() can remove their click listeners; each one pairs
   * with exactly one handler below.
   */
  private View view7f09008c;

  private View view7f09052f;

  private View view7f0900b2;

  private View view7f0900be;

  public InscriptionBaseActivity_ViewBinding(InscriptionBaseActivity target) {
    // The lookup root is the whole window, so setContentView must have run before this constructor
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  public InscriptionBaseActivity_ViewBinding(final InscriptionBaseActivity target, View source) {
    this.target = target;

    View view;
    // The clicked view is passed on as p0 to birthdayEditTextClick, so the handler receives the
    // view that was tapped.
    view = Utils.findRequiredView(source, R.id.birthday_edit_text, "field 'birthdayEditText' and method 'birthdayEditTextClick'");
    target.birthdayEditText = Utils.castView(view, R.id.birthday_edit_text, "field 'birthdayEditText'", MaterialEditText.class);
    view7f09008c = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayEditTextClick(p0);
      }
    });
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", MaterialEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'lastNameEditText'", MaterialEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", MaterialEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", MaterialEditText.class);
    target.codePostal = Utils.findRequiredViewAsType(source, R.id.code_postal, "field 'codePostal'", MaterialEditText.class);
    target.talkAboutYou = Utils.findRequiredViewAsType(source, R.id.talk_about_you, "field 'talkAboutYou'", MaterialEditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'spinner'", Spinner.class);
    target.signUpLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_layout, "field 'signUpLayout'", RelativeLayout.class);
    target.loadingMsg = Utils.findRequiredViewAsType(source, R.id.loading_msg_text_log, "field 'loadingMsg'", TextView.class);
    target.checkMarkIcon = Utils.findRequiredViewAsType(source, R.id.checkmark_icon, "field 'checkMarkIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.take_image_view, "field 'takeImageView' and method 'takeImageButtonClick'");
    target.takeImageView = Utils.castView(view, R.id.take_image_view, "field 'takeImageView'", CircleImageView.class);
    view7f09052f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeImageButtonClick(p0);
      }
    });
    // The waiting view is bound as a plain View with no cast, so any view type at that id is
    // accepted.
    target.mInscriptionWaitingView = Utils.findRequiredView(source, R.id.insc_screen_waiting_view, "field 'mInscriptionWaitingView'");
    // The validate button's handler is also reached only through the debouncing listener, which
    // limits repeated submissions from rapid taps.
    view = Utils.findRequiredView(source, R.id.button_validate, "field 'registerBtn' and method 'validateButtonClick'");
    target.registerBtn = Utils.castView(view, R.id.button_validate, "field 'registerBtn'", Button.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateButtonClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.textSpinner = Utils.findRequiredViewAsType(source, R.id.text_spinner, "field 'textSpinner'", TextView.class);
    target.scrollViewInscription = Utils.findRequiredViewAsType(source, R.id.scroll_view_inscription, "field 'scrollViewInscription'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.cgu_text_inscription, "field 'cguTextInscription' and method 'openCgu'");
    target.cguTextInscription = Utils.castView(view, R.id.cgu_text_inscription, "field 'cguTextInscription'", TextView.class);
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCgu(p0);
      }
    });
    // The terms checkbox gets no listener from this binding; only the terms text next to it sends
    // clicks to openCgu.
    target.checkBoxCgu = Utils.findRequiredViewAsType(source, R.id.checkBox_Cgu_two, "field 'checkBoxCgu'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InscriptionBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind() fail at the check above instead of touching
    // released views.
    this.target = null;

    target.birthdayEditText = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.codePostal = null;
    target.talkAboutYou = null;
    target.spinner = null;
    target.signUpLayout = null;
    target.loadingMsg = null;
    target.checkMarkIcon = null;
    target.takeImageView = null;
    target.mInscriptionWaitingView = null;
    target.registerBtn = null;
    target.progressBar = null;
    target.textSpinner = null;
    target.scrollViewInscription = null;
    target.cguTextInscription = null;
    target.checkBoxCgu = null;

    // Listeners are removed through the kept View references, because target's fields no longer
    // point at these views after the nulling above.
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    view7f09052f.setOnClickListener(null);
    view7f09052f = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
  }
}
