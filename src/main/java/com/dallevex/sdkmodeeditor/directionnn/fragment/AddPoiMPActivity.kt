/*
 * Sets the activity's layout and hides the support action bar, so the screen shows only what that
 * layout declares.
 */
package com.dallevex.sdkmodeeditor.directionnn.fragment

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dallevex.sdkmodeeditor.R

class AddPoiMPActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_poi_mp)

        supportActionBar?.hide()


    }

}
