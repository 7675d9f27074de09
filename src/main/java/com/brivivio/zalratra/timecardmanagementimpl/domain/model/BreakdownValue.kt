package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * A pair of texts for use in displaying a table of labels with values.
 */
data class BreakdownValue(val title: UiText, val value: UiText)
