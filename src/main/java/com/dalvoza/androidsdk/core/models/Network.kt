package com.dalvoza.androidsdk.core.models

/**
 * Link speeds default to -1 when the caller supplies none.
 */
internal data class Network(
    val type: String = "",
    val subType: String="",
    val available :Boolean,
    val isFastConnection: Boolean,
    val upStreamLinkSpeedInKbps: Int = -1,
    val downStreamLinkSpeedInKbps: Int= -1,

)
