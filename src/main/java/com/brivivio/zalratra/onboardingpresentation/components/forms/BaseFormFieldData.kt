/*
 * Groups form fields of one BaseFormField subtype, with optional instructional text and an
 * optional task status.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

interface BaseFormFieldData<T : BaseFormField> {
    val fields: List<T>
    val instructionalText: String?
    val taskStatus: TaskStatus?
}
