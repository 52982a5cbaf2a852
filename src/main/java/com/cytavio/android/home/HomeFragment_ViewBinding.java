/*
 * Binds the views of a HomeFragment layout to the fragment's fields, wires their click handlers,
 * and later releases them. The constructor looks up each view by id in source and casts it to the
 * field's type. For five clickable views it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls the matching fragment method. unbind may run only once
 * after construction: it nulls the fragment's fields, detaches the listeners through the kept
 * views, and then clears those views.
 */
package com.cytavio.android.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Each view field is kept only so that unbind can remove the click listener set on that view.
   */
  private View view7f090204;

  private View view7f090206;

  private View view7f090207;

  private View view7f090218;

  private View view7f090215;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, if the id is absent, so a layout
    // missing any of these views cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.home_first_section, "field 'firstSection' and method 'firstSectionNavigation'");
    target.firstSection = Utils.castView(view, R.id.home_first_section, "field 'firstSection'", RelativeLayout.class);
    view7f090204 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not call firstSectionNavigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstSectionNavigation();
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept here,
    // because unbind only needs to null them on the fragment.
    target.myHikesImg = Utils.findRequiredViewAsType(source, R.id.my_hikes_img, "field 'myHikesImg'", ImageView.class);
    target.defaultBackgroundImg = Utils.findRequiredViewAsType(source, R.id.default_background_slide_image, "field 'defaultBackgroundImg'", ImageView.class);
    target.myHikesTxt = Utils.findRequiredViewAsType(source, R.id.my_hikes_text, "field 'myHikesTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_second_section, "field 'secondSection' and method 'secondSectionNavigation'");
    target.secondSection = Utils.castView(view, R.id.home_second_section, "field 'secondSection'", RelativeLayout.class);
    view7f090206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondSectionNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_third_section, "field 'thirdSection' and method 'thirdSectionNavigation'");
    target.thirdSection = Utils.castView(view, R.id.home_third_section, "field 'thirdSection'", RelativeLayout.class);
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdSectionNavigation();
      }
    });
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderLayout.class);
    target.sliderDefaultImage = Utils.findRequiredViewAsType(source, R.id.slider_default_image, "field 'sliderDefaultImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_my_hikes_refresh, "field 'refresh' and method 'refresh'");
    target.refresh = Utils.castView(view, R.id.icon_my_hikes_refresh, "field 'refresh'", ImageView.class);
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_editor_home, "field 'iconEditorHome' and method 'createHikeEditor'");
    target.iconEditorHome = Utils.castView(view, R.id.icon_editor_home, "field 'iconEditorHome'", ImageView.class);
    view7f090215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createHikeEditor();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstSection = null;
    target.myHikesImg = null;
    target.defaultBackgroundImg = null;
    target.myHikesTxt = null;
    target.secondSection = null;
    target.thirdSection = null;
    target.mSlider = null;
    target.sliderDefaultImage = null;
    target.refresh = null;
    target.iconEditorHome = null;

    // Listeners are removed through the kept views, since the fragment fields pointing at the same
    // views were nulled above.
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f090206.setOnClickListener(null);
    view7f090206 = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}
