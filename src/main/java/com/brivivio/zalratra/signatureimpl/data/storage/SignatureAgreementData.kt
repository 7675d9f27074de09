/*
 * Persisted form of the agreement cache: the agreement fields plus the time they were stored,
 * which is read back to decide whether the cache is still fresh.
 */
package com.brivivio.zalratra.signatureimpl.data.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

@JsonClass(generateAdapter = true)
internal class SignatureAgreementData(
    @Json(name = "lastFetchTimestamp")
    val lastFetchTimestamp: Instant,
    @Json(name = "agreementText")
    val agreementText: String?,
    @Json(name = "isAccepted")
    val isAccepted: Boolean
)
