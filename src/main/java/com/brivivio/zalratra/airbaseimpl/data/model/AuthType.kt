/*
 * Lists auth types and the serial names that AuthTypeSerializer reads and writes for them.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(AuthTypeSerializer::class)
enum class AuthType {
    @SerialName("brivivio_sentinet") Sentinet,
    @SerialName("brivivio_user_alien_v2") Obdavia,
    @SerialName("none") None,

    /**
     * Decoded names that match no other constant resolve to this constant.
     */
    @SerialName("") @UnknownCase Unknown
}
