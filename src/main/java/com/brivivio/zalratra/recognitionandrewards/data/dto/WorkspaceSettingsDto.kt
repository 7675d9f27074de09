/*
 * Holds the workspace's birthday and anniversary sharing settings and its direct-report
 * notification flag, in a form that both Moshi and kotlinx.serialization can read.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both libraries use the same JSON keys. The notification flag's Kotlin name differs from its key,
 * so both libraries carry that key explicitly. The visibility fields go through
 * VisibilityDtoSerializer only under kotlinx.serialization.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class WorkspaceSettingsDto(
    @Json(name = "isShareBirthdaysEnabled")
    val isShareBirthdaysEnabled: Boolean?,
    @Json(name = "birthdayVisibility")
    @Serializable(with = VisibilityDtoSerializer::class)
    val birthdayVisibility: VisibilityDto?,
    @Json(name = "isReceiveNotificationsForDirectReportsEnabled")
    @SerialName("isReceiveNotificationsForDirectReportsEnabled")
    val isNotificationsEnabledForDirectReports: Boolean?,
    @Json(name = "isShareAnniversaryEnabled")
    val isShareAnniversaryEnabled: Boolean?,
    @Json(name = "anniversaryVisibility")
    @Serializable(with = VisibilityDtoSerializer::class)
    val anniversaryVisibility: VisibilityDto?,
)
