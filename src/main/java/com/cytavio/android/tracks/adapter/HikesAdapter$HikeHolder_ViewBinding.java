/*
 * Wires each view field of a hike row holder to its view in the inflated row, and clears the
 * fields again on unbind. The constructor looks up each id in source and casts it to the field's
 * type, and ButterKnife reports a missing view by naming the field in its error. unbind nulls
 * every field it set and may run only once per binding.
 */
package com.cytavio.android.tracks.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HikesAdapter$HikeHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null on unbind to mark the binding as cleared.
   */
  private HikesAdapter.HikeHolder target;

  /**
   * HikeHolder's constructor reaches this through ButterKnife.bind, which finds the class by its
   * name.
   */
  public HikesAdapter$HikeHolder_ViewBinding(HikesAdapter.HikeHolder target, View source) {
    this.target = target;

    target.hikeName = Utils.findRequiredViewAsType(source, R.id.hike_name, "field 'hikeName'", TextView.class);
    target.hikeDate = Utils.findRequiredViewAsType(source, R.id.hike_date, "field 'hikeDate'", TextView.class);
    target.hikeTypeText = Utils.findRequiredViewAsType(source, R.id.hike_type_text, "field 'hikeTypeText'", TextView.class);
    target.hikeTypeImg = Utils.findRequiredViewAsType(source, R.id.hike_type_img, "field 'hikeTypeImg'", ImageView.class);
    target.durationImage = Utils.findRequiredViewAsType(source, R.id.duration_image, "field 'durationImage'", ImageView.class);
    target.hikePicture = Utils.findRequiredViewAsType(source, R.id.hike_picture, "field 'hikePicture'", RoundedImageView.class);
    target.relativeHike = Utils.findRequiredViewAsType(source, R.id.relative_hike, "field 'relativeHike'", RelativeLayout.class);
    target.buttonStatus = Utils.findRequiredViewAsType(source, R.id.button_status, "field 'buttonStatus'", Button.class);
    target.starsParcours = Utils.findRequiredViewAsType(source, R.id.stars_parcours, "field 'starsParcours'", ImageView.class);
    target.parcoursTestIcon = Utils.findRequiredViewAsType(source, R.id.parcours_test_icon, "field 'parcoursTestIcon'", ImageView.class);
    // The only lookup without a cast, since this field is declared as a plain View.
    target.backgroundImageDetail = Utils.findRequiredView(source, R.id.background_image_detail, "field 'backgroundImageDetail'");
  }

  @Override
  public void unbind() {
    HikesAdapter.HikeHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hikeName = null;
    target.hikeDate = null;
    target.hikeTypeText = null;
    target.hikeTypeImg = null;
    target.durationImage = null;
    target.hikePicture = null;
    target.relativeHike = null;
    target.buttonStatus = null;
    target.starsParcours = null;
    target.parcoursTestIcon = null;
    target.backgroundImageDetail = null;
  }
}
