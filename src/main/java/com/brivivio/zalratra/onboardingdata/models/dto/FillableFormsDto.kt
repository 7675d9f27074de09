/*
 * Maps a fillable-forms task response onto Moshi-parsed classes: the event task, an optional
 * reassignment flag, and task content holding a document job ID plus a status entry for each
 * participant. Moshi's generated adapters translate the PascalCase JSON keys into these
 * properties. Nullable fields accept missing or null values, while a missing non-null field, such
 * as a participant's order or status, makes parsing throw.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FillableFormsDto(
    @Json(name = "EventTask")
    val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned")
    val canTaskBeReassigned: Boolean?,
    @Json(name = "TaskContent")
    val taskContent: TaskContentDto
) {
    @JsonClass(generateAdapter = true)
    data class ParticipantStatusDto(
        @Json(name = "DocumentJobParticipantId")
        val documentJobParticipantId: String,
        @Json(name = "FirstName")
        val firstName: String?,
        @Json(name = "LastName")
        val lastName: String?,
        @Json(name = "PreferredName")
        val preferredName: String?,
        @Json(name = "RoleName")
        val roleName: String?,
        @Json(name = "Order")
        val order: Int,
        @Json(name = "Status")
        val status: StatusDto,
        @Json(name = "StatusText")
        val statusText: String?,
    )

    @JsonClass(generateAdapter = true)
    data class TaskContentDto(
        @Json(name = "DocumentJobId")
        val documentJobId: String,
        @Json(name = "StatusList")
        val statusList: List<ParticipantStatusDto>
    )

    @JsonClass(generateAdapter = false)
    enum class StatusDto {
        @Json(name = "ready")
        Ready,

        @Json(name = "inprogress")
        InProgress,

        @Json(name = "waiting")
        Waiting,

        @Json(name = "completed")
        Completed,

        @Json(name = "expired")
        Expired,

        @Json(name = "viewed")
        Viewed,

        @Json(name = "opened")
        Opened,

        @Json(name = "draftsaved")
        DraftSaved,

        @Json(name = "signerconsent")
        SignerConsent,

        @Json(name = "closed")
        Closed,

        @Json(name = "declined")
        Declined,

        @Json(name = "Unknown")
        Unknown,
    }
}
