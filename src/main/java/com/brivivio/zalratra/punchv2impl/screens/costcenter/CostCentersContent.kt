/*
 * Renders a single tappable field for choosing a cost center. CostCentersContent maps the cost
 * center UI state onto PctyClickableTextField and adds space below it. The field takes its colors,
 * border and clickability from the enabled, processing and error flags. While processing, it
 * cross-fades its text with a progress spinner. It shows a chevron only when enabled and prints an
 * error line below when one is set. Taps reach the caller's callback only when the field is
 * enabled and not processing.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2impl.screens.flow.note.PunchNoteViewModel

/**
 * Holds no state of its own: every value comes from uiState, and the click callback is passed
 * straight through, so the caller decides what a tap does.
 */
@Composable
internal fun CostCentersContent(
    uiState: PunchNoteViewModel.CostCentersUiState,
    modifier: Modifier,
    onSelectedCostCenterClick: () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
            PctyClickableTextField(
                text = uiState.costCentersCode,
                enabled = uiState.canChangeCostCenters,
                onClick = onSelectedCostCenterClick,
                isProcessing = uiState.isProcessing,
                errorRes = uiState.costCentersError,
            )

        // Leaves a gap of spacing.space_md after the field, which falls below the error text when
        // one is shown.
        Spacer(modifier = Modifier.height(spacing.space_md))
    }
}

@Composable
private fun PctyClickableTextField(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    @StringRes errorRes: Int? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) {
    // A processing field keeps the surface color even when disabled. For example, enabled=false
    // with isProcessing=true gives surface, while enabled=false with isProcessing=false gives
    // legacyGraphite200.
    val containerColor =
        if (enabled || isProcessing) MaterialTheme.colors.surface else legacyGraphite200
    // Unlike the container color, the text color ignores isProcessing and follows enabled alone.
    val textColor = if (enabled) legacyTextDark else legacyTextDisabled

    Column {
        // The border switches to the theme error color whenever errorRes is non-null. The click
        // handler is attached only when enabled is true and isProcessing is false, so taps made
        // during processing have no effect.
        Box(
            modifier = Modifier
                .background(color = containerColor, shape = MaterialTheme.shapes.medium)
                .border(
                    borders.weight.default,
                    if (errorRes == null) legacyBorderLight else MaterialTheme.colors.error,
                    MaterialTheme.shapes.medium,
                )
                .background(MaterialTheme.colors.surface)
                .fillMaxWidth()
                .then(if (enabled && !isProcessing) Modifier.clickable { onClick() } else Modifier),
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth(),
            ) {
                val (leadSpacer, textRef, endSpacer) = createRefs()
                // The packed chain keeps the three references together as one group, placed by the
                // chain's default bias, rather than spreading them across the row's width.
                createHorizontalChain(leadSpacer, textRef, endSpacer, chainStyle = ChainStyle.Packed)

                // Animates the text alpha to 0 while processing and back to 1 afterwards, taking
                // 200 ms in each direction.
                val processingAlphaState = animateFloatAsState(
                    targetValue = if (isProcessing) 0f else 1f,
                    animationSpec = tween(
                        durationMillis = 200,
                    ),
                    label = "Processing animation",
                )

                // The indicator stays visible while the text is faded out
                val showLoadingIndicator by remember {
                    // The check is alpha < 1 rather than isProcessing. So the spinner appears as
                    // soon as the fade-out starts, and when processing ends it stays until the 200
                    // ms fade-in reaches exactly 1. At any midway value, such as 0.5, the spinner
                    // is still drawn.
                    derivedStateOf { processingAlphaState.value < 1f }
                }

                // graphicsLayer alpha fades the text without changing its measured size, so the
                // row keeps its height while the text is hidden.
                Box(
                    modifier = Modifier
                        .graphicsLayer(
                            alpha = processingAlphaState.value,
                        )
                        .padding(
                            start = spacing.space_xl,
                        )
                        .constrainAs(textRef) {
                            start.linkTo(leadSpacer.end)
                            end.linkTo(endSpacer.start)
                        },
                ) {
                    // End padding is none when enabled because the chevron box adds its own end
                    // padding. When disabled, no chevron is drawn, so space_xl keeps the text away
                    // from the right border.
                    Text(
                        text = text,
                        modifier = Modifier.padding(
                            start = spacing.space_xs,
                            top = spacing.space_lg,
                            end = if (enabled) spacing.space_none else spacing.space_xl,
                            bottom = spacing.space_lg,
                        ),
                        overflow = overflow,
                        maxLines = maxLines,
                        color = textColor,
                        style = legacySubtitle1ListItem,
                    )
                }
                if (showLoadingIndicator) {
                    // Uses the same reference and anchors as the text box, so the spinner sits
                    // where the text fades out.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .constrainAs(textRef) {
                                start.linkTo(leadSpacer.end)
                                end.linkTo(endSpacer.start)
                            }
                            .padding(all = spacing.space_lg)
                            .requiredSize(PctyIconSize.Sm.value),
                        color = colors.content.primary,
                        strokeWidth = borders.weight.heaviest,
                        trackColor = Color.Transparent,
                    )
                }
                // The chevron depends on enabled alone, so it stays visible during processing even
                // though taps are ignored then.
                if (enabled) {
                    Box(
                        modifier = Modifier
                            .padding(
                                end = spacing.space_xl,
                            )
                            .constrainAs(endSpacer) {
                                start.linkTo(textRef.end)
                            },
                    ) {
                        // A null contentDescription marks the chevron as decoration for
                        // accessibility services.
                        Icon(
                            modifier = Modifier.size(PctyIconSize.Sm.value),
                            painter = painterResource(R.drawable.ic_chevron_right),
                            tint = legacyGray,
                            contentDescription = null,
                        )
                    }
                }
            }
        }
        // Shows the error string below the bordered box, 6 dp down, only when errorRes is
        // non-null. It reuses the same resource id that turned the border to the error color.
        errorRes?.let {
            PctyErrorText(
                text = errorRes,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
    }
}
