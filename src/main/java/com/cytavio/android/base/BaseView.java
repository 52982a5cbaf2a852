/*
 * Lets presenters show and hide a progress indicator on the screen they are attached to.
 */
package com.cytavio.android.base;

public interface BaseView {

    void showProgress();

    void hideProgress();

}
