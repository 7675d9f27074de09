package com.brivivio.zalratra.timecardmanagementimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * UI model for a single correction detail row.
 */
internal data class CorrectionDetailItem(
    val label: UiText,
    val oldValue: UiText,
    val newValue: UiText,
    val isChanged: Boolean,
    val trackType: CorrectionDetailTrackType,
)
