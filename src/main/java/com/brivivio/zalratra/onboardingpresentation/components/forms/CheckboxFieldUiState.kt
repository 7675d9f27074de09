/*
 * Checkbox UI state holding the current value beside its default, Enabled unless told otherwise.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

data class CheckboxFieldUiState(
    val value: Boolean,
    val defaultValue: Boolean,
    override val state: State = State.Enabled,
) : FormFieldMetadata
