/*
 * Links PartnersAdapter.HeaderViewHolder to its row view by finding the partner-type label by id.
 * unbind() sets that field back to null and throws if it is called a second time.
 */
package com.cytavio.android.detailsHikes.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavio.android.R;

public class PartnersAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PartnersAdapter.HeaderViewHolder target;

  public PartnersAdapter$HeaderViewHolder_ViewBinding(PartnersAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id, or if that view is not a TextView.
    target.partnerTypeName = Utils.findRequiredViewAsType(source, R.id.partner_type_name, "field 'partnerTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnersAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partnerTypeName = null;
  }
}
