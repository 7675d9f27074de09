/*
 * Inputs for the direct-deposit ViewModel, where taskId may be null.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import com.brivivio.zalratra.onboardingdata.models.data.TaskType

data class Parameters(
    val taskType: TaskType,
    val taskId: String?
)
