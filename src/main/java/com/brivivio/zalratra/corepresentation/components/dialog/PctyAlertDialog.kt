/*
 * Renders a centered alert dialog in Compose with two overloads. The title-and-text overload
 * builds a centered title, a message and a vertical stack of caller-supplied buttons. It passes
 * that layout as content to the lower-level overload. The lower-level overload hosts any content
 * in a Dialog on a rounded, elevated Surface of fixed width. Three private sample composables show
 * the dialog with different button combinations.
 */
package com.brivivio.zalratra.corepresentation.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Each composable emitted by buttons is stacked in order inside a Column, with space_lg between
 * items and each item centered horizontally.
 */
@Composable
fun PctyAlertDialog(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit,
) {
    // onDismissRequest is passed through unchanged; with the default empty lambda a dismiss
    // request does nothing, so the dialog stays until the caller stops composing it.
    PctyAlertDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Bottom padding is zero because the button column's own space_xl padding already
            // supplies the gap below the message.
            Column(
                modifier = Modifier.padding(
                    start = spacing.space_3xl,
                    top = spacing.space_3xl,
                    end = spacing.space_3xl,
                    bottom = 0.dp,
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bottom padding separates the title from the message; both use centered
                // alignment so wrapped lines stay centered.
                Text(
                    modifier = Modifier
                        .padding(bottom = spacing.space_xl),
                    text = title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle2
                )
            }

            // Buttons are stacked vertically below the message
            Column(
                modifier = Modifier
                    .padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Runs with the enclosing Column as its ColumnScope receiver, so callers can use
                // modifiers such as align or weight on each button.
                buttons()
            }
        }
    }
}

/**
 * Accepts any content and applies no inner padding, so the content must supply its own spacing.
 */
@Composable
fun PctyAlertDialog(
    modifier: Modifier = Modifier,
    width: Dp = 312.dp,
    onDismissRequest: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Turning off the platform default width lets the width parameter set the dialog's size.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Padding is applied before width, so space_4xl forms a margin outside the rounded shape,
        // and the visible card is width wide, 312dp by default.
        Surface(
            modifier = modifier
                .padding(spacing.space_4xl)
                .width(width),
            shape = RoundedCornerShape(borders.radius.xl),
            elevation = 24.dp,
            content = content
        )
    }
}

/**
 * Sample showing a single text action.
 */
@Composable
private fun PctyAlertTextPrimaryButtonPreview() =
    LegacyBrivivioTheme {
        PctyAlertDialog(
            title = "Alert title",
            text = "Alert message text",
        ) {
            TextButton(onClick = {}) {
                Text(text = "Primary")
            }
        }
    }

/**
 * Sample showing a filled primary action above a text action.
 */
@Composable
private fun PctyAlertPrimaryAndTertiaryContentPreview() =
    LegacyBrivivioTheme {
        PctyAlertDialog(
            title = "Alert title",
            text = "Alert message text",
        ) {
            Button(onClick = {}) {
                Text(text = "Primary")
            }
            TextButton(onClick = {}) {
                Text(text = "Tertiary")
            }
        }
    }

/**
 * Sample showing an outlined action above a text action.
 */
@Composable
private fun PctyAlertDefaultAndTertiaryContentPreview() =
    LegacyBrivivioTheme {
        PctyAlertDialog(
            title = "Alert title",
            text = "Alert message text",
        ) {
            OutlinedButton(onClick = {}) {
                Text(text = "Default")
            }
            TextButton(onClick = {}) {
                Text(text = "Tertiary")
            }
        }
    }
