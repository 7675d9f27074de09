/*
 * Value of a note field: optional text, its maximum length and an optional in-field placeholder.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class NoteFieldData(
    val text: String?,
    val maxLength: Int,
    val placeholder: UiText?,
)
