/*
 * Draws a full-width callout row whose background and icon come from the given CalloutType,
 * followed by a column holding the text. The layout value decides where any secondary content
 * goes: below the text for MultiLine, or vertically centred to the right of the column for
 * SingleLine. Trailing content ends the row: the action if one is given, otherwise a spacer.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyCallout(
    text: String,
    type: CalloutType,
    modifier: Modifier = Modifier,
    layout: CalloutLayout? = CalloutLayout.MultiLine,
    secondary: @Composable (() -> Unit)? = null,
    action: @Composable (() -> Unit)? = null,
) {
    // Icon and Text take legacyTextDark from LocalContentColor, and so do the secondary and action
    // slots unless they set their own color.
    CompositionLocalProvider(LocalContentColor provides legacyTextDark) {
        // IntrinsicSize.Min gives the row the height of its tallest child, so the column's
        // fillMaxHeight and centred arrangement have a finite height to work within.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(type.backgroundColor, MaterialTheme.shapes.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon's top padding of space_xl matches the Text's top padding, so the icon lines
            // up with the first line of text.
            Icon(
                painter = painterResource(id = type.iconResource),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = spacing.space_xl)
                    .padding(start = spacing.space_xl)
                    .size(PctyIconSize.Sm.value)
            )
            // weight(1f) lets the column take whatever width the icon and trailing content leave
            // over.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = spacing.space_lg),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.padding(top = spacing.space_xl),
                    text = text,
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.W500,
                )
                // For example, SingleLine with a secondary takes the else branch and gets a
                // space_xl bottom spacer, because its secondary is drawn beside the column
                // instead. A null layout never shows the secondary.
                if (layout == CalloutLayout.MultiLine && secondary != null) {
                    Spacer(modifier = Modifier.size(spacing.space_xs))
                    secondary.invoke()
                    Spacer(modifier = Modifier.size(spacing.space_lg))
                } else {
                    Spacer(modifier = Modifier.size(spacing.space_xl))
                }
            }

            // The Box centres the secondary vertically against the row's intrinsic height.
            if (layout == CalloutLayout.SingleLine) {
                if (secondary != null) {
                    Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                        secondary.invoke()
                    }
                }
            }

            // Complicated logic to place secondary and action in a good spot
            if (action != null) {
                // When there is an action, no trailing spacer is added, so the action's own
                // padding sets the end inset.
                action.invoke()
            } else if (secondary != null) {
                // Without an action, a present secondary gets a wider space_lg end gap than the
                // space_xs gap used when both slots are empty.
                Spacer(modifier = Modifier.size(spacing.space_lg))
            } else Spacer(modifier = Modifier.size(spacing.space_xs))
        }
    }
}
