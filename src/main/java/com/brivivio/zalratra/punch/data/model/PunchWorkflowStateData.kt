/*
 * Holds the state of one punch as it moves through the workflow, and its defaults give an empty
 * online punch with no labor levels, photo, location or questions. Apart from localPunchType, a
 * var that can be reassigned in place, every field is fixed once built, so other changes need the
 * data class copy. The computed properties reread the fields on each access. The offline flag
 * decides whether prompt questions count as pending, and toString cuts the temporary punch and
 * photo strings to ten characters.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import kotlinx.datetime.TimeZone

data class PunchWorkflowStateData(
    val punchType: String = "",
    val punchStatus: PunchState.CurrentPunchCode = PunchState.CurrentPunchCode.Unknown,
    val tempPunch: String = "",
    val isManualPunch: Boolean = false,
    val note: String = "",
    val llInfoValues: String = "",
    // Labor levels
    val currentLaborLevelDisplayString: String = "",
    val currentLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList(),
    val defaultLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList(),

    val photoBase64String: String? = null,
    val photoHandleId: String? = null,

    // Location data
    val latitude: Double? = null,
    val longitude: Double? = null,
    val accuracy: Float? = null,
    val altitude: Float? = null,
    val altitudeAccuracy: Float? = null,
    val heading: Float? = null,
    val speed: Float? = null,

    var localPunchType: LocalPunchType = LocalPunchType.Online,
    val isNoteRequired: Boolean = false,
    val displayNote: Boolean = false,
    val isPhotoRequired: Boolean = false,
    val isGeofenceRequired: Boolean = false,
    // Questions info
    val promptQuestions: List<QuestionResponse> = emptyList(),
    // Time
    val punchTime: Long = 0L,
    val serverTimeOffset: Long = 0L,
    val employeeTimeZone: TimeZone = TimeZone.UTC,
    // Display settings
    val is24HourTime: Boolean = false,
    val title: String = "",
) {
    // Codes of the first 15 labor levels joined by "/", blank where a level is missing
    val getFormattedCostCenters: String
        get() {
            // There are always 15 slots, so 14 separators. With codes A and B only, the result is
            // "A/B/" followed by twelve more slashes. A null item or code also gives a blank slot.
            val expectedSize = 15
            return (0 until expectedSize).joinToString(separator = "/") { index ->
                currentLaborLevelDetailsList.getOrNull(index)?.costCenterItem?.code ?: ""
            }
        }

    val hasPromptsToSubmit: Boolean
        get() {
            // Delegates to areQuestionsRequired, so an offline punch reports no prompts even when
            // questions are present.
            return areQuestionsRequired
        }

    val hasPhotoToSubmit: Boolean
        get() {
            // True only when photo data exists and no handle id has been set. Once photoHandleId
            // is filled, the photo no longer counts, whatever the base64 holds.
            return (photoBase64String != null) && (photoHandleId == null)
        }

    val promptQuestionsCount: Int
        get() = promptQuestions.count()

    private val areQuestionsRequired: Boolean
        get() {
            if (localPunchType == LocalPunchType.Offline) {
                return false
            }
            return promptQuestions.isNotEmpty()
        }

    override fun toString(): String {
        return buildString {
            append("PunchWorkflowStateData(")
            append("punchType='$punchType', ")
            append("punchStatus='$punchStatus', ")
            // minOf keeps substring in range for strings shorter than ten characters, and an empty
            // tempPunch prints as ''.
            append("tempPunch='${tempPunch.substring(0, minOf(tempPunch.length, 10))}', ")
            append("isManualPunch=$isManualPunch, ")
            append("note='$note', ")
            append("llInfoValues='$llInfoValues', ")
            // The safe call prints null when there is no photo; otherwise at most the first ten
            // characters appear.
            append("photoBase64String=${photoBase64String?.substring(0, minOf(photoBase64String.length, 10)) }, ")
            append("localPunchType=$localPunchType, ")
            append("isNoteRequired=$isNoteRequired, ")
            append("displayNote=$displayNote, ")
            append("isPhotoRequired=$isPhotoRequired, ")
            append("isGeofenceRequired=$isGeofenceRequired, ")

            // Location, labor level lists, photo handle, server offset and time zone are left out
            // of this text.
            append("promptQuestions=$promptQuestions, ")
            append("punchTime=$punchTime, ")
            append("is24HourTime=$is24HourTime, ")
            append("title='$title', ")

            // These derived values are recomputed from the current fields on each call.
            append("hasPromptsToSubmit=$hasPromptsToSubmit, ")
            append("promptQuestionsCount=$promptQuestionsCount, ")
            append("areQuestionsRequired=$areQuestionsRequired, ")
        }
    }
}
