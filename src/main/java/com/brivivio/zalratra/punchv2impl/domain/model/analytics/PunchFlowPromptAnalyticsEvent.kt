/*
 * Declares the user events for the prompt step: fixed close, submit and next taps, plus an answer
 * tap built on each call from the question and answer ids.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowPromptAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.Prompt") {

    val closeButtonTapped = createUserEvent("Close button tapped")

    val submitButtonTapped = createUserEvent("Submit button tapped")

    val nextButtonTapped = createUserEvent("Next button tapped")

    /**
     * Both ids are passed through unchanged.
     */
    fun createAnswerTapped(
        questionId: String,
        answerId: String
    ) = createUserEvent(
        eventName = "Answer tapped",
        properties = mapOf(
            "QuestionId" to questionId,
            "AnswerId" to answerId
        )
    )

}
