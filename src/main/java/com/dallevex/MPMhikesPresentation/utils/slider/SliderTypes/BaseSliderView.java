package com.dallevex.MPMhikesPresentation.utils.slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * One slide of a SliderLayout: a title, a description, an image (a drawable or an address,
 * with a drawable shown when the address fails) and a bundle of extras. A subclass makes the
 * slide's view and hands it to bindEventAndShow, which loads the image and makes a tap tell the
 * slide's listener.
 */
public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop, Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String title;
    private String description;
    private String url;
    private int imageRes;
    private int errorRes;
    private ScaleType scaleType = ScaleType.Fit;
    private Bundle bundle;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseSliderView title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BaseSliderView image(int res) {
        imageRes = res;
        url = null;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        imageRes = 0;
        return this;
    }

    public BaseSliderView error(int res) {
        errorRes = res;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view, made anew each time the slider shows the slide. */
    public abstract View getView();

    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(this);
            }
        });
        if (target == null) {
            return;
        }
        target.setScaleType(scaleType == ScaleType.CenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        if (imageRes != 0) {
            target.setImageResource(imageRes);
        } else if (url != null) {
            DrawableRequestBuilder<String> request = Glide.with(context).load(url);
            if (errorRes != 0) {
                request = request.error(errorRes);
            }
            request.into(target);
        }
    }
}
