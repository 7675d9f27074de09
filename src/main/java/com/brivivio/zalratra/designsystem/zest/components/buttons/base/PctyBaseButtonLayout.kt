/*
 * Builds the shared Material3 button body for the design system: an optional icon and label sit in
 * a row that fades out while loading, and a circular progress indicator replaces them once the
 * fade has finished. Clicks pass through rememberThrottledBlock, which is enabled under the same
 * rule as the Button itself, not loading and not disabled. The shape decides the sizing: a capsule
 * gets a minimum height and may fill the width, while a circle is locked to a square and shows
 * only its icon. The size picks both the height value and the label text style.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.base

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
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlock
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
internal fun PctyBaseButtonLayout(
    text: String?,
    buttonColors: ButtonColors,
    interactionSource: MutableInteractionSource,
    shape: PctyButtonShape,
    size: PctyButtonSize,
    contentPadding: PaddingValues,
    isDisabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    icon: PctyButtonIcon?,
    width: PctyButtonWidth,
    border: BorderStroke?,
    contentDescription: String?,
    modifier: Modifier,
    iconColor: Color? = null
) {
    // an unspecified minimum interactive size stops material3 from enlarging the button
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // Wraps onClick with the same enabled rule as the Button below, so the click block and the
        // Button switch off together when loading or disabled.
        val throttledOnClick = rememberThrottledBlock(
            block = onClick,
            enabled = !(isLoading || isDisabled),
        )
        val cornerShape = shape.value
        // The Button itself is disabled while loading or disabled, so its disabled colors show in
        // both states.
        val enabled = !(isLoading || isDisabled)
        // Fill width applies only to capsules; a Circle with Fill keeps its fixed square size from
        // modifyButtonSize.
        val updatedModifier = if (shape == PctyButtonShape.Capsule && width == PctyButtonWidth.Fill) {
            modifier.fillMaxWidth()
        } else {
            modifier
        }.let {
            // The description is set on the modifier passed to the Button only when one is given;
            // otherwise no semantics node is added here.
            if (contentDescription != null) {
                it.semantics {
                    this.contentDescription = contentDescription
                }
            } else {
                it
            }
        }
        // modifyButtonSize is chained after fillMaxWidth and the semantics, so its required size
        // constraints are measured last and replace the parent's constraints.
        Button(
            modifier = updatedModifier.modifyButtonSize(size, shape),
            enabled = enabled,
            shape = cornerShape,
            colors = buttonColors,
            border = border,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            onClick = throttledOnClick,
        ) {
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                contentAlignment = Alignment.Center,
            ) {
                // Alpha runs from 1 to 0 over 200 ms when isLoading turns true, and back to 1 when
                // it turns false.
                val alphaState =
                    animateFloatAsState(
                        targetValue = if (isLoading) 0f else 1f,
                        animationSpec = tween(durationMillis = 200),
                        label = "Processing animation",
                    )

                // the loader shows once the content has fully faded out
                val loaderModifier by remember(alphaState.value) { derivedStateOf { alphaState.value == 0F } }

                // Fading through graphicsLayer keeps the row in layout, so the button keeps its
                // width while loading and the indicator is centred in that same space.
                Row(
                    modifier = Modifier.graphicsLayer { this.alpha = alphaState.value },
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    icon?.run {
                        PctyIcon(
                            icon = this,
                            size = PctyIconSize.Lg,
                            color = iconColor ?: LocalContentColor.current,
                        )
                    }
                    // A Circle, or a null text, stops after the icon; for a circle this means a
                    // label is never drawn even when one is passed.
                    if (text == null || shape == PctyButtonShape.Circle) return@Row
                    val buttonTextStyle = getButtonTextStyle(size = size)
                    // The label is centred when it stands alone and starts next to the icon when
                    // one is present.
                    val textAlign = if (icon == null) TextAlign.Center else TextAlign.Start
                    Text(
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xs,
                        ),
                        textAlign = textAlign,
                        text = text,
                        style = buttonTextStyle,
                    )
                }
                // The check is for an alpha of exactly 0, so the indicator appears only after the
                // full 200 ms fade. It is removed as soon as the alpha starts rising again.
                if (loaderModifier) {
                    CircularProgressIndicator(
                        modifier = Modifier.requiredSize(PctyIconSize.Md.value),
                        color =
                            if (isDisabled) {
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
 * The when covers both sizes, so adding a PctyButtonSize value will not compile until it is given
 * a label style here.
 */
private fun getButtonTextStyle(size: PctyButtonSize): TextStyle {
    return typography.label.run {
        when (size) {
            PctyButtonSize.Default -> baseStrong
            PctyButtonSize.Small -> smallStrong
        }
    }
}

/**
 * A capsule only gets a minimum height, so longer content can make it taller. A circle has its min
 * and max both set to size.value, so a value of 40.dp gives exactly 40×40.dp whatever the parent
 * allows.
 */
private fun Modifier.modifyButtonSize(size: PctyButtonSize, shape: PctyButtonShape): Modifier {
    return when (shape) {
        PctyButtonShape.Capsule -> {
            this.requiredHeightIn(min = size.value)
        }

        PctyButtonShape.Circle -> {
            val buttonSize = size.value
            this.requiredSizeIn(
                minWidth = buttonSize,
                minHeight = buttonSize,
                maxWidth = buttonSize,
                maxHeight = buttonSize,
            )
        }
    }
}
