/*
 * Connects a ProfileFragmentBase to the views of an inflated layout. The constructor finds each of
 * the fifteen views by id and stores it in the target's field. Four of those views (password,
 * photo, validate button, birthday) also get click listeners that forward to handler methods on
 * the target. unbind undoes all of this: it nulls the fields, detaches the four listeners and
 * marks the binding as cleared. It must be called at most once after construction.
 */
package com.cytavio.android.profile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragmentBase_ViewBinding implements Unbinder {
  /**
   * While bound this is non-null, and unbind sets it to null to mark the binding as cleared.
   */
  private ProfileFragmentBase target;

  /**
   * These four views are kept separately because unbind nulls the target's fields but still needs
   * the views in order to remove their click listeners.
   */
  private View passwordEditTextView;
  private View takeImageButtonView;
  private View buttonValidateView;
  private View birthdayEditTextView;

  /**
   * target is final so the anonymous listeners can capture it. Each lookup throws if the id is
   * missing from source or has the wrong type, and the description string names the field in that
   * error.
   */
  public ProfileFragmentBase_ViewBinding(final ProfileFragmentBase target, View source) {
    this.target = target;

    View view;
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", MaterialEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'lastNameEditText'", MaterialEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", MaterialEditText.class);
    // findRequiredView and castView are split here because the same view must both fill a field
    // and receive a listener. The description names both, so a missing view is reported against
    // each of them.
    view = Utils.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText' and method 'passwordEditTextClick'");
    target.passwordEditText = Utils.castView(view, R.id.password_edit_text, "field 'passwordEditText'", MaterialEditText.class);
    passwordEditTextView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls
    // passwordEditTextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordEditTextClick(p0);
      }
    });
    target.codePostal = Utils.findRequiredViewAsType(source, R.id.code_postal, "field 'codePostal'", MaterialEditText.class);
    target.talkAboutYou = Utils.findRequiredViewAsType(source, R.id.talk_about_you, "field 'talkAboutYou'", MaterialEditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'spinner'", Spinner.class);
    target.myProfileLayout = Utils.findRequiredViewAsType(source, R.id.my_profile_layout, "field 'myProfileLayout'", RelativeLayout.class);
    // This uses the same pattern as the password field: the photo view is bound, typed as
    // CircleImageView, kept, and wired to takeImageButtonClick.
    view = Utils.findRequiredView(source, R.id.take_image, "field 'takeImageView' and method 'takeImageButtonClick'");
    target.takeImageView = Utils.castView(view, R.id.take_image, "field 'takeImageView'", CircleImageView.class);
    takeImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeImageButtonClick(p0);
      }
    });
    // The validate button is stored in registerBtn and forwards its clicks to buttonValidateClick.
    view = Utils.findRequiredView(source, R.id.button_validate, "field 'registerBtn' and method 'buttonValidateClick'");
    target.registerBtn = Utils.castView(view, R.id.button_validate, "field 'registerBtn'", Button.class);
    buttonValidateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonValidateClick(p0);
      }
    });
    target.textSpinner = Utils.findRequiredViewAsType(source, R.id.text_spinner, "field 'textSpinner'", TextView.class);
    // The birthday field is clickable and forwards its clicks to birthdayEditTextClick.
    view = Utils.findRequiredView(source, R.id.birthday_edit_text, "field 'birthdayEditText' and method 'birthdayEditTextClick'");
    target.birthdayEditText = Utils.castView(view, R.id.birthday_edit_text, "field 'birthdayEditText'", MaterialEditText.class);
    birthdayEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayEditTextClick(p0);
      }
    });
    target.layoutOptional = Utils.findRequiredViewAsType(source, R.id.layout_optional, "field 'layoutOptional'", LinearLayout.class);
    target.sectionOptional = Utils.findRequiredViewAsType(source, R.id.section_optional, "field 'sectionOptional'", TextView.class);
    target.txtNoImage = Utils.findRequiredViewAsType(source, R.id.txt_no_image, "field 'txtNoImage'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragmentBase target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled so that it no longer holds views after its view has been
    // destroyed.
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.codePostal = null;
    target.talkAboutYou = null;
    target.spinner = null;
    target.myProfileLayout = null;
    target.takeImageView = null;
    target.registerBtn = null;
    target.textSpinner = null;
    target.birthdayEditText = null;
    target.layoutOptional = null;
    target.sectionOptional = null;
    target.txtNoImage = null;

    // Detaching each listener drops the view's reference to the anonymous listener that captured
    // target. The stored view is then released.
    passwordEditTextView.setOnClickListener(null);
    passwordEditTextView = null;
    takeImageButtonView.setOnClickListener(null);
    takeImageButtonView = null;
    buttonValidateView.setOnClickListener(null);
    buttonValidateView = null;
    birthdayEditTextView.setOnClickListener(null);
    birthdayEditTextView = null;
  }
}
