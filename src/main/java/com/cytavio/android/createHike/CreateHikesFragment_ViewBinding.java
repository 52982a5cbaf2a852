/*
 * Links CreateHikesFragment to its layout by looking up the close icon by id and storing it in the
 * fragment's field. unbind() clears that field again and can run only once.
 */
package com.cytavio.android.createHike;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavio.android.R;

public class CreateHikesFragment_ViewBinding implements Unbinder {
  private CreateHikesFragment target;

  public CreateHikesFragment_ViewBinding(CreateHikesFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists in source, or if that view is not an ImageView.
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_btn_image, "field 'closeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateHikesFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
  }
}
