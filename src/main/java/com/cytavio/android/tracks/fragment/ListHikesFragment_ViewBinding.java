/*
 * Connects a hike list fragment to its inflated layout. The constructor finds each required view
 * by ID, stores it in the fragment's field and attaches debounced click listeners that call the
 * fragment's handler methods. The five clickable views are also kept here so that unbind can
 * detach their listeners. Construction needs the layout to exist already, and unbind may run only
 * once; after it, the fragment's view fields are null.
 */
package com.cytavio.android.tracks.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cytavio.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class ListHikesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ListHikesFragment target;

  /**
   * Views given click listeners, held so unbind can clear them without looking them up again.
   */
  private View relativeHikeClickView;

  private View goToSearchFromListClickView;

  private View goToSearchFromMapClickView;

  private View goToCreateHikeFromMapClickView;

  private View filterContainerMapClickView;

  public ListHikesFragment_ViewBinding(final ListHikesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the description string in its message, when the ID is
    // missing from source or the view is not of the given class.
    target.hikeName = Utils.findRequiredViewAsType(source, R.id.hike_name, "field 'hikeName'", TextView.class);
    target.hikeDate = Utils.findRequiredViewAsType(source, R.id.hike_date, "field 'hikeDate'", TextView.class);
    target.hikeTypeText = Utils.findRequiredViewAsType(source, R.id.hike_type_text, "field 'hikeTypeText'", TextView.class);
    target.hikeTypeImg = Utils.findRequiredViewAsType(source, R.id.hike_type_img, "field 'hikeTypeImg'", ImageView.class);
    target.durationImage = Utils.findRequiredViewAsType(source, R.id.duration_image, "field 'durationImage'", ImageView.class);
    target.hikePicture = Utils.findRequiredViewAsType(source, R.id.hike_picture, "field 'hikePicture'", RoundedImageView.class);
    // Views that are both a field and a click target take two steps. The plain View is found
    // first, so the listener and the stored reference share it, and then castView checks the type
    // for the field.
    view = Utils.findRequiredView(source, R.id.relative_hike, "field 'relativeHike' and method 'openDetailsHikes'");
    target.relativeHike = Utils.castView(view, R.id.relative_hike, "field 'relativeHike'", RelativeLayout.class);
    relativeHikeClickView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too closely, so a
    // quick double tap calls openDetailsHikes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetailsHikes();
      }
    });
    target.starsParcours = Utils.findRequiredViewAsType(source, R.id.stars_parcours, "field 'starsParcours'", ImageView.class);
    target.parcoursTestIcon = Utils.findRequiredViewAsType(source, R.id.parcours_test_icon, "field 'parcoursTestIcon'", ImageView.class);
    target.myHikesRecycler = Utils.findRequiredViewAsType(source, R.id.my_hikes_recycler, "field 'myHikesRecycler'", RecyclerView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", RelativeLayout.class);
    target.relativeTeaser = Utils.findRequiredViewAsType(source, R.id.relative_teaser, "field 'relativeTeaser'", RelativeLayout.class);
    target.txtNoDataList = Utils.findRequiredViewAsType(source, R.id.txt_no_data_list, "field 'txtNoDataList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_to_search_from_list, "field 'goToSearchFromList' and method 'goToSearchFromList'");
    target.goToSearchFromList = Utils.castView(view, R.id.go_to_search_from_list, "field 'goToSearchFromList'", FloatingActionButton.class);
    goToSearchFromListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchFromList();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_search_from_map, "field 'goToSearchFromMap' and method 'goToSearchFromMap'");
    target.goToSearchFromMap = Utils.castView(view, R.id.go_to_search_from_map, "field 'goToSearchFromMap'", FloatingActionButton.class);
    goToSearchFromMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchFromMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_create_hike_from_map, "field 'goToCreateHikeFromMap' and method 'goToCreateHikeFromMap'");
    target.goToCreateHikeFromMap = Utils.castView(view, R.id.go_to_create_hike_from_map, "field 'goToCreateHikeFromMap'", FloatingActionButton.class);
    goToCreateHikeFromMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCreateHikeFromMap();
      }
    });
    target.relativeDisplayHike = Utils.findRequiredViewAsType(source, R.id.relative_display_hike, "field 'relativeDisplayHike'", RelativeLayout.class);
    // Bound without a type check, so the field receives the plain View.
    target.backgroundImageDetail = Utils.findRequiredView(source, R.id.background_image_detail, "field 'backgroundImageDetail'");
    view = Utils.findRequiredView(source, R.id.filter_container_map, "field 'filterContainerMap' and method 'onFilterContainerMapClick'");
    target.filterContainerMap = Utils.castView(view, R.id.filter_container_map, "field 'filterContainerMap'", Button.class);
    filterContainerMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, this one receives the clicked view.
        target.onFilterContainerMapClick(p0);
      }
    });
    target.waitingView = Utils.findRequiredViewAsType(source, R.id.waiting_view, "field 'waitingView'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RoundCornerProgressBar.class);
    // The field name differs from the ID: it holds the layout found under
    // hikes_download_progress_bar.
    target.hikes_download_progress_bar_layout = Utils.findRequiredViewAsType(source, R.id.hikes_download_progress_bar, "field 'hikes_download_progress_bar_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are reset.
    ListHikesFragment target = this.target;
    // A second call finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so they are not held after the layout is gone.
    target.hikeName = null;
    target.hikeDate = null;
    target.hikeTypeText = null;
    target.hikeTypeImg = null;
    target.durationImage = null;
    target.hikePicture = null;
    target.relativeHike = null;
    target.starsParcours = null;
    target.parcoursTestIcon = null;
    target.myHikesRecycler = null;
    target.mapLayout = null;
    target.relativeTeaser = null;
    target.txtNoDataList = null;
    target.goToSearchFromList = null;
    target.goToSearchFromMap = null;
    target.goToCreateHikeFromMap = null;
    target.relativeDisplayHike = null;
    target.backgroundImageDetail = null;
    target.filterContainerMap = null;
    target.waitingView = null;
    target.progressbar = null;
    target.hikes_download_progress_bar_layout = null;

    // Each listener is removed before its view reference is dropped, because the listeners call
    // back into the fragment. A view that outlived the binding could otherwise still reach the
    // fragment.
    relativeHikeClickView.setOnClickListener(null);
    relativeHikeClickView = null;
    goToSearchFromListClickView.setOnClickListener(null);
    goToSearchFromListClickView = null;
    goToSearchFromMapClickView.setOnClickListener(null);
    goToSearchFromMapClickView = null;
    goToCreateHikeFromMapClickView.setOnClickListener(null);
    goToCreateHikeFromMapClickView = null;
    filterContainerMapClickView.setOnClickListener(null);
    filterContainerMapClickView = null;
  }
}
