/*
 * Error handler for Rx subscriptions that logs a fixed message and discards the Throwable itself.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import android.util.Log

import io.reactivex.functions.Consumer

internal object OnCreateErrorConsumer4 : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        Log.e("errroooooor rx", "error rx")
    }
}
