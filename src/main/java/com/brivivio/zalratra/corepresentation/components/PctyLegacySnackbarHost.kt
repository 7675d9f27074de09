package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.brivivio.zalratra.base.extensions.getByNameOrNull

import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Separates the type name from the text inside the single message string that SnackbarHostState
 * carries. Its length of 2 is hard-coded in the split below, so both must change together.
 */
private const val DIVIDER = "||"

/**
 * Convenience method to launch a snackbar message in the form of a banner.
 *
 * @param message The text to show in the snackbar banner.
 * @param type The type of snackbar (or the background color) has one of the following:
 *     [PctyLegacySnackbarType.Success], [PctyLegacySnackbarType.Info],
 *     [PctyLegacySnackbarType.Warning], [PctyLegacySnackbarType.Failure], or [PctyLegacySnackbarType.Dark].
 * @param action Additional information to describe an action when the snackbar is shown.
 * @param onDismiss The snackbar has automatically been dismissed.
 * @param duration How long the snackbar is visible.
 *     [SnackbarDuration.Short], [SnackbarDuration.Long], or [SnackbarDuration.Indefinite].
 */
suspend fun SnackbarHostState.showLegacyPctySnackbar(
    message: String,
    type: PctyLegacySnackbarType,
    action: PctyLegacySnackbarAction? = null,
    onDismiss: (() -> Unit)? = null,
    duration: SnackbarDuration = SnackbarDuration.Short,
) {
    // Dismiss prior snackbar
    currentSnackbarData?.dismiss()

    // Show new snackbar and check result
    val snackbarResult = showSnackbar(
        message = "${type.name}$DIVIDER$message",
        actionLabel = action?.label,
        duration = duration,
    )
    when (snackbarResult) {
        // This runs after the snackbar has closed, because showSnackbar suspends until the action
        // is performed or the snackbar is dismissed.
        SnackbarResult.ActionPerformed -> action?.onClick?.invoke()
        // This also fires when a later showLegacyPctySnackbar call replaces this snackbar, because
        // that call dismisses it first.
        SnackbarResult.Dismissed -> onDismiss?.invoke()
    }
}

/**
 * Renders snackbars sent through showLegacyPctySnackbar. It reads the type and text back out of
 * the encoded message.
 */
@Composable
fun PctyLegacySnackbarHost(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    SnackbarHost(
        modifier = modifier,
        hostState = snackbarHostState,
    ) {
        val message = it.message
        val (type, messageSplit) = if (message.contains(DIVIDER)) {
            val index = message.indexOf(DIVIDER)
            // The prefix is the enum constant name that showLegacyPctySnackbar writes. When getByNameOrNull
            // returns null for it, Info is used.
            val snackbarType = getByNameOrNull<PctyLegacySnackbarType>(message.take(index))
                ?: PctyLegacySnackbarType.Info
            // Skips the two separator characters after the first one, so "Success||Saved" gives
            // Success and "Saved". Any later "||" stays in the text.
            snackbarType to message.substring(index + 2)
        } else {
            // Prevent a crash when somehow a snackbar is shown without calling showLegacyPctySnackbar()
            PctyLegacySnackbarType.Info to message
        }

        PctySnackbar(
            messageSplit,
            backgroundColor = type.backgroundColor,
            action = it.actionLabel?.let {
                // This button only reports the click to the host state. The caller's own onClick
                // runs in showLegacyPctySnackbar once showSnackbar returns ActionPerformed.
                PctyLegacySnackbarAction(
                    label = it,
                    onClick = { snackbarHostState.currentSnackbarData?.performAction() }
                )
            }
        )
    }
}

/**
 * Draws one banner in the legacy style. contentColor defaults to white for every type.
 */
@Composable
private fun PctySnackbar(
    message: String,
    backgroundColor: Color,
    contentColor: Color = legacyBackgroundWhite,
    action: PctyLegacySnackbarAction? = null,
) {
    Snackbar(
        modifier = Modifier.padding(spacing.space_xl),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        shape = RoundedCornerShape(borders.radius.lg),
        action = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without an action the Row stays empty, so no button is drawn.
                if (action != null) {
                    PctySnackbarButton(text = action.label, onClick = { action.onClick() })
                }
            }
        },
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
            ) {
                Text(
                    text = message,
                    modifier = Modifier.padding(vertical = spacing.space_md),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W500)
                )
            }
        }
    )
}
