/*
 * Holds the view a presenter reports to, which onAttach sets and onDetach resets to null.
 */
package com.cytavio.android.base;

public class BasePresenter {
    protected BaseView baseView;

    public void onAttach(BaseView view){
        this.baseView = view;
    }

    public void onDetach(){
        this.baseView = null;
    }
}
