/*
 * Pairs one shift segment's percentage with its current punch type.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType

data class ShiftSegmentUiState(val percentage: Float, val type: CurrentPunchType)
