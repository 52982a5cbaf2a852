/*
 * Connects SettingsFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that on request. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it on the fragment. Five of the views also get debounced click
 * listeners that call setSleep, setAudio, saveSettings, openCgu and openFakeCgu. unbind clears
 * every field and listener and may run only once.
 */
package com.cytavio.android.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavio.android.R;
import com.warkiz.widget.IndicatorSeekBar;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingsFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach those listeners again.
   */
  private View view2131296363;
  private View view2131297506;
  private View view2131297428;
  private View view2131297686;
  private View view2131297687;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes this description when the layout lacks
    // the id; castView fails the same way when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.sleep_check, "field 'sleepCheck' and method 'setSleep'");
    target.sleepCheck = Utils.castView(view, R.id.sleep_check, "field 'sleepCheck'", ImageView.class);
    view2131297506 = view;
    // DebouncingOnClickListener ignores a second click delivered before the main thread has
    // finished handling the first, so a quick double tap toggles sleep only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setSleep();
      }
    });
    target.settingsLayout = Utils.findRequiredViewAsType(source, R.id.settings_layout, "field 'settingsLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.audio_check, "field 'audioCheck' and method 'setAudio'");
    target.audioCheck = Utils.castView(view, R.id.audio_check, "field 'audioCheck'", ImageView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAudio();
      }
    });
    target.durationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'durationSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.save_settings, "field 'saveSettings' and method 'saveSettings'");
    target.saveSettings = Utils.castView(view, R.id.save_settings, "field 'saveSettings'", Button.class);
    view2131297428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveSettings();
      }
    });
    target.realTimeSpinner = Utils.findRequiredViewAsType(source, R.id.real_time_spinner, "field 'realTimeSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.txt_cgu, "field 'textCgu' and method 'openCgu'");
    target.textCgu = Utils.castView(view, R.id.txt_cgu, "field 'textCgu'", TextView.class);
    view2131297686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // openCgu and openFakeCgu receive the clicked view; the other handlers take no arguments.
        target.openCgu(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cgu_fake, "field 'textCgufAKE' and method 'openFakeCgu'");
    target.textCgufAKE = Utils.castView(view, R.id.txt_cgu_fake, "field 'textCgufAKE'", TextView.class);
    view2131297687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openFakeCgu(clickedView);
      }
    });
    target.transmitPositionLayout = Utils.findRequiredViewAsType(source, R.id.transmit_position_layout, "field 'transmitPositionLayout'", RelativeLayout.class);
    target.seekBarDistanceHorsTrace = Utils.findRequiredViewAsType(source, R.id.seek_bar_distance_hors_trace, "field 'seekBarDistanceHorsTrace'", IndicatorSeekBar.class);
    target.textDistanceHorsTrace = Utils.findRequiredViewAsType(source, R.id.text_distance_hors_trace, "field 'textDistanceHorsTrace'", TextView.class);
  }

  /**
   * Call this once, after the fragment's views are gone; it nulls the fragment's fields so the
   * fragment no longer references the detached views.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepCheck = null;
    target.settingsLayout = null;
    target.audioCheck = null;
    target.durationSpinner = null;
    target.saveSettings = null;
    target.realTimeSpinner = null;
    target.textCgu = null;
    target.textCgufAKE = null;
    target.transmitPositionLayout = null;
    target.seekBarDistanceHorsTrace = null;
    target.textDistanceHorsTrace = null;

    // Detaches each listener so the views stop pointing back at the fragment through its click
    // handlers.
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
    view2131297687.setOnClickListener(null);
    view2131297687 = null;
  }
}
