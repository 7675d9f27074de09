package com.brivivio.zalratra.onboardingdata.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent

private const val PARAM_TASK_NAME = "TaskName"
private const val PARAM_DRAFT_VALUES_UTILIZED = "DraftValuesUtilized"

/**
 * Analytics sent by the onboarding repository once a task is submitted.
 */
object OnboardingDataAnalytics {

    /**
     * Reported under the task's analytics name as its screen, so each task type is counted apart;
     * the parameters tell whether the submitted values came from saved drafts.
     */
    fun trackSubmitTaskUtilizingDraftValues(
        analyticsName: String,
        taskName: String,
        hasUtilizedDraftValues: Boolean,
    ) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = analyticsName, module = "Onboarding"),
        eventName = "Submit task",
        properties = mapOf(
            PARAM_TASK_NAME to taskName,
            PARAM_DRAFT_VALUES_UTILIZED to hasUtilizedDraftValues.toString(),
        ),
    )
}
