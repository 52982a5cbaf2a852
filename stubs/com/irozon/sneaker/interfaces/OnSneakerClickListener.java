package com.irozon.sneaker.interfaces;

import android.view.View;

/** Stand-in for Sneaker's click listener (no registry serves the library). */
public interface OnSneakerClickListener {
    void onSneakerClick(View view);
}
