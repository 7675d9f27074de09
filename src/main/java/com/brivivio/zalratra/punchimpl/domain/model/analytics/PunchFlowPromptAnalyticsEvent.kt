/*
 * Holds the analytics events for the punch flow's prompt screen, all built from one shared path.
 * Close, submit, next and presentation are fixed values. Answer taps are built per call so that
 * each identifies its question and answer.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowPromptAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.Prompt",
        module = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val submitButtonTapped = createUserEvent(eventPath, "Submit button tapped")

    val nextButtonTapped = createUserEvent(eventPath, "Next button tapped")

    val screenPresentation = createScreenPresentationEvent(eventPath)

    /**
     * Both ids are sent as given, so a tap on answer "b" of question "q1" yields QuestionId "q1"
     * and AnswerId "b".
     */
    fun createAnswerTapped(
        questionId: String,
        answerId: String,
    ) = createUserEvent(
        eventPath = eventPath,
        eventName = "Answer tapped",
        properties = mapOf("QuestionId" to questionId, "AnswerId" to answerId),
    )
}
