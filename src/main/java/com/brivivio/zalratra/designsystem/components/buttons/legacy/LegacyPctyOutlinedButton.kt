/*
 * Draws an outlined button in two overloads. The first is a text form: it lays out an optional
 * leading icon, the text and an optional trailing icon in a row. The second takes a content slot
 * and draws the button with Material's OutlinedButton. The text form passes its styling arguments
 * to the slot form and hands over the row as content. So the click wrapping, the ripple choice,
 * the colors and the border logic live only in the slot form. The previews at the end render the
 * text form inside the legacy theme: plain, with a leading icon and with a trailing icon.
 */
package com.brivivio.zalratra.designsystem.components.buttons.legacy

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessAlarm
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.designsystem.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.components.buttons.utils.rememberThrottledBlock
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBorderRadius
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyStrokeWidth
import com.brivivio.zalratra.designsystem.legacy.theme.legacySpacing

/**
 * The text form has no disabledBorderColor parameter, so a disabled text button always gets the
 * slot form's default border color.
 */
@Composable
fun LegacyPctyOutlinedButton(
    text: String,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    rippleEnabled: Boolean = true,
    contentColor: Color = Color.Black,
    disabledContentColor: Color = Color.LightGray,
    borderColor: Color = Color.DarkGray,
    textStyle: TextStyle = MaterialTheme.typography.button,
    textAlign: TextAlign = TextAlign.Center,
    contentPadding: PaddingValues = PaddingValues(MaterialTheme.legacySpacing.xs8),
    borderWidth: Dp = LegacyStrokeWidth.default1,
    shape: Shape = RoundedCornerShape(LegacyBorderRadius.sm8),
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null
) {
    LegacyPctyOutlinedButton(
        backgroundColor = backgroundColor,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        rippleEnabled = rippleEnabled,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
        shape = shape,
        contentPadding = contentPadding,
    ) {
        // Arrangement.spacedBy puts gaps only between children that are actually placed. A null
        // icon emits nothing, so a button with no icons has no extra gap around the text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.legacySpacing.xxs4),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingIcon?.invoke()

            // TextOverflow.Visible means long text is neither clipped nor ellipsized. textAlign
            // only matters within the width that Text itself takes inside the row.
            Text(
                text = text,
                modifier = Modifier,
                style = textStyle,
                textAlign = textAlign,
                overflow = TextOverflow.Visible,
            )

            trailingIcon?.invoke()
        }
    }
}

/**
 * This slot form does the drawing. The content lambda runs in the RowScope that OutlinedButton
 * supplies, so callers can use Row modifiers such as weight.
 */
@Composable
fun LegacyPctyOutlinedButton(
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    rippleEnabled: Boolean = true,
    contentColor: Color = Color.Black,
    disabledContentColor: Color = Color.LightGray,
    borderColor: Color = Color.DarkGray,
    disabledBorderColor: Color = Color.LightGray,
    borderWidth: Dp = LegacyStrokeWidth.default1,
    shape: Shape = RoundedCornerShape(LegacyBorderRadius.sm8),
    contentPadding: PaddingValues = PaddingValues(MaterialTheme.legacySpacing.xs8),
    content: @Composable RowScope.() -> Unit,
) {
    // Without ripple, a source that emits no press interactions is used
    val interactionSource =
        remember {
            // remember has no keys, so the source is chosen once at first composition. Toggling
            // rippleEnabled later keeps the source that was picked first.
            if (rippleEnabled) MutableInteractionSource() else NoRippleInteractionSource()
        }

    // onClick is not passed directly but wrapped by rememberThrottledBlock. A null elevation draws
    // no shadow. Only the background, content and disabled content colors are set, so the disabled
    // background comes from the Material defaults.
    OutlinedButton(
        onClick = rememberThrottledBlock(onClick),
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor,
        ),
        shape = shape,
        border = BorderStroke(borderWidth, if (enabled) borderColor else disabledBorderColor),
        contentPadding = contentPadding,
    ) {
        content()
    }
}

@Preview
@Composable
private fun PctyOutlinedButtonPreview() {
    // The previews wrap the button in LegacyBrivivioTheme because the defaults read MaterialTheme
    // typography and legacySpacing from the surrounding theme.
    LegacyBrivivioTheme {
        LegacyPctyOutlinedButton(
            text = "test",
            backgroundColor = Color.Transparent,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun PctyOutlinedButtonLeadingIconPreview() {
    LegacyBrivivioTheme {
        // The icon has a null contentDescription, so accessibility services announce only the
        // button text.
        LegacyPctyOutlinedButton(
            text = "test",
            backgroundColor = Color.Transparent,
            leadingIcon = { Icon(imageVector = Icons.Filled.AccessAlarm, contentDescription = null) },
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun PctyOutlinedButtonTrailingIconPreview() {
    LegacyBrivivioTheme {
        LegacyPctyOutlinedButton(
            text = "test",
            backgroundColor = Color.Transparent,
            trailingIcon = { Icon(imageVector = Icons.Filled.AccessAlarm, contentDescription = null) },
            onClick = {}
        )
    }
}
