/*
 * Pairs the current punch type with its cost centers, held as a single string.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType

data class CurrentPunch(
    val type: CurrentPunchType,
    val costCenters: String
)
