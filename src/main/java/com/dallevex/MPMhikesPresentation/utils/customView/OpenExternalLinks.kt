package com.dallevex.MPMhikesPresentation.utils.customView

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a web page (a hike's info page) in the device's browser. */
class OpenExternalLinks {
    companion object {
        fun openWebPage(activity: Activity?, url: String?) {
            if (activity == null || url.isNullOrEmpty()) return
            val address = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
        }
    }
}
