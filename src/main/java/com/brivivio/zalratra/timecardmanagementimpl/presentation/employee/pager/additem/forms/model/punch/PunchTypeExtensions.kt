/*
 * Gives each punch type a label string and an icon from the shared design system for the add-item
 * forms. Both are exhaustive `when` expressions with no else branch, so a new PunchType value must
 * be added to each before the module compiles.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType

@get:StringRes
internal val PunchType.stringResource: Int
    get() = when (this) {
        PunchType.CallBack -> R.string.tcm_punch_type_call_back
        PunchType.ClockIn -> R.string.tcm_punch_type_clock_in
        PunchType.ClockOut -> R.string.tcm_punch_type_clock_out
        PunchType.EndBreak -> R.string.tcm_punch_type_end_break
        PunchType.EndLunch -> R.string.tcm_punch_type_end_lunch
        PunchType.MakeUpTime -> R.string.tcm_punch_type_make_up_time
        PunchType.NonWork -> R.string.tcm_punch_type_non_work
        PunchType.SplitShift -> R.string.tcm_punch_type_split_shift
        PunchType.StartBreak -> R.string.tcm_punch_type_start_break
        PunchType.StartLunch -> R.string.tcm_punch_type_start_lunch
        PunchType.SwipeAndGo -> R.string.tcm_punch_type_swipe_and_go
        PunchType.Transfer -> R.string.tcm_punch_type_transfer
        PunchType.Unknown -> R.string.tcm_punch_type_unknown
        PunchType.Work -> R.string.tcm_punch_type_work
    }

/**
 * Several types share one icon here, so the icon alone can't tell them apart; only the label from
 * stringResource does.
 */
@get:DrawableRes
internal val PunchType.drawableResource: Int
    get() = when (this) {
        // Start and end of a break show the same break icon and differ only in their labels; lunch
        // works the same way below.
        PunchType.StartBreak,
        PunchType.EndBreak,
        -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_break

        PunchType.CallBack -> com.brivivio.zalratra.designsystem.R.drawable.ic_callback
        PunchType.ClockIn -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_clock_in
        PunchType.ClockOut -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_clock_out

        PunchType.StartLunch,
        PunchType.EndLunch,
        -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_lunch

        PunchType.SplitShift -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_split_shift
        PunchType.Work -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_work

        // MakeUpTime, NonWork, SwipeAndGo and Transfer have no icon of their own and all show the
        // transfer icon.
        PunchType.MakeUpTime,
        PunchType.NonWork,
        PunchType.SwipeAndGo,
        PunchType.Transfer,
        -> com.brivivio.zalratra.designsystem.R.drawable.ic_punch_transfer

        // Unknown is the only type drawn with the red error icon rather than a punch icon.
        PunchType.Unknown -> com.brivivio.zalratra.designsystem.R.drawable.ic_filled_error_red
    }
