/*
 * Maps each form data result to its task status, emitting null when the result is null or a
 * failure.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Result<FormFieldViewModel.FormFieldData>?>.toTaskStatus(): Flow<TaskStatus?> = map { it?.getOrNull()?.taskStatus }
