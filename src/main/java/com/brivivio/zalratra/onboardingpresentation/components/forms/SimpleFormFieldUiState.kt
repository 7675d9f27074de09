/*
 * Holds a simple field's current and default text and its state, which defaults to Enabled.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

data class SimpleFormFieldUiState(
    val value: String,
    val defaultValue: String,
    override val state: State = State.Enabled,
) : FormFieldMetadata
