/*
 * Generic form field that carries its value, label and type together with display flags. By
 * default a field is enabled and required, and is not in error.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class Field<T>(
    val label: UiText,
    val value: T,
    val fieldType: FieldType,
    val isEnabled: Boolean = true,
    val isRequired: Boolean = true,
    val isInErrorState: Boolean = false,
    val error: UiText? = null,
    val placeholder: UiText? = null,
)
