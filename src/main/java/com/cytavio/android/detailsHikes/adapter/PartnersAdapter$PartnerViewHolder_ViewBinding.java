/*
 * Fills the eight TextView fields of PartnersAdapter.PartnerViewHolder by looking each one up by
 * id in the row view. Each lookup is required: a missing id or a view of the wrong type throws,
 * and names the field in the message. unbind() nulls all eight fields, and it first nulls target
 * so that a second call throws IllegalStateException.
 */
package com.cytavio.android.detailsHikes.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavio.android.R;

public class PartnersAdapter$PartnerViewHolder_ViewBinding implements Unbinder {
  private PartnersAdapter.PartnerViewHolder target;

  public PartnersAdapter$PartnerViewHolder_ViewBinding(PartnersAdapter.PartnerViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view stops the binding and leaves every
    // later field null.
    target.titledTxt = Utils.findRequiredViewAsType(source, R.id.txt_title_address, "field 'titledTxt'", TextView.class);
    target.descriptionTxt = Utils.findRequiredViewAsType(source, R.id.txt_specialty_address, "field 'descriptionTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'addressTxt'", TextView.class);
    target.subAddressTxt = Utils.findRequiredViewAsType(source, R.id.txt_sub_address, "field 'subAddressTxt'", TextView.class);
    target.numberPhoneTxt = Utils.findRequiredViewAsType(source, R.id.txt_number_phone_address, "field 'numberPhoneTxt'", TextView.class);
    target.guideMeTxt = Utils.findRequiredViewAsType(source, R.id.txt_guide_me_address, "field 'guideMeTxt'", TextView.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.txt_email_address, "field 'emailTxt'", TextView.class);
    target.webSiteTxt = Utils.findRequiredViewAsType(source, R.id.txt_web_site_address, "field 'webSiteTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnersAdapter.PartnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be garbage-collected even while the holder itself is
    // still referenced.
    target.titledTxt = null;
    target.descriptionTxt = null;
    target.addressTxt = null;
    target.subAddressTxt = null;
    target.numberPhoneTxt = null;
    target.guideMeTxt = null;
    target.emailTxt = null;
    target.webSiteTxt = null;
  }
}
