/*
 * Maps the punch domain enums to what the UI shows: Android string resource ids and Compose
 * colors. Each property is an exhaustive when over its enum, so adding an enum constant breaks
 * compilation until every mapping here handles it. PunchType gets a label, an in-progress action
 * text and an indicator color, while CurrentPunchType gets a state label and a color. The
 * properties hold no state and can be read in any order.
 */
package com.brivivio.zalratra.punch

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow800
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType

/**
 * Resource id for the punch kind's label. Unknown falls back to a resource from the core
 * presentation module instead of this module's R.
 */
val PunchType.stringResource: Int
    get() = when (this) {
        PunchType.ClockIn -> R.string.punch_kind_clock_in
        PunchType.ClockInTransfer -> R.string.punch_kind_clock_in_transfer
        PunchType.ClockOut -> R.string.punch_kind_clock_out
        PunchType.StartBreak -> R.string.punch_kind_start_break
        PunchType.EndBreak -> R.string.punch_kind_end_break
        PunchType.EndBreakTransfer -> R.string.punch_kind_end_break_transfer
        PunchType.StartLunch -> R.string.punch_kind_start_lunch
        PunchType.EndLunch -> R.string.punch_kind_end_lunch
        PunchType.EndLunchTransfer -> R.string.punch_kind_end_lunch_transfer
        PunchType.Transfer -> R.string.punch_kind_transfer
        PunchType.CallBack -> R.string.punch_kind_call_back
        PunchType.Unknown -> com.brivivio.zalratra.corepresentation.R.string.empty_string
    }

/**
 * Resource id for the text shown while a punch of this kind is being performed, with the same
 * Unknown fallback as the label.
 */
val PunchType.performingActionResource: Int
    get() = when (this) {
        PunchType.ClockIn -> R.string.punch_performing_action_clock_in
        PunchType.ClockInTransfer -> R.string.punch_performing_action_clock_in_transfer
        PunchType.ClockOut -> R.string.punch_performing_action_clock_out
        PunchType.StartBreak -> R.string.punch_performing_action_start_break
        PunchType.EndBreak -> R.string.punch_performing_action_end_break
        PunchType.EndBreakTransfer -> R.string.punch_performing_action_end_break_transfer
        PunchType.StartLunch -> R.string.punch_performing_action_start_lunch
        PunchType.EndLunch -> R.string.punch_performing_action_end_lunch
        PunchType.EndLunchTransfer -> R.string.punch_performing_action_end_lunch_transfer
        PunchType.Transfer -> R.string.punch_performing_action_transfer
        PunchType.CallBack -> R.string.punch_performing_action_call_back
        PunchType.Unknown -> com.brivivio.zalratra.corepresentation.R.string.empty_string
    }

/**
 * Clock-in punches and the ends of breaks or lunches, transferred or not, are green. StartBreak,
 * StartLunch and plain Transfer are yellow, and ClockOut, CallBack and Unknown are graphite.
 */
val PunchType.indicatorColor: Color
    get() = when (this) {
        PunchType.ClockIn -> legacyGreen800
        PunchType.ClockInTransfer -> legacyGreen800
        PunchType.ClockOut -> legacyGraphite800
        PunchType.StartBreak -> legacyYellow800
        PunchType.EndBreak -> legacyGreen800
        PunchType.EndBreakTransfer -> legacyGreen800
        PunchType.StartLunch -> legacyYellow800
        PunchType.EndLunch -> legacyGreen800
        PunchType.EndLunchTransfer -> legacyGreen800
        PunchType.Transfer -> legacyYellow800
        PunchType.CallBack -> legacyGraphite800
        PunchType.Unknown -> legacyGraphite800
    }

/**
 * Nullable, unlike the PunchType label: Unknown yields null, so callers must handle a state that
 * has no label.
 */
val CurrentPunchType.stringResource: Int?
    get() = when (this) {
        CurrentPunchType.ClockedIn -> R.string.punch_state_clocked_in
        CurrentPunchType.ClockedOut -> R.string.punch_state_clocked_out
        // A transferred clock-in reuses the plain clocked-in label, so the two states read the
        // same on screen.
        CurrentPunchType.TransferredClockedIn -> R.string.punch_state_clocked_in
        CurrentPunchType.AtLunch -> R.string.punch_state_at_lunch
        CurrentPunchType.OnBreak -> R.string.punch_state_on_break
        CurrentPunchType.Unknown -> null
    }

/**
 * Both clocked-in states are dark green, lunch and break share yellow, and clocked-out and Unknown
 * share gray.
 */
val CurrentPunchType.color: Color
    get() = when (this) {
        CurrentPunchType.ClockedIn -> legacyGreen1000
        CurrentPunchType.ClockedOut -> legacyGray
        CurrentPunchType.TransferredClockedIn -> legacyGreen1000
        CurrentPunchType.AtLunch -> legacyYellow800
        CurrentPunchType.OnBreak -> legacyYellow800
        CurrentPunchType.Unknown -> legacyGray
    }
