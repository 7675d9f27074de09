/*
 * The current punch is either still initializing, known to have no record, or carrying a
 * CurrentPunch value.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import kotlin.jvm.JvmInline

sealed interface CurrentPunchState {
    data object Initializing : CurrentPunchState
    data object NoRecord : CurrentPunchState

    @JvmInline
    value class WithData(val value: CurrentPunch) : CurrentPunchState
}
