/*
 * Connects a DetailsHikesFragment to the views of its inflated layout and clears those links
 * again. The constructor looks up each view by id in the source view, checks its type and stores
 * it in a field of the fragment. For seven buttons it also keeps its own reference and attaches a
 * click listener that calls a fragment method. unbind() must be called once, after construction;
 * it nulls the fragment's view fields and detaches those listeners.
 */
package com.cytavio.android.detailsHikes.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.cytavio.android.utils.AutoLinkTextView.ReadMoreTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * An instance belongs to one fragment and one inflated view tree; a new binding is needed for each
 * new view tree.
 */
public class DetailsHikesFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null value means the bindings are already
   * cleared.
   */
  private DetailsHikesFragment target;

  /**
   * Each of these fields keeps a clickable view that received a listener, so unbind() can detach
   * it later; the fragment's own field for the same view is nulled separately.
   */
  private View view7f090096;

  private View view7f090097;

  private View view7f09009c;

  private View view7f090093;

  private View view7f090094;

  private View view7f0900a0;

  private View view7f09016f;

  /**
   * Precondition: source must contain a view for every id used here. A missing id or a view of the
   * wrong class makes the lookup throw, and the message includes the description string, such as
   * "field 'toolbar'".
   */
  public DetailsHikesFragment_ViewBinding(final DetailsHikesFragment target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view before it is cast, stored and given a
    // listener.
    View view;
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtNameHike = Utils.findRequiredViewAsType(source, R.id.txt_name_hike, "field 'txtNameHike'", TextView.class);
    target.txtAuthorHikes = Utils.findRequiredViewAsType(source, R.id.txt_author_hikes, "field 'txtAuthorHikes'", TextView.class);
    target.txtDifficultyHikes = Utils.findRequiredViewAsType(source, R.id.hike_difficulty_text, "field 'txtDifficultyHikes'", TextView.class);
    target.txtTypeHikes = Utils.findRequiredViewAsType(source, R.id.hike_type_text, "field 'txtTypeHikes'", TextView.class);
    target.txtDurationHikes = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'txtDurationHikes'", TextView.class);
    target.txtDistanceHikes = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'txtDistanceHikes'", TextView.class);
    target.txtClimaxHikes = Utils.findRequiredViewAsType(source, R.id.climax_text, "field 'txtClimaxHikes'", TextView.class);
    target.txtLevelsHikes = Utils.findRequiredViewAsType(source, R.id.levels_text, "field 'txtLevelsHikes'", TextView.class);
    // The view under hike_description must be a ReadMoreTextView, not just any TextView, or this
    // lookup fails.
    target.hikeDescription = Utils.findRequiredViewAsType(source, R.id.hike_description, "field 'hikeDescription'", ReadMoreTextView.class);
    target.imgDifficultyHikes = Utils.findRequiredViewAsType(source, R.id.hike_difficulty_img, "field 'imgDifficultyHikes'", ImageView.class);
    target.imgTypeHikes = Utils.findRequiredViewAsType(source, R.id.hike_type_img, "field 'imgTypeHikes'", ImageView.class);
    target.hikePicture = Utils.findRequiredViewAsType(source, R.id.hike_picture, "field 'hikePicture'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.partnersList, "field 'mRecyclerView'", RecyclerView.class);
    // Lookup and cast are split so the same View object can be stored both in the fragment field
    // and in view7f090096 and also get a listener. The description names both the field and the
    // method in case the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_navigate, "field 'btnNavigate' and method 'navigation'");
    target.btnNavigate = Utils.castView(view, R.id.btn_navigate, "field 'btnNavigate'", FloatingActionButton.class);
    view7f090096 = view;
    // The debouncing listener ignores a click that comes before its debounce resets, so a quick
    // double tap runs navigation() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the final constructor parameter, not this.target. It keeps working after the
        // field is nulled, but unbind() removes the listener, so it is not reached after
        // unbinding.
        target.navigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_map, "field 'btnOpenMap' and method 'openMap'");
    target.btnOpenMap = Utils.castView(view, R.id.btn_open_map, "field 'btnOpenMap'", FloatingActionButton.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMap();
      }
    });
    // Each button follows the same order of steps: find, cast into the fragment field, keep a
    // reference, then attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", FloatingActionButton.class);
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'download'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", FloatingActionButton.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'info'");
    target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", FloatingActionButton.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    // The btn_update button calls updateHike(); the method name does not follow the button name.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'updateHike'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", FloatingActionButton.class);
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateHike();
      }
    });
    // These layout and text lookups run in the middle of the button bindings. Order only decides
    // which missing id is reported first, because the first failure stops the constructor.
    target.relativePartners = Utils.findRequiredViewAsType(source, R.id.relative_partners, "field 'relativePartners'", RelativeLayout.class);
    target.toolbarNameHike = Utils.findRequiredViewAsType(source, R.id.toolbar_name_hike, "field 'toolbarNameHike'", TextView.class);
    target.mRecyclerViewCriteria = Utils.findRequiredViewAsType(source, R.id.criterial_recyclerview, "field 'mRecyclerViewCriteria'", RecyclerView.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", RelativeLayout.class);
    target.startsNote = Utils.findRequiredViewAsType(source, R.id.starts_note, "field 'startsNote'", ImageView.class);
    target.noteValue = Utils.findRequiredViewAsType(source, R.id.note, "field 'noteValue'", TextView.class);
    target.relativeNote = Utils.findRequiredViewAsType(source, R.id.relative_note, "field 'relativeNote'", RelativeLayout.class);
    target.relativeTextNote = Utils.findRequiredViewAsType(source, R.id.relative_text_note, "field 'relativeTextNote'", RelativeLayout.class);
    target.relativeLayoutBtn = Utils.findRequiredViewAsType(source, R.id.relativeLayoutbtn, "field 'relativeLayoutBtn'", RelativeLayout.class);
    // Bound last, so every other lookup must succeed before this listener is attached.
    view = Utils.findRequiredView(source, R.id.edit_parcours, "field 'btnEditParcours' and method 'edit'");
    target.btnEditParcours = Utils.castView(view, R.id.edit_parcours, "field 'btnEditParcours'", FloatingActionButton.class);
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsHikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first and the local copy is used for the rest of the method, so the
    // guard works even if a later step fails.
    this.target = null;

    // Nulling the fragment fields means the fragment holds no references into the old view tree
    // after unbinding.
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.txtNameHike = null;
    target.txtAuthorHikes = null;
    target.txtDifficultyHikes = null;
    target.txtTypeHikes = null;
    target.txtDurationHikes = null;
    target.txtDistanceHikes = null;
    target.txtClimaxHikes = null;
    target.txtLevelsHikes = null;
    target.hikeDescription = null;
    target.imgDifficultyHikes = null;
    target.imgTypeHikes = null;
    target.hikePicture = null;
    target.mRecyclerView = null;
    target.btnNavigate = null;
    target.btnOpenMap = null;
    target.btnShare = null;
    target.btnDownload = null;
    target.btnInfo = null;
    target.btnUpdate = null;
    target.relativePartners = null;
    target.toolbarNameHike = null;
    target.mRecyclerViewCriteria = null;
    target.secondLayout = null;
    target.firstLayout = null;
    target.startsNote = null;
    target.noteValue = null;
    target.relativeNote = null;
    target.relativeTextNote = null;
    target.relativeLayoutBtn = null;
    target.btnEditParcours = null;

    // Each listener holds the fragment through its captured parameter. Clearing the listener and
    // the stored view drops that link between the old views and the fragment.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
  }
}
