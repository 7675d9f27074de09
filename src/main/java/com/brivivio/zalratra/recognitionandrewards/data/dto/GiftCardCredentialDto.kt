/*
 * Holds one credential of an issued gift card. The order mapping selects credentials by
 * credentialType, the only non-nullable property.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardCredentialDto(
    @Json(name = "label")
    val label: String?,
    @Json(name = "value")
    val value: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "credentialType")
    val credentialType: CredentialTypeDto,
)
