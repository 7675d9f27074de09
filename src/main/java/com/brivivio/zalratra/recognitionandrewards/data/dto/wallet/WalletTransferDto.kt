/*
 * Describes one wallet transfer as read from JSON by Moshi, with each property bound to the key
 * named in its @Json annotation.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardOrderDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionBadgeDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Currency

/**
 * Moshi generates the adapter, so parsing fails when a non-null property such as currency, status
 * or reasonCode is missing or null. The requestedDatetime property reads the key
 * requestedDateTime, whose spelling differs from the Kotlin name.
 */
@JsonClass(generateAdapter = true)
data class WalletTransferDto(
    @Json(name = "amount") val amount: BigDecimal?,
    @Json(name = "completionDatetime") val completionDatetime: String?,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "destination") val destination: SourceDto,
    @Json(name = "expectedCompletionDatetime") val expectedCompletionDatetime: String?,
    @Json(name = "notes") val notes: String?,
    @Json(name = "reasonCode") val reasonCode: String,
    @Json(name = "referenceId") val referenceId: String?,
    @Json(name = "source") val source: SourceDto,
    @Json(name = "status") val status: WalletTransferStatus,
    @Json(name = "requestedDateTime") val requestedDatetime: String,
    @Json(name = "badge") val badge: RecognitionBadgeDto?,
    @Json(name = "giftCardOrder") val giftCardOrder: GiftCardOrderDto?,
)
