/*
 * One form field entry, written with eTask-prefixed ID keys; only the property ID and key are
 * required, and the signature defaults to null when omitted.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormFieldSubmitDto(
    @Json(name = "eTaskContentPropertyValuesId")
    val contentPropertyValuesId: String?,
    @Json(name = "eTaskContentPropertyId")
    val contentPropertyId: String,
    @Json(name = "eTaskInstanceId")
    val taskInstanceId: String?,
    @Json(name = "value")
    val value: String?,
    @Json(name = "key")
    val key: String,
    @Json(name = "Signature")
    val signature: SignatureDto? = null
)
