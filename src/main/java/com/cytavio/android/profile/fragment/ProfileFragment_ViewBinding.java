/*
 * Binds a ProfileFragment on top of the base binding. The super constructor first fills
 * ProfileFragmentBase's fields and wires the four click listeners. Then this constructor assigns
 * the fifteen fields declared in ProfileFragment from the same source view. Because
 * ProfileFragment declares fields with the same names, those hide the base ones in Java, so both
 * sets need filling. unbind clears ProfileFragment's set and then delegates to the base, which
 * clears its own set and detaches the listeners.
 */
package com.cytavio.android.profile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding extends ProfileFragmentBase_ViewBinding {
  /**
   * Typed as ProfileFragment so that field accesses through it resolve to ProfileFragment's own
   * declarations and not to the hidden base fields.
   */
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    // The base constructor must run first. If it throws on a missing view, none of the assignments
    // below take place.
    super(target, source);

    this.target = target;

    // Plain typed lookups are enough here because the clicks were already wired by the base
    // binding.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", MaterialEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'lastNameEditText'", MaterialEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", MaterialEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", MaterialEditText.class);
    target.codePostal = Utils.findRequiredViewAsType(source, R.id.code_postal, "field 'codePostal'", MaterialEditText.class);
    target.talkAboutYou = Utils.findRequiredViewAsType(source, R.id.talk_about_you, "field 'talkAboutYou'", MaterialEditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'spinner'", Spinner.class);
    target.myProfileLayout = Utils.findRequiredViewAsType(source, R.id.my_profile_layout, "field 'myProfileLayout'", RelativeLayout.class);
    target.takeImageView = Utils.findRequiredViewAsType(source, R.id.take_image, "field 'takeImageView'", CircleImageView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.button_validate, "field 'registerBtn'", Button.class);
    target.textSpinner = Utils.findRequiredViewAsType(source, R.id.text_spinner, "field 'textSpinner'", TextView.class);
    target.birthdayEditText = Utils.findRequiredViewAsType(source, R.id.birthday_edit_text, "field 'birthdayEditText'", MaterialEditText.class);
    target.layoutOptional = Utils.findRequiredViewAsType(source, R.id.layout_optional, "field 'layoutOptional'", LinearLayout.class);
    target.sectionOptional = Utils.findRequiredViewAsType(source, R.id.section_optional, "field 'sectionOptional'", TextView.class);
    target.txtNoImage = Utils.findRequiredViewAsType(source, R.id.txt_no_image, "field 'txtNoImage'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A repeated unbind throws here, before super.unbind can fail on views it has already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // After the subclass's fields are nulled, the base clears its fields and detaches the click
    // listeners. It keeps its own target reference, so its guard is separate from the one above.
    super.unbind();
  }
}
