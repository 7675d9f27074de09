/*
 * Draws a full-width, 48dp clickable header row for an expandable list section, with a bold title,
 * an optional subtitle and a down-arrow icon that flips when expanded. The divider holds no
 * expanded state of its own. The caller passes expanded in, and both the row and the arrow call
 * onClick with its negation, so the caller must feed the new value back. CardArrow animates the
 * flip from that value and, once the animation settles, reports the result through the optional
 * onArrowClick.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.SmallRippleRadius
import com.brivivio.zalratra.designsystem.R as DesignR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Rotation in degrees about the horizontal axis; 180 turns the down arrow upside down so it points
 * up.
 */
private const val COLLAPSED_ANGLE = 0f
private const val EXPANDED_ANGLE = 180f

@Composable
fun PctyExpandableListDivider(
    title: String,
    expanded: Boolean,
    onClick: (Boolean) -> Unit,
    subtitle: String? = null,
    onArrowClick: ((Boolean) -> Unit)? = null
) {
    // Keyed on expanded so the captured value stays current; with expanded = true, the lambda
    // calls onClick(false).
    val onRowClicked = remember(onClick, expanded) { { onClick(!expanded) } }
    // Sets the default content colour for the title, subtitle and icon inside the row.
    CompositionLocalProvider(LocalContentColor provides legacyTextLight) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(48.dp)
                .clickableWithRippleEffect(bounded = true, radius = Dp.Infinity, onClick = onRowClicked)
                .background(legacyLightGray)
                .bottomBorder(
                    borders.weight.default,
                    legacyBorderInactive
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f makes the title take all the width the subtitle and arrow leave free,
            // which pushes them to the end of the row.
            Text(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .weight(1f),
                text = title,
                style = legacyBody2Bold
            )
            subtitle?.let {
                // The style's colour is cleared, so the subtitle falls back to the content colour
                // provided above.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(horizontal = spacing.space_lg)
                        .padding(end = spacing.space_xl),
                    style = legacySubtitle2ListItem.copy(color = Color.Unspecified)
                )
            }

            // The description names the action a tap will perform, so it reads as collapse while
            // expanded and as expand while collapsed.
            val arrowText = stringResource(
                if (expanded) R.string.expandable_list_divider_hint_collapse
                else R.string.expandable_list_divider_hint_expand
            )

            // Tapping the arrow toggles exactly as tapping the row does; onArrowClick is not
            // called here but from the animation's finish listener in CardArrow.
            val onArrowClicked = remember(onClick, expanded) { { onClick(!expanded) } }
            CardArrow(
                expanded = expanded,
                onExpandedChange = onArrowClick,
                contentDescription = arrowText,
                onClick = onArrowClicked
            )
        }
    }
}

/**
 * Rotates the arrow icon to match expanded and makes it a separate clickable target with a small
 * ripple.
 */
@Composable
private fun CardArrow(
    expanded: Boolean,
    contentDescription: String,
    onExpandedChange: ((Boolean) -> Unit)?,
    onClick: () -> Unit
) {
    val rotationAngle = if (expanded) EXPANDED_ANGLE else COLLAPSED_ANGLE
    // Reports the new expanded state once the rotation animation has finished
    val onChangeDone = remember<(Float) -> Unit>(onExpandedChange) {
        { angle: Float -> onExpandedChange?.invoke(angle == EXPANDED_ANGLE) }
    }
    // Animates toward 180 when expanded and toward 0 otherwise; the finish listener receives the
    // settled value, so settling at 180 reports true and settling at 0 reports false.
    val rotation = animateFloatAsState(
        targetValue = rotationAngle,
        label = "degrees",
        finishedListener = onChangeDone
    )

    // The layer block reads rotation.value, so each animation frame updates only the drawing layer
    // instead of recomposing the Icon. Its clickable sits inside the row's, so a tap on the icon
    // is handled here rather than by the row.
    Icon(
        modifier = Modifier
            .padding(end = spacing.space_xl)
            .graphicsLayer({ rotationX = rotation.value })
            .clickableWithRippleEffect(onClick = onClick, radius = SmallRippleRadius),
        painter = painterResource(DesignR.drawable.ic_arrow_down),
        contentDescription = contentDescription
    )
}

@Preview
@Composable
private fun PctyExpandableListDividerPreview() {
    // The preview starts expanded; its callback ignores the passed value and just flips local
    // state, which gives the same result.
    var expanded by remember { mutableStateOf(true) }
    LegacyBrivivioTheme {
        PctyExpandableListDivider("Overdue (2)", expanded, { expanded = !expanded }, "$55")
    }
}
