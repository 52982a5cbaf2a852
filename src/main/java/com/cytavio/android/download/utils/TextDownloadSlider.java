/*
 * Shows one text slide of the slider. The base class supplies the text through getDescription, and
 * each getView call builds a new centred TextView in the app's primary colour.
 */
package com.cytavio.android.download.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytavio.android.R;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderTypes.BaseSliderView;

/**
 * A slide of the download screen: one of the texts shown while a hike downloads, centred.
 */
public class TextDownloadSlider extends BaseSliderView {

    public TextDownloadSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getContext().getResources().getColor(R.color.primary_color_app));
        // With no unit given, setTextSize takes scaled pixels, so the text follows the user's font
        // size setting.
        text.setTextSize(16);
        // 16 dp converted by hand: at density 2 this gives 32 px on each side.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getDescription());
        return text;
    }
}
