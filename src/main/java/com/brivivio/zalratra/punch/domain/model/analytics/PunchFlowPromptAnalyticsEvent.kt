/*
 * Holds the analytics actions for the punch prompt screen, covering close, submit and next taps,
 * answer taps and the screen being shown.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowPromptAnalyticsEvent : AnalyticsEvent("PunchFlow.Prompt") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val submitButtonTapped = createUserAction("Submit button tapped")

    val nextButtonTapped = createUserAction("Next button tapped")

    /**
     * Turns both ids into strings, so question 3 with answer 7 yields QuestionId "3" and AnswerId
     * "7".
     */
    fun createAnswerTapped(questionId: Int, answerId: Int) =
        createUserAction("Answer tapped", mapOf("QuestionId" to questionId.toString(), "AnswerId" to answerId.toString()))

    val screenPresentation = createScreenPresentation()
}
