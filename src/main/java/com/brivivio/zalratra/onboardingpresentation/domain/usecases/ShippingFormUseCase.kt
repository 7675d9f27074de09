/*
 * Declares a function type that turns a task status and an optional address into a Result of form
 * field data.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

interface ShippingFormUseCase : (TaskStatus, Address?) -> Result<FormFieldViewModel.FormFieldData>
