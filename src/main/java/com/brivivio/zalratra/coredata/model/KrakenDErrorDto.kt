/*
 * kotlinx.serialization shape of one service error: status code, raw body and error text, each
 * nullable.
 */
package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KrakenDErrorDto(
    @SerialName("http_status_code") val httpStatusCode: Int?,
    @SerialName("http_body") val httpBody: String?,
    val error: String?,
)
