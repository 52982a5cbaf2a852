/*
 * A language row built as a FrameLayout. The constructor inflates its layout into the row itself
 * and keeps the title and check-mark views. displays writes the language name and then sets the
 * check mark, while display on its own only toggles the check mark for a change of selection.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.adpater;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;

import java.util.Locale;

public class MpListLanguagesItem extends FrameLayout {

    Context context;

    private TextView titleLanguage;

    private ImageView languageCheckMarckImageView;

    private String languageCode = Locale.getDefault().getLanguage();

    public MpListLanguagesItem(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.mp_hike_details_item_language, this);
        // While the row is not yet attached to a parent, getRootView() returns the row itself, so
        // these lookups search the layout just inflated.
        titleLanguage = getRootView().findViewById(R.id.mp_hike_details_title_language);
        languageCheckMarckImageView = getRootView().findViewById(R.id.language_check_marck_imageview);
    }

    public void displays(MPHikeLanguage mpHikeLanguage, boolean selected) {

        titleLanguage.setText(mpHikeLanguage.getLanguageName());

        display(selected);
    }

    public void display(boolean selected){

        // GONE rather than INVISIBLE, so an unselected row reserves no space for the check mark.
        if(!selected){
            languageCheckMarckImageView.setVisibility(View.GONE);
        }else{
            languageCheckMarckImageView.setVisibility(View.VISIBLE);
        }
    }
}
