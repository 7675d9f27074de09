/*
 * A single breakdown row that pairs a localized title with its already-formatted value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

internal data class BreakdownValue(val title: UiText, val value: UiText)
