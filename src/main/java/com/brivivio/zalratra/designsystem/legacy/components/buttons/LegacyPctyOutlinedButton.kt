package com.brivivio.zalratra.designsystem.legacy.components.buttons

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
import androidx.compose.material.icons.filled.Person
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

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBorderRadius
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyStrokeWidth
import com.brivivio.zalratra.designsystem.legacy.theme.legacySpacing
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlock

/**
 * LegacyPctyOutlinedButton is a composable that creates an outlined button.
 *
 * The leadingIcon and trailingIcon are provided into the Row within the button, such that you can show icons that are placed in line with the text.
 *
 * ## Usage
 * ```
 * LegacyPctyOutlinedButton(
 *   text = "Click me",
 *   ...
 * )
 * ```
 *
 * @param text The text to be displayed inside the button.
 * @param backgroundColor What the background should be upon release, and when it is not enabled.
 * @param onClick Lambda function to be executed when the button is clicked.
 * @param modifier Modifier for customizing layout or adding gesture handling.
 * @param enabled Whether the button is enabled or disabled.
 * @param showRipple Whether to show a ripple effect when the button is clicked.
 * @param contentColor Color of the text.
 * @param disabledContentColor Color of the text when the button is disabled.
 * @param borderColor Color of the border.
 * @param textStyle Text style for the label within the button.
 * @param textAlign Alignment of the text.
 * @param contentPadding The space between buttons text, and each corner.
 * @param borderWidth The width of the button’s border.
 * @param shape The shape of the button.
 * @param trailingIcon Optional trailing icon to be displayed after the text.
 * @param leadingIcon Optional leading icon to be displayed before the text.
 */
@Composable
fun LegacyPctyOutlinedButton(
    text: String,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showRipple: Boolean = true,
    contentColor: Color = Color.Black,
    disabledContentColor: Color = Color.LightGray,
    borderColor: Color = Color.DarkGray,
    textStyle: TextStyle = MaterialTheme.typography.button,
    textAlign: TextAlign = TextAlign.Center,
    contentPadding: PaddingValues = PaddingValues(MaterialTheme.legacySpacing.xs8),
    borderWidth: Dp = LegacyStrokeWidth.default1,
    shape: Shape = RoundedCornerShape(LegacyBorderRadius.sm8),
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // This overload does not pass disabledBorderColor, so a disabled text button always gets that
    // parameter's default border color.
    LegacyPctyOutlinedButton(
        backgroundColor = backgroundColor,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        showRipple = showRipple,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
        shape = shape,
        contentPadding = contentPadding,
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.legacySpacing.xxs4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null icon emits nothing. Arrangement.spacedBy only adds space between children
                // that are actually placed, so a missing icon leaves no extra gap.
                leadingIcon?.invoke()
                // With TextOverflow.Visible, long labels are never ellipsized. Text that does not
                // fit can draw past the row's bounds.
                Text(
                    text = text,
                    textAlign = textAlign,
                    overflow = TextOverflow.Visible,
                    style = textStyle
                )
                // The trailing icon comes after the text, so the spacedBy gap separates it from
                // the label.
                trailingIcon?.invoke()
            }
        }
    )
}

/**
 * LegacyPctyOutlinedButton is a composable that creates an outlined button with customizable content.
 *
 * Use this Outlined Button, when Pty specific imitations of the button are not enough.
 *
 * ## Usage
 * ```
 * LegacyPctyOutlinedButton(
 *   backgroundColor = Color.Transparent,
 *   onClick = {},
 *   ...
 * )
 * ```
 *
 * @param backgroundColor What the background should be upon release, and when it is not enabled.
 * @param onClick Lambda function to be executed when the button is clicked.
 * @param modifier Modifier for customizing layout or adding gesture handling.
 * @param enabled Whether the button is enabled or disabled.
 * @param showRipple Whether to show a ripple effect when the button is clicked.
 * @param contentColor Color of the text.
 * @param disabledContentColor Color of the text when the button is disabled.
 * @param borderColor Color of the border.
 * @param disabledBorderColor Color of the border when the button is disabled.
 * @param borderWidth The width of the button’s border.
 * @param shape The shape of the button.
 * @param contentPadding The space between buttons text, and each corner.
 * @param content Composable function that provides the content inside the button.
 */
@Composable
fun LegacyPctyOutlinedButton(
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showRipple: Boolean = true,
    contentColor: Color = Color.Black,
    disabledContentColor: Color = Color.LightGray,
    borderColor: Color = Color.DarkGray,
    disabledBorderColor: Color = Color.LightGray,
    borderWidth: Dp = LegacyStrokeWidth.default1,
    shape: Shape = RoundedCornerShape(LegacyBorderRadius.sm8),
    contentPadding: PaddingValues = PaddingValues(MaterialTheme.legacySpacing.xs8),
    content: @Composable RowScope.() -> Unit
) {
    // remember has no key, so the source is picked on first composition only. Changing showRipple
    // later keeps the original choice until this button leaves composition.
    val interactionSource = remember {
        if (showRipple) {
            MutableInteractionSource()
        } else {
            NoRippleInteractionSource()
        }
    }

    // The border color is picked here because outlinedButtonColors below only sets background and
    // content colors. Enabled uses borderColor, disabled uses disabledBorderColor, and the width
    // is the same in both states.
    val borderStroke = BorderStroke(
        width = borderWidth,
        color = if (enabled) borderColor else disabledBorderColor
    )

    // onClick goes through rememberThrottledBlock instead of straight to the button, so every
    // click passes through that wrapper. Setting elevation to null removes the shadow in all
    // states. backgroundColor applies whether the button is enabled or not, while content color
    // switches to disabledContentColor when it is disabled.
    OutlinedButton(
        onClick = rememberThrottledBlock(onClick),
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = shape,
        border = borderStroke,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor
        ),
        contentPadding = contentPadding,
        content = { content() },
    )
}

/**
 * Previews are wrapped in LegacyBrivivioTheme so the MaterialTheme values read by the parameter
 * defaults, such as typography and legacySpacing, come from that theme.
 */
@Preview
@Composable
private fun PctyOutlinedButtonPreview() {
    LegacyBrivivioTheme {
        LegacyPctyOutlinedButton(
            text = "Outlined Button",
            backgroundColor = Color.Transparent,
            onClick = {},
        )
    }
}

/**
 * This preview covers the leading slot, which places the icon before the text within the same
 * centered row.
 */
@Preview
@Composable
private fun PctyOutlinedButtonLeadingIconPreview() {
    LegacyBrivivioTheme {
        LegacyPctyOutlinedButton(
            text = "Primary",
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = "person icon") },
            backgroundColor = Color.Transparent,
            onClick = {},
        )
    }
}

/**
 * This preview covers the trailing slot, which places the icon after the text.
 */
@Preview
@Composable
private fun PctyOutlinedButtonTrailingIconPreview() {
    LegacyBrivivioTheme {
        LegacyPctyOutlinedButton(
            text = "Primary",
            trailingIcon = { Icon(Icons.Default.Person, contentDescription = "person icon") },
            backgroundColor = Color.Transparent,
            onClick = {},
        )
    }
}
