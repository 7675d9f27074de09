/*
 * Pairs a domain form field with its form field metadata so both travel together as one value.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

data class FormFieldWithMetadata(
    val formField: FormField,
    val formFieldMetadata: FormFieldMetadata,
)
