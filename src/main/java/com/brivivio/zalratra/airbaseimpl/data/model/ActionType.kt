/*
 * Lists the kinds of recorded action, which ActionTypeSerializer reads and writes as strings so
 * that unrecognized names decode to Unknown.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ActionTypeSerializer::class)
internal enum class ActionType {
    @SerialName("ScreenPresentation")
    ScreenPresentation,

    @SerialName("UserAction")
    UserAction,

    @SerialName("BusinessAction")
    BusinessAction,

    @SerialName("BusinessError")
    BusinessError,

    @UnknownCase
    Unknown
}
