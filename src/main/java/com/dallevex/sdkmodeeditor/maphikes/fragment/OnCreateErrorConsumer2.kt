/*
 * Logs a fixed error message for Rx stream failures and ignores the throwable's details.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import android.util.Log

import io.reactivex.functions.Consumer

internal object OnCreateErrorConsumer2 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("errroooooor rx", "error rx")
    }
}
