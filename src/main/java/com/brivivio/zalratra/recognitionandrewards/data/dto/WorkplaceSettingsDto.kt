/*
 * Holds two workplace setting flags, mapped to the same JSON keys for both Moshi and
 * kotlinx.serialization.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON null decodes to null, and the second flag's JSON key differs from its property name.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class WorkplaceSettingsDto(
    @Json(name = "isShareBirthdaysEnabled")
    @SerialName("isShareBirthdaysEnabled")
    val isShareBirthdaysEnabled: Boolean?,
    @Json(name = "isReceiveNotificationsForDirectReportsEnabled")
    @SerialName("isReceiveNotificationsForDirectReportsEnabled")
    val isNotificationsEnabledForDirectReports: Boolean?
)
