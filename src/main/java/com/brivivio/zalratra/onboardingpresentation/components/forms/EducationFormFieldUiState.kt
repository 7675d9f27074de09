/*
 * Holds the education field's schools and optional error; hasError and the id lookup derive from
 * them.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.School

import kotlinx.collections.immutable.ImmutableList

data class EducationFormFieldUiState(
    val schoolList: ImmutableList<School>,
    val error: FormFieldError?,
    override val state: State = State.Enabled
) : FormFieldMetadata {

    fun getSchool(id: Int): School? {
        return schoolList.firstOrNull { it.id == id }
    }

    /**
     * Computed once at construction, not on each read.
     */
    val hasError: Boolean = error != null
}
