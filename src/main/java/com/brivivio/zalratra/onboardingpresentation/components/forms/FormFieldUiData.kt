/*
 * Pairs field metadata keyed by string with a Result holding field data of type T or a failure.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField

data class FormFieldUiData<T : BaseFormFieldData<out BaseFormField>>(
    val metadataMap: Map<String, FormFieldMetadata>,
    val formFieldData: kotlin.Result<T>,
)
