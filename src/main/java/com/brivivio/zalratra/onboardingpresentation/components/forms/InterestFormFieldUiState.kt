/*
 * Holds the selected interests and optional error for the interest field, and derives hasError
 * from error each time an instance is constructed or copied.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import kotlinx.collections.immutable.ImmutableList

data class InterestFormFieldUiState(
    val interests: ImmutableList<Interest>,
    val error: FormFieldError?,
    override val state: State = State.Enabled
) : FormFieldMetadata {
    val hasError = error != null
}
