/*
 * Carries a list of form fields together with their task detail state.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState

data class FormFieldData(val formFields: List<FormField>, val detailState: TaskDetailState)
