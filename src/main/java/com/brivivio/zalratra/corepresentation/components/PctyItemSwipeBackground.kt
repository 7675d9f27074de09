/*
 * Draws the background revealed behind a list item while it is swiped to dismiss: a full-size red
 * row with a delete icon and label, aligned to the side the swipe uncovers. The caller passes the
 * direction and target value from its dismiss state. When the target value moves off Default, the
 * red darkens and a haptic pulse fires. Each time the label is laid out, the fraction of the
 * parent width that its right edge reaches is reported through onBackgroundPositioned.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A decoration group composition that will appear while the Swipeable composable is tracking the gesture but not yet
 * triggered the onDismiss callback
 * @param direction identifies if the user is swiping the start or end of the bar
 * @param targetValue the change of swipe location
 * @param onBackgroundPositioned used to track the position of the background from where the item moved till
 *                               the whole context is removed
 */
@Suppress("MagicNumber")
@Composable
fun PctyItemSwipeBackground(
    direction: DismissDirection?,
    targetValue: DismissValue,
    onBackgroundPositioned: (Float) -> Unit,
) {
    val haptic = LocalHapticFeedback.current

    // Keyed on targetValue, so the effect restarts only when the target changes; one long-press
    // vibration fires each time the swipe moves to a dismissed target, and none fires when it
    // falls back to Default.
    LaunchedEffect(targetValue) {
        if (targetValue != DismissValue.Default) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = if (targetValue != DismissValue.Default) {
                    // The deeper red shows once the target has left Default; the medium red shows
                    // while the swipe is still short of that point.
                    legacyErrorRed
                } else {
                    legacyErrorMediumRed
                }
            )
            .padding(horizontal = spacing.space_3xl),
        horizontalArrangement = if (direction == DismissDirection.EndToStart) {
            Arrangement.End
        } else {
            Arrangement.Start
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null,
            tint = legacyBackgroundWhite
        )
        Spacer(modifier = Modifier.width(spacing.space_md))
        Text(
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.swipe_delete_item),
            modifier = Modifier.onGloballyPositioned { coordinate ->
                val width = coordinate.size.width + coordinate.positionInRoot().x
                // Without parent coordinates, the label's own edge is used, so the reported ratio
                // becomes 1.
                val parentWidth = coordinate.parentCoordinates?.size?.width?.toFloat() ?: width

                // With a 600 px parent, the example above reports 300 / 600 = 0.5.
                onBackgroundPositioned(width / parentWidth)
            },
            color = legacyBackgroundWhite,
            style = MaterialTheme.typography.button,
        )
    }
}
