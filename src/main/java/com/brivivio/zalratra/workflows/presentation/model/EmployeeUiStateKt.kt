/*
 * Maps a domain employee to its display state, putting a dash in place of a missing position or
 * start date.
 */
@file:JvmName("EmployeeUiStateKt")

package com.brivivio.zalratra.workflows.presentation.model

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.Employee

/**
 * The start date is turned into a local date and formatted in the short padded style before it
 * fills the employee_since string; a null date puts the dash in that slot instead.
 */
internal fun Employee.toUiState() =
    EmployeeUiState(
        id = id,
        name = name,
        imageUrl = imageUrl,
        position = position ?: "—",
        employedSince =
            UiText.StringResource(
                R.string.employee_since,
                employedSinceDate
                    ?.toLocalDate()
                    ?.format(DateStyle.ShortPadded)
                    ?: "—",
            ),
    )
