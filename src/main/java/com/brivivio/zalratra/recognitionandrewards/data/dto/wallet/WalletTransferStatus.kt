/*
 * Lists the transfer states that the JSON carries as strings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WalletTransferStatus {
    @Json(name = "succeeded")
    Success,

    @Json(name = "notStarted")
    NotStarted,

    @Json(name = "running")
    Running,

    @Json(name = "failed")
    Failed,

    @Json(name = "Unknown")
    Unknown
}
