package com.dalvoza.androidsdk.core.models

/**
 * Link speeds default to -1 and the flags to false when the caller supplies none.
 */
data class Network(
    val type: String = "",
    val subType: String="",
    val available :Boolean = false,
    val isFastConnection: Boolean = false,
    val upStreamLinkSpeedInKbps: Int = -1,
    val downStreamLinkSpeedInKbps: Int= -1,

)
