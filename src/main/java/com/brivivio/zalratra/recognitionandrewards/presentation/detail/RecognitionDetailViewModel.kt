package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

private const val UNIVERSAL_LINK_PATH_PREFIX = "/m/recognition/detail/"

/**
 * Milestone badges show their milestone date. Every other badge shows the received date.
 */
private fun RecognitionModel.dateText(): RecognitionUiState.Loaded.DateText =
    milestoneDateTextOrNull(this) ?: receivedDateText(this)

/**
 * Returns null when the badge has no program type, so dateText uses the received-date text. A
 * milestoneDate must be an ISO yyyy-MM-dd string, or LocalDate.parse throws.
 */
private fun milestoneDateTextOrNull(model: RecognitionModel): RecognitionUiState.Loaded.DateText.Milestone? {
    // This when is exhaustive over the program types, so a new type must be mapped here.
    val resId = when (model.badge.programType) {
        RecognitionBadge.BadgeProgramType.None -> return null
        RecognitionBadge.BadgeProgramType.Birthday -> R.string.rnr_recognition_detail_milestone_birthday
        RecognitionBadge.BadgeProgramType.Anniversary -> R.string.rnr_recognition_detail_milestone_anniversary
        RecognitionBadge.BadgeProgramType.TrainingCompleted -> R.string.rnr_recognition_detail_milestone_training_completed
    }
    // Falls back to the received date when the program has no milestone date
    val milestoneDate = model.program?.milestoneDate
        ?.let { LocalDate.parse(it) }
        ?: Instant.parse(model.dateReceived).toLocalDate()

    // Milestone text uses the long date style, while received text uses medium.
    return RecognitionUiState.Loaded.DateText.Milestone(
        UiText.StringResource(resId, milestoneDate.format(DateStyle.Long))
    )
}

/**
 * dateReceived must be an ISO-8601 instant string, because Instant.parse throws on anything else.
 */
private fun receivedDateText(model: RecognitionModel): RecognitionUiState.Loaded.DateText.Received =
    RecognitionUiState.Loaded.DateText.Received(
        UiText.StringResource(
            R.string.rnr_recognition_detail_date_received,
            Instant.parse(model.dateReceived).toLocalDate().format(DateStyle.Medium)
        )
    )
