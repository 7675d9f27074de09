/*
 * Defines what every single-day row exposes: texts, icon, context action, processing state, and
 * the edit, delete and correction permissions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.utils.UiText

internal sealed interface SingleDayEntry {
    val id: String
    val text: UiText
    val subtitle: UiText?
    val drawableResource: Int
    val contextAction: ContextActionUiModel
    val value: UiText?
    val isProcessing: Boolean
    val canEdit: Boolean
    val canDelete: Boolean
    val canCreateCorrection: Boolean

    /**
     * The getter is composable, so colors can only be read during composition.
     */
    val colors: SingleDayEntryColors
        @Composable get
}
