/*
 * Groups the two slider contracts: the action side is handed hikes, and the remote view side is
 * told success or failure.
 */
package com.cytavio.android.slider.view;

import com.cytavio.android.rest.model.Parcours;

import java.util.ArrayList;

public class SliderView {

    public interface SliderRemoteView {

        void onHikeSliderSuccess(ArrayList<Parcours> hikes);


        void onHikeSliderFailed();
    }

    public interface SliderAction{

        void getListHikesSlider(ArrayList<Parcours> hikes);

    }
}
