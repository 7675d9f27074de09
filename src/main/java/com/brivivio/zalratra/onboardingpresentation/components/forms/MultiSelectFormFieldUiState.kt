/*
 * Holds a multi-select field's chosen options, the options to pick from, an optional error and a
 * field state.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import kotlinx.collections.immutable.ImmutableList

data class MultiSelectFormFieldUiState(
    val selectedOptions: ImmutableList<BaseFormField.Option>,
    val availableOptions: ImmutableList<BaseFormField.Option>,
    val error: FormFieldError? = null,
    override val state: State = State.Enabled,
) : FormFieldMetadata {
    /**
     * Set once at construction, and a copy with a new error recomputes it.
     */
    val hasError = error != null
}
