/*
 * Holds the approve, view and edit flags that a task carries in TaskDto.taskPermissions.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskPermissionsDto(
    @Json(name = "canApprove")
    val canApprove: Boolean,

    @Json(name = "canView")
    val canView: Boolean,

    @Json(name = "canEdit")
    val canEdit: Boolean
)
