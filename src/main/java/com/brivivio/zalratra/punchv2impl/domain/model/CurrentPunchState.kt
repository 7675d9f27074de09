/*
 * Models the current punch as one of three states: initializing, no record, or holding a
 * CurrentPunch.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import kotlin.jvm.JvmInline

sealed interface CurrentPunchState {
    data object Initializing : CurrentPunchState

    data object NoRecord : CurrentPunchState

    @JvmInline
    value class WithData(val value: CurrentPunch) : CurrentPunchState
}
