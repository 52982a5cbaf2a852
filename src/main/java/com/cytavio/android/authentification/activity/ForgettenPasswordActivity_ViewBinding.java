/*
 * Binds ForgettenPasswordActivity's email field, validate text and waiting view by id, and sends
 * clicks on the validate text to validateButtonClicked(). The clickable view is also kept in its
 * own field, because unbind() needs it to detach the listener after the activity's fields have
 * been nulled.
 */
package com.cytavio.android.authentification.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgettenPasswordActivity_ViewBinding implements Unbinder {
  private ForgettenPasswordActivity target;

  private View view7f0905c4;

  public ForgettenPasswordActivity_ViewBinding(ForgettenPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listener can call back into the activity.
   */
  public ForgettenPasswordActivity_ViewBinding(final ForgettenPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.userEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_user_edit_text, "field 'userEmailEditText'", MaterialEditText.class);
    // The validate view is looked up once and used for both the field and the listener; if the
    // layout lacks the id, the lookup fails and reports this description.
    view = Utils.findRequiredView(source, R.id.validate_text_forgetten_pass, "field 'validateTextForgottenPass' and method 'validateButtonClicked'");
    target.validateTextForgottenPass = Utils.castView(view, R.id.validate_text_forgetten_pass, "field 'validateTextForgottenPass'", TextView.class);
    view7f0905c4 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a quick double tap does not start two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateButtonClicked();
      }
    });
    target.mForgottenPassWaitingView = Utils.findRequiredView(source, R.id.forgetten_pass_screen_waiting_view, "field 'mForgottenPassWaitingView'");
  }

  @Override
  public void unbind() {
    ForgettenPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEmailEditText = null;
    target.validateTextForgottenPass = null;
    target.mForgottenPassWaitingView = null;

    // The listener is removed through the kept reference, because target's field has already been
    // nulled above.
    view7f0905c4.setOnClickListener(null);
    view7f0905c4 = null;
  }
}
