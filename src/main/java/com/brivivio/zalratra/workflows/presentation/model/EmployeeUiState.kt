/*
 * Holds one employee's display fields, with initials computed once from the name when the object
 * is built.
 */
package com.brivivio.zalratra.workflows.presentation.model

import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.designsystem.utils.UiText

data class EmployeeUiState(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val position: String,
    val employedSince: UiText,
) {
    val initials: String = name.getInitials()
}
