/*
 * Holds one onboarding task's type, identifier and name as immutable data.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import com.brivivio.zalratra.onboardingdata.models.data.TaskType

data class OnboardingTaskProfileUi(
    val taskType: TaskType,
    val taskId: String,
    val taskName: String,
)
