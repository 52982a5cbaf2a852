/*
 * Routes a list of hikes to one of two slider view callbacks, so the view only reacts to the
 * outcome and never has to inspect the list itself.
 */
package com.cytavio.android.slider.presenter;

import android.content.Context;

import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.slider.view.SliderView;

import java.util.ArrayList;

public class SliderPresenter implements SliderView.SliderAction {

    private SliderView.SliderRemoteView sliderRemoteView;
    private Context context;

    public SliderPresenter(Context context, SliderView.SliderRemoteView sliderRemoteView ){
        this.context = context;
        this.sliderRemoteView = sliderRemoteView;
    }


    @Override
    public void getListHikesSlider(ArrayList<Parcours> hikes) {
        // A null list and a zero-size list both count as failure, so the success callback never
        // receives an empty list.
        if(hikes == null || hikes.size()==0 ){
            sliderRemoteView.onHikeSliderFailed();
        }else {

            sliderRemoteView.onHikeSliderSuccess(hikes);
        }
    }
}
