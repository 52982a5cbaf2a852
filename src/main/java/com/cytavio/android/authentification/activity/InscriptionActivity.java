/*
 * Concrete activity that only forwards onCreate to InscriptionBaseActivity and adds no behavior of
 * its own.
 */
package com.cytavio.android.authentification.activity;

import android.os.Bundle;

public class InscriptionActivity extends InscriptionBaseActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
