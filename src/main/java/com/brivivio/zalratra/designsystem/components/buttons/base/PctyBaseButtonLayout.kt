/*
 * Draws a design-system button on top of a Material3 Button, with its padding, sizing and text
 * style chosen from a size and a shape. PctyBaseButtonLayout builds the modifier chain in order:
 * caller modifier, optional full width, optional semantics, then size constraints. It lays out the
 * icon and the text in a row that fades out while processing, then shows a spinner in its place.
 * The private helpers and getButtonTextStyle each turn a size or shape into concrete spacing,
 * constraint or text values. A Circle shape ignores Fill width, hides text and is held to an exact
 * square.
 */
package com.brivivio.zalratra.designsystem.components.buttons.base

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.components.buttons.utils.rememberThrottledBlock
import com.brivivio.zalratra.designsystem.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.fonts
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Clicks pass through a throttled wrapper. Only disabled reaches Button's enabled flag, so a
 * processing button keeps its normal colors while the wrapper is given false.
 */
@Composable
internal fun PctyBaseButtonLayout(
    text: String?,
    buttonColors: ButtonColors,
    interactionSource: MutableInteractionSource,
    shape: PctyButtonShape,
    size: PctyButtonSize,
    disabled: Boolean,
    processing: Boolean,
    onClick: () -> Unit,
    icon: PctyButtonIcon,
    width: PctyButtonWidth,
    border: BorderStroke?,
    contentDescription: String?,
    modifier: Modifier,
) {
    // Providing Dp.Unspecified stops Material3 from adding extra touch-target space around the
    // button. The outer size then comes only from modifyButtonSize and the content padding.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // The flag is true only when the button is neither disabled nor processing.
        val throttledOnClick = rememberThrottledBlock(onClick, !disabled && !processing)
        val enabled = disabled.not()
        val buttonShape = shape.value
        val contentPadding = getButtonContentPadding(size, shape)
        // Circle buttons skip fillMaxWidth because modifyButtonSize caps both their width and
        // height at size.value.
        val isFillWidth = width == PctyButtonWidth.Fill && shape != PctyButtonShape.Circle
        // The caller's modifier comes first, so everything added here is chained after it.
        val fillWidth = if (isFillWidth) modifier.fillMaxWidth() else modifier
        // A semantics description is attached only when one is given. With null, the Button's own
        // semantics, such as its Text, stand alone.
        val semanticsModifier = if (contentDescription != null) {
            fillWidth.semantics {
                this.contentDescription = contentDescription
            }
        } else {
            fillWidth
        }
        Button(
            onClick = throttledOnClick,
            modifier = semanticsModifier.modifyButtonSize(size, shape),
            enabled = enabled,
            shape = buttonShape,
            colors = buttonColors,
            border = border,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
        ) {
            Box(
                modifier = Modifier.align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center,
            ) {
                // Alpha animates from 1 to 0 over 200 ms when processing turns on, and back to 1
                // when it turns off.
                val alpha = animateFloatAsState(
                    targetValue = if (processing) 0f else 1f,
                    animationSpec = tween(200),
                    label = "Processing animation",
                )
                // The progress indicator is shown once the content has fully faded out.
                val isContentAlphaEnabled = remember(alpha.value) {
                    derivedStateOf { alpha.value == 0f }
                }
                // The content fades through graphicsLayer instead of leaving composition. The row
                // is still measured, so the button keeps its width and height while the spinner
                // shows over it.
                Row(
                    modifier = Modifier.graphicsLayer { this.alpha = alpha.value },
                    horizontalArrangement = Arrangement.spacedBy(space = spacing.space_xxs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is placed before the text, and None adds nothing to the row.
                    when (icon) {
                        is PctyButtonIcon.None -> Unit
                        is PctyButtonIcon.PainterResource -> {
                            PctyIcon(painter = icon.value, size = PctyIconSize.Lg)
                        }

                        is PctyButtonIcon.ImageVectorResource -> {
                            PctyIcon(imageVector = icon.value, size = PctyIconSize.Lg)
                        }
                    }
                    // Text is dropped for Circle even when given. A circle with text and icon None
                    // therefore has an empty row.
                    if (text != null && shape != PctyButtonShape.Circle) {
                        val textStyle = getButtonTextStyle(size)
                        Text(
                            text = text,
                            textAlign = TextAlign.Center,
                            style = textStyle,
                            modifier = Modifier.padding(horizontal = spacing.space_xs),
                        )
                    }
                }
                // With processing switched on, the spinner appears only when the fade reaches
                // exactly 0, about 200 ms later. When processing ends, it vanishes on the first
                // frame that alpha rises above 0.
                if (isContentAlphaEnabled.value) {
                    // The spinner is sized like a medium icon. Its color follows the disabled
                    // state, matching the content color the button would show.
                    CircularProgressIndicator(
                        modifier = Modifier.requiredSize(PctyIconSize.Md.value),
                        color = if (disabled) {
                            buttonColors.disabledContentColor
                        } else {
                            buttonColors.contentColor
                        },
                        strokeWidth = borders.weight.heaviest,
                        trackColor = Color.Transparent,
                    )
                }
            }
        }
    }
}

/**
 * Small uses the spacing step below Default on every side. A Capsule at Default gets space_xl
 * horizontally and space_lg vertically, while a Circle at Small gets space_md on all four sides.
 */
@Composable
private fun getButtonContentPadding(
    size: PctyButtonSize,
    shape: PctyButtonShape,
): PaddingValues = when (size) {
    PctyButtonSize.Default -> {
        when (shape) {
            PctyButtonShape.Capsule -> PaddingValues(
                horizontal = spacing.space_xl,
                vertical = spacing.space_lg,
            )

            PctyButtonShape.Circle -> PaddingValues(spacing.space_lg)
        }
    }
    PctyButtonSize.Small -> {
        when (shape) {
            PctyButtonShape.Capsule -> PaddingValues(
                horizontal = spacing.space_lg,
                vertical = spacing.space_md,
            )

            PctyButtonShape.Circle -> PaddingValues(spacing.space_md)
        }
    }
}

/**
 * Capsule sets only a minimum height, so it can grow taller with content and its width stays free.
 * Circle pins minimum and maximum width and height to size.value, so it is an exact square
 * whatever the padding. The "required" forms also override the parent's incoming constraints.
 */
private fun Modifier.modifyButtonSize(size: PctyButtonSize, shape: PctyButtonShape): Modifier {
    return composed {
        when (shape) {
            PctyButtonShape.Capsule -> requiredHeightIn(min = size.value)

            PctyButtonShape.Circle -> {
                requiredSizeIn(
                    minWidth = size.value,
                    minHeight = size.value,
                    maxWidth = size.value,
                    maxHeight = size.value,
                )
            }
        }
    }
}

/**
 * Both sizes use weight W500 in the theme fonts. Default is 16sp with a 20sp line height, and
 * Small is 14sp with a 16sp line height.
 */
internal fun getButtonTextStyle(buttonSize: PctyButtonSize): TextStyle {
    return when (buttonSize) {
        PctyButtonSize.Default -> {
            TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                fontFamily = fonts,
                lineHeight = 20.sp,
            )
        }

        PctyButtonSize.Small -> {
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = fonts,
                lineHeight = 16.sp,
            )
        }
    }
}
