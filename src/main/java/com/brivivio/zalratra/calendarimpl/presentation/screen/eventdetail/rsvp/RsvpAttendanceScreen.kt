/*
 * Renders an RSVP picker: a column with an "RSVP" header and four tappable rows for Accept,
 * Tentative, Decline and Cancel. Every row reports its RsvpAction through one shared callback. The
 * public overload wires that callback to navigation, and the private overload only draws. Row
 * labels come from string resources through stringResId, and textColor tints the Cancel row
 * differently from the others.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun RsvpAttendanceScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<RsvpAction>
) {
    RsvpAttendanceScreen(
        onAction = {
            when (it) {
                // Cancel just pops the screen, so the caller receives no result, while any other
                // choice is handed back as a navigation result through navigateBack.
                RsvpAction.Cancel -> navigator.navigateUp()
                else -> resultNavigator.navigateBack(it)
            }
        }
    )
}

@Composable
@Suppress("MagicNumber")
private fun RsvpAttendanceScreen(
    onAction: (RsvpAction) -> Unit
) {
    // defaultMinSize keeps the column at least 292dp tall even when the rows need less, and it
    // still lets the column grow beyond that.
    Column(
        modifier = Modifier
            .background(colors.background.primary)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 292.dp)
            .padding(vertical = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header()
        // Rows appear in this fixed order, so a new RsvpAction value also needs a row here to be
        // selectable.
        RsvpAction(RsvpAction.Accept, onAction)
        RsvpAction(RsvpAction.Tentative, onAction)
        RsvpAction(RsvpAction.Decline, onAction)
        RsvpAction(RsvpAction.Cancel, onAction)
    }
}

@Composable
private fun Header() {
    Box(
        modifier = Modifier
            .padding(vertical = spacing.space_xl)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "RSVP",
            color = colors.text.secondary,
            style = typography.body.small,
        )
    }
}

@Composable
private fun RsvpAction(
    action: RsvpAction,
    onAction: (RsvpAction) -> Unit
) {
    // clickable comes before padding, so the whole padded row is the tap target, not just the
    // text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAction(action) }
            .padding(horizontal = spacing.space_2xl, vertical = spacing.space_xl),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = stringResource(action.stringResId),
            color = textColor(action),
            style = typography.label.base,
        )
    }
}

/**
 * Only Cancel gets the critical color, and every other action uses the primary text color.
 */
@Composable
private fun textColor(action: RsvpAction): Color =
    if (action == RsvpAction.Cancel) {
        colors.text.critical.secondary
    } else {
        colors.text.primary
    }

/**
 * The when has no else branch, so a new RsvpAction value stops compilation here until it is given
 * a label.
 */
private val RsvpAction.stringResId: Int
    get() = when (this) {
        RsvpAction.Cancel -> R.string.calendar_item_detail_rsvp_dialog_cancel
        RsvpAction.Accept -> R.string.calendar_item_detail_rsvp_dialog_accept
        RsvpAction.Tentative -> R.string.calendar_item_detail_rsvp_dialog_tentative
        RsvpAction.Decline -> R.string.calendar_item_detail_rsvp_dialog_decline
    }

/**
 * Uses a no-op callback, so taps in the preview do nothing.
 */
@Composable
fun RsvpAttendancePreview() {
    RsvpAttendanceScreen(onAction = {})
}
