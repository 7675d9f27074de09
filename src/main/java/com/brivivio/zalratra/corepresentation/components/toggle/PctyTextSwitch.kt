/*
 * Renders a two-option text toggle: a clipped grey track holds up to two labels in equal-width
 * cells, and a white rounded indicator slides beneath the selected one. The caller owns the
 * selection. A tap only reports the cell's index through onSelectionChange, and the indicator
 * moves when a new selectedIndex is passed back in. Cell width comes from the measured track
 * width, and the indicator is painted behind the labels inside an offscreen layer.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.brivivio.zalratra.corepresentation.clickableNoRipple
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Only this many labels are ever laid out, and any further entries in switchItems are dropped.
 */
private const val SWITCH_ITEMS_COUNT = 2

private val switchPadding = spacing.space_xxs
/**
 * The padding is applied on both the left and the right of the row, so both sides are subtracted
 * from the track width before it is split into cells.
 */
private val totalHorizontalSwitchPadding = switchPadding * 2
private val indicatorCornerRadius = 6.dp

@Composable
fun PctyTextSwitch(
    selectedIndex: Int,
    switchItems: List<String>,
    onSelectionChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the list, so the truncated copy is rebuilt only when a different list is passed.
    val finalSwitchItems = remember(switchItems) { switchItems.take(SWITCH_ITEMS_COUNT) }
    val shape = MaterialTheme.shapes.medium
    val backgroundColor = legacyGraphite300

    BoxWithConstraints(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor),
    ) {
        // With no items, only the empty track is drawn, and the division by the item count below
        // is never reached.
        if (finalSwitchItems.isNotEmpty()) {
            // For example, a 208.dp track with 4.dp of padding on each side leaves 200.dp, which
            // gives two 100.dp cells.
            val switchSegmentWidth = (maxWidth - totalHorizontalSwitchPadding) / finalSwitchItems.size
            // The target is the cell's left edge, so index 1 with 100.dp cells animates from 0.dp
            // to 100.dp over 250 ms.
            val indicatorOffset by animateDpAsState(
                targetValue = selectedIndex * switchSegmentWidth,
                animationSpec = tween(
                    durationMillis = 250,
                    easing = FastOutSlowInEasing,
                ),
                label = "Brivivio Text Switch indicator offset",
            )

            Row(
                modifier = Modifier
                    .padding(switchPadding)
                    .drawWithContent {
                        drawWithLayer {
                            // Its size comes from the row's content area inside the padding, and
                            // its width is half of that area. With two items, that is exactly one
                            // cell.
                            drawRoundRect(
                                color = legacyWhite,
                                topLeft = Offset(x = indicatorOffset.toPx(), y = 0f),
                                size = Size(width = this@drawWithContent.size.width / 2, height = this@drawWithContent.size.height),
                                cornerRadius = CornerRadius(indicatorCornerRadius.toPx(), indicatorCornerRadius.toPx()),
                                blendMode = BlendMode.SrcOut,
                            )
                            // The labels are drawn after the indicator, so the text sits on top of
                            // it.
                            drawContent()
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each cell captures its own index, so a tap reports position 0 or 1 rather than
                // the label text.
                finalSwitchItems.forEachIndexed { index, item ->
                    Box(
                        Modifier
                            .width(switchSegmentWidth)
                            .clickableNoRipple(
                                onClick = { onSelectionChange(index) },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = item,
                            modifier = Modifier.padding(spacing.space_md),
                            color = legacyTextDark,
                            style = legacyFootnoteRegular.copy(
                                fontWeight = FontWeight.SemiBold,
                            ),
                        )
                    }
                }
            }
        }
    }
}

// Draws the block into an offscreen layer so blend modes only affect this content.
private fun ContentDrawScope.drawWithLayer(block: ContentDrawScope.() -> Unit) {
    with(drawContext.canvas.nativeCanvas) {
        // The save count returned here lets restoreToCount pop exactly this layer and composite it
        // back, even if the block leaves extra saves behind.
        val checkPoint = saveLayer(null, null)
        block()
        restoreToCount(checkPoint)
    }
}
