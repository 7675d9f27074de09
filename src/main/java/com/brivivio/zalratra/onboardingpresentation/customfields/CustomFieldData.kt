/*
 * Holds the custom fields, optional instructional text and optional task status for a form, and
 * satisfies the shared BaseFormFieldData contract typed on CustomField.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.components.forms.BaseFormFieldData
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

data class CustomFieldData(
    override val fields: List<CustomField>,
    override val instructionalText: String?,
    override val taskStatus: TaskStatus?
) : BaseFormFieldData<CustomField>
