/*
 * Shows typed, colour-coded snackbars through a standard Compose SnackbarHostState. The suspend
 * extension packs the type name and the message into one string, waits for the snackbar to end and
 * then runs the dismiss or action callback. PctySnackbarHost splits that string back apart, maps
 * the type to a palette colour and draws it with PctySnackbar. Only the action label passes
 * through the host state, so the caller's click handler runs in the showing coroutine once the
 * host reports ActionPerformed. Both sides must agree on DIVIDER and on the enum names.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.paletteColors
import com.brivivio.zalratra.designsystem.theme.spacing

suspend fun SnackbarHostState.showPctySnackbar(
    message: String,
    type: PctySnackbarType,
    action: PctySnackbarAction? = null,
    onDismiss: (() -> Unit)? = null,
    duration: SnackbarDuration = SnackbarDuration.Short
) {
    // Dismissing the visible snackbar first lets the new one replace it rather than wait in the
    // host's queue. The dismissed call then resumes with Dismissed and runs its own onDismiss.
    currentSnackbarData?.dismiss()
    // The snackbar type travels in front of the message, separated by DIVIDER
    val result = showSnackbar(
        "${type.name}$DIVIDER$message",
        actionLabel = action?.label,
        duration = duration
    )
    // showSnackbar suspends until the snackbar ends, so these callbacks run in the caller's
    // coroutine after it has closed. A timeout or a dismiss from elsewhere gives Dismissed, and a
    // tap on the button gives ActionPerformed.
    when (result) {
        SnackbarResult.Dismissed -> onDismiss?.invoke()
        // The button built by PctySnackbarHost only calls performAction, so this line is where the
        // caller's onClick actually runs.
        SnackbarResult.ActionPerformed -> action?.onClick?.invoke()
    }
}

@Composable
fun PctySnackbarHost(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // The type is everything before the first DIVIDER and the message is everything after it. For
    // example, "Warning||Low battery" gives "Warning" and "Low battery", and "Info||a||b" keeps
    // "a||b" as the message. A string without DIVIDER, such as one shown with plain showSnackbar,
    // becomes the whole type and leaves an empty message.
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { snackbarData ->
            val type = snackbarData.message.substringBefore(DIVIDER)
            val message = snackbarData.message.substringAfter(DIVIDER, missingDelimiterValue = "")
            val backgroundColor = when (type) {
                // Types are matched by enum name. Any other type, including text with no DIVIDER,
                // falls back to the theme's primary colour.
                PctySnackbarType.Info.name -> paletteColors.info
                PctySnackbarType.Failure.name -> paletteColors.failure
                PctySnackbarType.Warning.name -> paletteColors.warning
                PctySnackbarType.Success.name -> paletteColors.success
                PctySnackbarType.Dark.name -> paletteColors.backgroundDark
                else -> MaterialTheme.colors.primary
            }

            PctySnackbar(
                snackbarMessage = message,
                backgroundColor = backgroundColor,
                action = snackbarData.actionLabel?.let { label ->
                    PctySnackbarAction(
                        label = label,
                        onClick = { snackbarData.performAction() }
                    )
                }
            )
        },
        modifier = modifier
    )
}

/**
 * Draws one rounded snackbar with outer padding, placing the message in the content slot. When
 * action is null, the action slot is an empty row.
 */
@Composable
fun PctySnackbar(
    snackbarMessage: String,
    backgroundColor: Color,
    contentColor: Color = legacyBackgroundWhite,
    action: PctySnackbarAction? = null,
) {
    Snackbar(
        modifier = Modifier.padding(spacing.space_xl),
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = snackbarMessage,
                    modifier = Modifier.padding(vertical = spacing.space_md),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W500)
                )
            }
        },
        action = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically
            ) {
                action?.let {
                    // The handler is called directly. Under PctySnackbarHost that handler is
                    // performAction, which resumes showPctySnackbar with ActionPerformed.
                    PctySnackbarButton(text = it.label, onClick = { it.onClick() })
                }

            }
        },
        shape = RoundedCornerShape(borders.radius.lg),
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )
}

/**
 * Separates the type from the message in the string passed through SnackbarHostState. A message
 * may itself contain it, because only the first occurrence is split on.
 */
private const val DIVIDER = "||"

@Composable
@Preview(name = "Success", showBackground = true)
private fun PctySnackbarSuccessPreview() {
    // The previews render PctySnackbar directly with one type's palette colour and a no-op button,
    // bypassing the host and the encoded string.
    LegacyBrivivioTheme {
        PctySnackbar(
            snackbarMessage = "Message",
            backgroundColor = paletteColors.success,
            action = PctySnackbarAction(
                label = "button",
                onClick = {}
            )
        )
    }
}

@Composable
@Preview(name = "Warning", showBackground = true)
private fun PctySnackbarWarningPreview() {
    LegacyBrivivioTheme {
        PctySnackbar(
            snackbarMessage = "Message",
            backgroundColor = paletteColors.warning,
            action = PctySnackbarAction(
                label = "button",
                onClick = {}
            )
        )
    }
}

@Composable
@Preview(name = "Info", showBackground = true)
private fun PctySnackbarInfoPreview() {
    LegacyBrivivioTheme {
        PctySnackbar(
            snackbarMessage = "Message",
            backgroundColor = paletteColors.info,
            action = PctySnackbarAction(
                label = "button",
                onClick = {}
            )
        )
    }
}

@Composable
@Preview(name = "Failure", showBackground = true)
private fun PctySnackbarFailurePreview() {
    LegacyBrivivioTheme {
        PctySnackbar(
            snackbarMessage = "Message",
            backgroundColor = paletteColors.failure,
            action = PctySnackbarAction(
                label = "button",
                onClick = {}
            )
        )
    }
}

@Composable
@Preview(name = "Dark", showBackground = true)
private fun PctySnackbarDarkPreview() {
    LegacyBrivivioTheme {
        PctySnackbar(
            snackbarMessage = "Message",
            backgroundColor = if (isSystemInDarkTheme()) {
                paletteColors.backgroundDark
            } else {
                paletteColors.success
            },
            action = PctySnackbarAction(
                label = "button",
                onClick = {}
            )
        )
    }
}
