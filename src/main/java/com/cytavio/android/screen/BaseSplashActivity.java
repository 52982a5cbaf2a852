package com.cytavio.android.screen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytavio.android.HomeActivity;
import com.cytavio.android.base.MhikesApplication;

import java.util.Locale;

/**
 * The launcher, also the target of the app's restart: records the app's version and the
 * country of the locale the app starts in (the screens restart the app when it no longer
 * matches), then opens HomeActivity with the extras it was started with (the deep links
 * tocarosel, tosearch and todetails) and leaves.
 */
public class BaseSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MhikesApplication.APP_VERSION = MhikesApplication.AppVersion.MHikes;
        MhikesApplication.myStateLang = Locale.getDefault().getCountry();
        Intent home = new Intent(this, HomeActivity.class);
        if (getIntent().getExtras() != null) {
            home.putExtras(getIntent().getExtras());
        }
        startActivity(home);
        finish();
    }
}
