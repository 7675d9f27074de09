/*
 * Maps each PunchTypeCode to the text and colour used to show it: a label string resource, a
 * performing-action string resource and an indicator colour from the legacy palette. Each mapping
 * is a when expression with no else branch, so adding a code stops compilation until all three are
 * extended.
 */
package com.brivivio.zalratra.punch

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia800 as fuchsia800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite600 as graphite600
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800 as green800
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow800 as yellow800
import com.brivivio.zalratra.punch.domain.model.PunchState

/**
 * The getter annotation lets lint check that callers use the result as a string resource id.
 */
@get:StringRes
val PunchState.PunchTypeCode.stringResource: Int
    get() = when (this) {
                PunchState.PunchTypeCode.ClockIn -> R.string.punch_kind_clock_in
                PunchState.PunchTypeCode.ClockInTransfer -> R.string.punch_kind_clock_in_transfer
                PunchState.PunchTypeCode.ClockOut -> R.string.punch_kind_clock_out
                PunchState.PunchTypeCode.StartBreak -> R.string.punch_kind_start_break
                PunchState.PunchTypeCode.EndBreak -> R.string.punch_kind_end_break
                // The transfer variants get their own strings instead of reusing the plain
                // end-break and end-lunch ones.
                PunchState.PunchTypeCode.EndBreakTransfer -> R.string.punch_kind_end_break_transfer
                PunchState.PunchTypeCode.StartLunch -> R.string.punch_kind_start_lunch
                PunchState.PunchTypeCode.EndLunch -> R.string.punch_kind_end_lunch
                PunchState.PunchTypeCode.EndLunchTransfer -> R.string.punch_kind_end_lunch_transfer
                PunchState.PunchTypeCode.Transfer -> R.string.punch_kind_transfer
                PunchState.PunchTypeCode.CallBack -> R.string.punch_kind_call_back
                // Unknown resolves to a shared empty string from the corepresentation module's R,
                // so callers still receive a valid resource id and show no label.
                PunchState.PunchTypeCode.Unknown -> com.brivivio.zalratra.corepresentation.R.string.empty_string
            }

/**
 * Uses the same keys and the same Unknown fallback as stringResource, so keep both in step when
 * codes change.
 */
@get:StringRes
val PunchState.PunchTypeCode.performingActionResource: Int
    get() = when (this) {
                PunchState.PunchTypeCode.ClockIn -> R.string.punch_performing_action_clock_in
                PunchState.PunchTypeCode.ClockInTransfer -> R.string.punch_performing_action_clock_in_transfer
                PunchState.PunchTypeCode.ClockOut -> R.string.punch_performing_action_clock_out
                PunchState.PunchTypeCode.StartBreak -> R.string.punch_performing_action_start_break
                PunchState.PunchTypeCode.EndBreak -> R.string.punch_performing_action_end_break
                PunchState.PunchTypeCode.EndBreakTransfer -> R.string.punch_performing_action_end_break_transfer
                PunchState.PunchTypeCode.StartLunch -> R.string.punch_performing_action_start_lunch
                PunchState.PunchTypeCode.EndLunch -> R.string.punch_performing_action_end_lunch
                PunchState.PunchTypeCode.EndLunchTransfer -> R.string.punch_performing_action_end_lunch_transfer
                PunchState.PunchTypeCode.Transfer -> R.string.punch_performing_action_transfer
                PunchState.PunchTypeCode.CallBack -> R.string.punch_performing_action_call_back
                PunchState.PunchTypeCode.Unknown -> com.brivivio.zalratra.corepresentation.R.string.empty_string
            }

/**
 * This one has no resource annotation because it returns a Compose Color, not an id. Clock-ins and
 * every break or lunch end are green, break and lunch starts are yellow, and clock-out is
 * graphite.
 */
val PunchState.PunchTypeCode.indicatorColor: Color
    get() = when (this) {
                PunchState.PunchTypeCode.ClockIn -> green800
                PunchState.PunchTypeCode.ClockInTransfer -> green800
                PunchState.PunchTypeCode.ClockOut -> graphite600
                PunchState.PunchTypeCode.StartBreak -> yellow800
                PunchState.PunchTypeCode.EndBreak -> green800
                PunchState.PunchTypeCode.EndBreakTransfer -> green800
                PunchState.PunchTypeCode.StartLunch -> yellow800
                PunchState.PunchTypeCode.EndLunch -> green800
                PunchState.PunchTypeCode.EndLunchTransfer -> green800
                PunchState.PunchTypeCode.Transfer -> fuchsia800
                PunchState.PunchTypeCode.CallBack -> fuchsia800
                // Unknown shares fuchsia with Transfer and CallBack, so it does not look different
                // from them.
                PunchState.PunchTypeCode.Unknown -> fuchsia800
            }
