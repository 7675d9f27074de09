/*
 * Carries what one prompt screen displays: question and answer fields for questionnaires, content
 * fields, an offline flag and an optional punch notification.
 */
package com.brivivio.zalratra.punch.screens.model

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchprompts.PromptScreensViewModel

data class PromptScreenData(
    val order: Int,
    val iconId: Int? = null,
    val notification: String? = null,
    val isQuestionnaire: Boolean,
    val questionId: Int? = null,
    val questionText: String? = null,
    val answers: List<PromptScreensViewModel.PromptAnswerUi> = listOf(),
    val selectedAnswerId: Int? = null,
    val contentImage: String? = null,
    val contentTitle: String? = null,
    val contentMessage: String? = null,
    val punchNotification: PunchNotificationData?,
    val isOffline: Boolean = false,
) {
    /**
     * This is recomputed on each read as the position of the first answer whose id equals
     * selectedAnswerId. It yields -1 when the list is empty or nothing matches, as with a null
     * selectedAnswerId and no null answer id.
     */
    val selectedAnswerIndex: Int
        get() = answers.indexOfFirst { it.promptAnswerId == selectedAnswerId }

    data class PunchNotificationData(val punchType: PunchState.PunchTypeCode?, val punchTime: String)
}
