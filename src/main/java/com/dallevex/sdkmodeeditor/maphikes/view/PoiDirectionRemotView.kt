package com.dallevex.sdkmodeeditor.maphikes.view

/**
 * Remote view for poi direction screens.
 */
interface PoiDirectionRemotView :MpBaseRemoteView
