/*
 * Binds a SearchFragment to its inflated layout. The constructor finds each required child of the
 * source view, casts it and stores it in a fragment field. It also wires nine clickable views to
 * fragment handler methods through debounced listeners, and keeps each of those views in a field
 * of this binder. unbind() must run once after construction: it nulls every fragment field it set,
 * detaches the listeners, then drops the binder's own references.
 */
package com.cytavio.android.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; unbind() sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private SearchFragment target;

  /**
   * This and the eight fields below hold the clickable views as found, separate from the
   * fragment's fields, so unbind() can still reach them to remove their listeners after the
   * fragment's fields are nulled.
   */
  private View view7f09015d;

  private View view7f09010f;

  private View view7f090060;

  private View view7f09010b;

  private View view7f09021c;

  private View view7f0901ad;

  private View view7f0904b4;

  private View view7f090554;

  private View view7f0901c0;

  /**
   * Lookups run in a fixed sequence. If any id is absent from source, or a view has another type
   * than expected, the ButterKnife Utils call throws IllegalStateException and the remaining
   * fields stay unset, so the layout must contain all of these ids.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the exception message when the lookup fails, naming the field
    // that could not be bound.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.difficultyLevelOn = Utils.findRequiredViewAsType(source, R.id.difficulty_level_on, "field 'difficultyLevelOn'", ImageView.class);
    target.difficultyLevelTwo = Utils.findRequiredViewAsType(source, R.id.difficulty_level_two, "field 'difficultyLevelTwo'", ImageView.class);
    target.difficultyLevelThree = Utils.findRequiredViewAsType(source, R.id.difficulty_level_three, "field 'difficultyLevelThree'", ImageView.class);
    target.difficultyLevelFour = Utils.findRequiredViewAsType(source, R.id.difficulty_level_four, "field 'difficultyLevelFour'", ImageView.class);
    target.currentDifficultyText = Utils.findRequiredViewAsType(source, R.id.current_difficulty_text_view, "field 'currentDifficultyText'", TextView.class);
    target.languageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spn, "field 'languageSpinner'", Spinner.class);
    target.paysSpinner = Utils.findRequiredViewAsType(source, R.id.pays_spn, "field 'paysSpinner'", Spinner.class);
    target.regionSpinner = Utils.findRequiredViewAsType(source, R.id.region_spn, "field 'regionSpinner'", Spinner.class);
    target.activitiesSpinner = Utils.findRequiredViewAsType(source, R.id.activity_spn, "field 'activitiesSpinner'", Spinner.class);
    target.seekBarRang = Utils.findRequiredViewAsType(source, R.id.seekBar_rang, "field 'seekBarRang'", RelativeLayout.class);
    // Clickable views are fetched as plain View first and cast afterwards, because the listener
    // and the binder field take the raw reference while the fragment field needs the concrete
    // type.
    view = Utils.findRequiredView(source, R.id.down_search_bar, "field 'downSearchBar' and method 'downSearchBar'");
    target.downSearchBar = Utils.castView(view, R.id.down_search_bar, "field 'downSearchBar'", RelativeLayout.class);
    // Kept so unbind() can clear this listener; the same pattern repeats for each clickable view
    // below.
    view7f09015d = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click is
    // re-enabled on a later main-thread pass, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the final constructor parameter captured by the listener, not this.target, so
        // it would still reach the fragment after unbind() nulls the field; removing the listener
        // in unbind() is what stops that.
        target.downSearchBar(p0);
      }
    });
    target.textNoConnection = Utils.findRequiredViewAsType(source, R.id.text_no_connection, "field 'textNoConnection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.criterial_list_btn, "field 'criterialButton' and method 'criterialListBtnClicked'");
    target.criterialButton = Utils.castView(view, R.id.criterial_list_btn, "field 'criterialButton'", LinearLayout.class);
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criterialListBtnClicked(p0);
      }
    });
    target.criterialContainer = Utils.findRequiredViewAsType(source, R.id.criterial_container, "field 'criterialContainer'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.apply_criterial_btn, "field 'applyCriterialBtn' and method 'applyCriterialBtnClicked'");
    target.applyCriterialBtn = Utils.castView(view, R.id.apply_criterial_btn, "field 'applyCriterialBtn'", Button.class);
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCriterialBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.criterial_button_close, "field 'criterialButtonClose' and method 'criterialButtonCloseClicked'");
    target.criterialButtonClose = Utils.castView(view, R.id.criterial_button_close, "field 'criterialButtonClose'", ImageView.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criterialButtonCloseClicked(p0);
      }
    });
    target.lengthListCriteria = Utils.findRequiredViewAsType(source, R.id.length_list_criteria, "field 'lengthListCriteria'", TextView.class);
    target.criteriaHorsLine = Utils.findRequiredViewAsType(source, R.id.criteria_hors_line, "field 'criteriaHorsLine'", LinearLayout.class);
    target.criteriaOnLine = Utils.findRequiredViewAsType(source, R.id.criteria_on_line, "field 'criteriaOnLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_plus_hors_ligne, "field 'iconPlusHorsLigne' and method 'iconPlusHorsLigneButton'");
    target.iconPlusHorsLigne = Utils.castView(view, R.id.icon_plus_hors_ligne, "field 'iconPlusHorsLigne'", LinearLayout.class);
    view7f09021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconPlusHorsLigneButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_button_criteria, "field 'firstButtonCriteria' and method 'firstButtonCriteriaClicked'");
    target.firstButtonCriteria = Utils.castView(view, R.id.first_button_criteria, "field 'firstButtonCriteria'", ImageView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstButtonCriteriaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_button_criteria, "field 'secondButtonCriteria' and method 'secondButtonCriteriaClicked'");
    target.secondButtonCriteria = Utils.castView(view, R.id.second_button_criteria, "field 'secondButtonCriteria'", ImageView.class);
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondButtonCriteriaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_button_criteria, "field 'thirdButtonCriteria' and method 'thirdButtonCriteriaClicked'");
    target.thirdButtonCriteria = Utils.castView(view, R.id.third_button_criteria, "field 'thirdButtonCriteria'", ImageView.class);
    view7f090554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdButtonCriteriaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourth_button_criteria, "field 'fourthButtonCriteria' and method 'fourthButtonCriteriaClicked'");
    target.fourthButtonCriteria = Utils.castView(view, R.id.fourth_button_criteria, "field 'fourthButtonCriteria'", ImageView.class);
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fourthButtonCriteriaClicked(p0);
      }
    });
    // The field name and the id name differ here, but the view under R.id.searchView must be an
    // EditText or the cast fails.
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchEdt'", EditText.class);
    target.languageTitle = Utils.findRequiredViewAsType(source, R.id.language_label, "field 'languageTitle'", TextView.class);
    target.paysTitle = Utils.findRequiredViewAsType(source, R.id.pays_label, "field 'paysTitle'", TextView.class);
    target.regionTitle = Utils.findRequiredViewAsType(source, R.id.region_label, "field 'regionTitle'", TextView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_label, "field 'activityTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the fragment's fields can still be cleared after the binder's own
    // reference is nulled.
    SearchFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor needs a
    // matching line here or the fragment keeps that view after unbinding.
    target.searchLayout = null;
    target.difficultyLevelOn = null;
    target.difficultyLevelTwo = null;
    target.difficultyLevelThree = null;
    target.difficultyLevelFour = null;
    target.currentDifficultyText = null;
    target.languageSpinner = null;
    target.paysSpinner = null;
    target.regionSpinner = null;
    target.activitiesSpinner = null;
    target.seekBarRang = null;
    target.downSearchBar = null;
    target.textNoConnection = null;
    target.criterialButton = null;
    target.criterialContainer = null;
    target.listView = null;
    target.applyCriterialBtn = null;
    target.criterialButtonClose = null;
    target.lengthListCriteria = null;
    target.criteriaHorsLine = null;
    target.criteriaOnLine = null;
    target.iconPlusHorsLigne = null;
    target.firstButtonCriteria = null;
    target.secondButtonCriteria = null;
    target.thirdButtonCriteria = null;
    target.fourthButtonCriteria = null;
    target.searchEdt = null;
    target.languageTitle = null;
    target.paysTitle = null;
    target.regionTitle = null;
    target.activityTitle = null;

    // Clearing each listener breaks the path from the view back to the fragment held by the
    // anonymous listener; the view field is then nulled so the binder releases the view too.
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f09021c.setOnClickListener(null);
    view7f09021c = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;
    view7f090554.setOnClickListener(null);
    view7f090554 = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
