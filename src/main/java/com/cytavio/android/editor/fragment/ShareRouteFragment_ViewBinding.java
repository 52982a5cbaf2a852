/*
 * Connects the views of a ShareRouteFragment layout to that fragment. Each required view is looked
 * up by id and stored in the matching fragment field where one exists, and five of the views get
 * click listeners that call fragment methods. The constructor must receive the inflated layout as
 * source. unbind may be called once; it clears the fields and detaches the listeners so the views
 * no longer refer to the fragment.
 */
package com.cytavio.android.editor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.cytavio.android.utils.CustomEditText;

public class ShareRouteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private ShareRouteFragment target;

  /**
   * Each clickable view is kept only so unbind can remove its listener, including cancel_share,
   * which has no fragment field.
   */
  private View titleTextViewView;

  private View imageEditorView;

  private View shareRouteBtnView;

  private View validateShareBtnView;

  private View cancelShareView;

  public ShareRouteFragment_ViewBinding(final ShareRouteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying this description if the id is absent from
    // source, so every view bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.title_text_view, "field 'titleTextView' and method 'enableEditTitle'");
    target.titleTextView = Utils.castView(view, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    titleTextViewView = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled, so a quick double tap calls enableEditTitle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableEditTitle();
      }
    });
    target.titleEditor = Utils.findRequiredViewAsType(source, R.id.title_editor, "field 'titleEditor'", CustomEditText.class);
    target.imageSelected = Utils.findRequiredViewAsType(source, R.id.image_selected, "field 'imageSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_editor, "field 'imageEditor' and method 'editRoutePhoto'");
    target.imageEditor = Utils.castView(view, R.id.image_editor, "field 'imageEditor'", ImageView.class);
    imageEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRoutePhoto();
      }
    });
    target.routeDescriptionEditor = Utils.findRequiredViewAsType(source, R.id.route_description_editor, "field 'routeDescriptionEditor'", EditText.class);
    target.geoAreaEditor = Utils.findRequiredViewAsType(source, R.id.geo_area_editor, "field 'geoAreaEditor'", EditText.class);
    target.activityRouteSpinner = Utils.findRequiredViewAsType(source, R.id.activity_route_spinner, "field 'activityRouteSpinner'", Spinner.class);
    target.difficultyRouteSpinner = Utils.findRequiredViewAsType(source, R.id.difficulty_route_spinner, "field 'difficultyRouteSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.share_route_btn, "field 'shareRouteBtn' and method 'publishRoute'");
    target.shareRouteBtn = Utils.castView(view, R.id.share_route_btn, "field 'shareRouteBtn'", Button.class);
    shareRouteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.validate_share_btn, "field 'validateShareBtn' and method 'validateShareRoute'");
    // Stored as a plain View, so no cast is needed.
    target.validateShareBtn = view;
    validateShareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateShareRoute();
      }
    });
    // Bound only for its click; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.cancel_share, "method 'goBack'");
    cancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareRouteFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.titleEditor = null;
    target.imageSelected = null;
    target.imageEditor = null;
    target.routeDescriptionEditor = null;
    target.geoAreaEditor = null;
    target.activityRouteSpinner = null;
    target.difficultyRouteSpinner = null;
    target.shareRouteBtn = null;
    target.validateShareBtn = null;

    // Removing the listeners breaks the reference from each view to the fragment that every
    // anonymous listener holds.
    titleTextViewView.setOnClickListener(null);
    titleTextViewView = null;
    imageEditorView.setOnClickListener(null);
    imageEditorView = null;
    shareRouteBtnView.setOnClickListener(null);
    shareRouteBtnView = null;
    validateShareBtnView.setOnClickListener(null);
    validateShareBtnView = null;
    cancelShareView.setOnClickListener(null);
    cancelShareView = null;
  }
}
