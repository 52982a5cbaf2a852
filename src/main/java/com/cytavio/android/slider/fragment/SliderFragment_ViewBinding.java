/*
 * Binds the two views of SliderFragment by id and releases them. The constructor looks each one up
 * in the inflated layout and assigns it to the fragment field, and unbind sets both fields back to
 * null. SliderFragment keeps this object as its Unbinder.
 */
package com.cytavio.android.slider.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavio.android.R;

public class SliderFragment_ViewBinding implements Unbinder {
  private SliderFragment target;

  public SliderFragment_ViewBinding(SliderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", RelativeLayout.class);
    target.sliderRecycleView = Utils.findRequiredViewAsType(source, R.id.slider_hikes_recycle_view, "field 'sliderRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SliderFragment target = this.target;
    // A second unbind throws, which is why SliderFragment nulls its unbinder after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataView = null;
    target.sliderRecycleView = null;
  }
}
