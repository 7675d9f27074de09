/*
 * Maps each repeat case to its label string resource and gives one way to read the end condition,
 * whichever case is set.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.scheduling.R

@get:StringRes
internal val RepeatUiState.Never.stringResource
    get() = R.string.scheduling_availability_repeat_never

/**
 * The label hangs off the companion, so a caller can show the Daily option before any Daily value
 * exists.
 */
@get:StringRes
internal val RepeatUiState.Daily.Companion.stringResource
    get() = R.string.scheduling_availability_repeat_daily

@get:StringRes
internal val RepeatUiState.Weekly.Companion.stringResource
    get() = R.string.scheduling_availability_repeat_weekly

@get:StringRes
internal val RepeatUiState.Monthly.Companion.stringResource
    get() = R.string.scheduling_availability_repeat_monthly

/**
 * Never has no end, so it gives null. For example, Weekly(1, setOf(MONDAY), After(3)) gives
 * After(3).
 */
internal val RepeatUiState.endOrNull
    get() = when (this) {
        is RepeatUiState.Never -> null
        is RepeatUiState.Daily -> end
        is RepeatUiState.Monthly -> end
        is RepeatUiState.Weekly -> end
    }
