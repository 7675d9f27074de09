/*
 * Shows design-system snackbars through a standard Material3 SnackbarHostState, which can only
 * carry strings. showPctySnackbar encodes the message and type into the message string and the
 * action type into the action label, then suspends until the snackbar ends and runs onDismiss or
 * the action's onClick. PctySnackbarHost decodes each SnackbarData back and draws PctySnackbar, or
 * a themed Material Snackbar when decoding fails. PctySnackbar lays out an optional progress
 * indicator, an icon, the message and an action button in one row. The preview functions render
 * each type with and without an action.
 */
package com.brivivio.zalratra.designsystem.zest.components.snackbar

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.getPctyButtonContentPadding
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.progressbar.PctyCircularProgress
import com.brivivio.zalratra.designsystem.zest.components.progressbar.PctyCircularProgressDefaults
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Shadow depth under the Surface that PctySnackbar draws.
 */
private val shadowElevation = 6.dp

/**
 * Shows a Zest-styled snackbar using this host state.
 *
 * Handles awaiting snackbar completion, and invoking appropriate action callbacks.
 */
suspend fun SnackbarHostState.showPctySnackbar(
    message: String,
    type: PctySnackbarType,
    action: PctySnackbarAction? = null,
    onDismiss: (() -> Unit)? = null,
    duration: SnackbarDuration? = SnackbarDuration.Short,
) {
    // The host state shows one snackbar at a time and queues later calls, so the current one is
    // dismissed first to let this one appear at once. The earlier caller then resumes with
    // Dismissed, which runs its onDismiss.
    currentSnackbarData?.dismiss()

    // The message string carries both the text and the type; PctySnackbarHost decodes it back
    // before drawing.
    val visuals = SnackbarArgs(message = message, type = type).encodeData()
    // Only the action's type travels in the label, and null means no action button. The onClick
    // lambda stays in this coroutine and runs once the result comes back.
    val actionData = action?.type?.encodeData()
    // Loading always gets Indefinite, and so does a null duration. For example, Success with null
    // gives null from takeUnless and then Indefinite, while Loading with Short also gives
    // Indefinite. Such a snackbar stays until dismissPctySnackbar or the next showPctySnackbar
    // removes it.
    val result = showSnackbar(
        message = visuals,
        actionLabel = actionData,
        duration = duration.takeUnless { type is PctySnackbarType.Loading }
            ?: SnackbarDuration.Indefinite,
    )

    // Dismissed covers a timeout, a dismiss() call and replacement by a later showPctySnackbar.
    // ActionPerformed with a null action does nothing.
    when (result) {
        SnackbarResult.Dismissed -> onDismiss?.invoke()
        SnackbarResult.ActionPerformed -> action?.onClick?.invoke()
    }
}

/**
 * Displays a Zest-styled snackbar.
 *
 * @param snackbarHostState The [SnackbarHostState] to read from.
 * @param modifier Modifier to be applied to the snackbar layout
 * @see [showPctySnackbar]
 */
@Composable
fun PctySnackbarHost(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.padding(spacing.space_xl),
    ) {
        // Any exception while decoding becomes null. Snackbars queued with plain showSnackbar
        // strings therefore fall through to the default rendering instead of crashing.
        val visuals = runCatching { it.decodeMessageData() }.getOrNull()

        if (visuals != null) {
            // The action is rebuilt from its decoded type, and its click calls performAction. That
            // resumes showPctySnackbar with ActionPerformed, where the caller's real onClick runs.
            PctySnackbar(
                message = visuals.message,
                type = visuals.type,
                action = it.decodeActionData()?.let { type ->
                    PctySnackbarAction(type) { it.performAction() }
                },
            )
        } else {
            // This is the fallback for data that was not encoded by showPctySnackbar. The raw
            // message and actionLabel are shown as they are.
            Snackbar(
                snackbarData = it,
                containerColor = colors.background.brand.primary,
                contentColor = colors.text.inverse,
                actionColor = colors.text.brand.primary,
            )
        }
    }
}

/**
 * Attempts to dismiss a Zest-styled snackbar.
 * @see [showPctySnackbar]
 */
fun SnackbarHostState.dismissPctySnackbar() {
    // This does nothing when no snackbar is showing. Otherwise the suspended showPctySnackbar
    // resumes with Dismissed and calls its onDismiss.
    currentSnackbarData?.dismiss()
}

/**
 * This composable holds no state and draws exactly what it is given, so the previews call it
 * directly without a host. The row order is progress indicator, icon, message, then action button.
 */
@Composable
internal fun PctySnackbar(
    message: String,
    type: PctySnackbarType,
    action: PctySnackbarAction?,
) {
    Surface(
        shape = RoundedCornerShape(borders.radius.lg),
        color = colors.background.brand.primary,
        contentColor = colors.text.inverse,
        shadowElevation = shadowElevation,
    ) {
        Row(
            modifier = Modifier.padding(start = spacing.space_xl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is true only for Loading, the same type that showPctySnackbar forces to
            // Indefinite.
            if (type.showProgressIndicator) {
                PctyCircularProgress(
                    color = colors.background.info.primary,
                    size = PctyCircularProgressDefaults.IndicatorSize.Small,
                    trackColor = colors.background.quaternary,
                )
            }

            // The icon comes from the type; a Neutral type with a null icon draws none.
            type.icon?.let { icon ->
                PctySnackbarIcon(icon, type.contentDescription)
            }

            // Weight 1f lets the text take all the width left over, which pushes the action button
            // to the end of the row.
            Text(
                text = message,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = spacing.space_xl)
                    .let { currentModifier ->
                        // A leading icon or progress indicator needs spacing before the text
                        if (type is PctySnackbarType.Neutral && type.icon == null) {
                            // Only a Neutral type without an icon skips the gap. Every other type,
                            // including Loading with its progress indicator, gets start padding.
                            currentModifier
                        } else {
                            currentModifier.padding(start = spacing.space_lg)
                        }
                    }
                    .let { currentModifier ->
                        if (action != null) {
                            // This keeps the text off the action button, and it is added only when
                            // a button will be drawn.
                            currentModifier.padding(end = spacing.space_lg)
                        } else {
                            currentModifier
                        }
                    },
                style = typography.body.small,
            )

            SnackbarActionButton(action)
        }
    }
}

/**
 * contentDescription is a string resource id that is resolved here; null leaves the icon with no
 * description.
 */
@Composable
private fun PctySnackbarIcon(
    icon: ZestIcon,
    contentDescription: Int?,
) {
    PctyIcon(
        icon = PctyButtonIcon.Zest(icon),
        size = PctyIconSize.Xl,
        modifier = Modifier.padding(vertical = spacing.space_xl),
        color = colors.content.inverse,
        contentDescription = contentDescription?.let { stringResource(it) },
    )
}

@Composable
private fun SnackbarActionButton(action: PctySnackbarAction?) {
    // With no action, nothing is composed and the Text ends the row.
    if (action == null) return

    // The same size and shape feed both the layout and getPctyButtonContentPadding, so the padding
    // matches the capsule.
    val size = PctyButtonSize.Default
    val shape = PctyButtonShape.Capsule

    // The arguments are positional, so they must stay in the order of PctyBaseButtonLayout's
    // parameters. action.text is passed twice, in two different positions.
    PctyBaseButtonLayout(
        action.text,
        ButtonColors(
            containerColor = colors.background.brand.primary,
            contentColor = colors.content.inverse,
            disabledContainerColor = colors.background.disabled,
            disabledContentColor = colors.text.disabled,
        ),
        MutableInteractionSource(),
        shape,
        size,
        getPctyButtonContentPadding(size, shape),
        false,
        false,
        action.onClick,
        null,
        PctyButtonWidth.Hug,
        null,
        action.text,
        Modifier
            .padding(vertical = spacing.space_sm)
            .padding(end = spacing.space_sm),
    )
}

/**
 * Loading is the only type that shows the circular indicator.
 */
val PctySnackbarType.showProgressIndicator: Boolean
    get() = this is PctySnackbarType.Loading

/**
 * Each preview calls PctySnackbar directly and bypasses the encoding done by the host.
 */
@Preview
@Composable
fun PctySnackbarSuccessPreview() {
    PctySnackbar(
        message = "Your request was submitted successfully",
        type = PctySnackbarType.Success(),
        action = null,
    )
}

@Preview
@Composable
fun PctySnackbarSuccessWithActionPreview() {
    PctySnackbar(
        message = "Your request was submitted successfully",
        type = PctySnackbarType.Success(),
        action = PctySnackbarAction(PctySnackbarAction.Type.Undo) {},
    )
}

@Preview
@Composable
fun PctySnackbarWarningPreview() {
    PctySnackbar(
        message = "You don’t have permission to create templates",
        type = PctySnackbarType.Warning(),
        action = null,
    )
}

@Preview
@Composable
fun PctySnackbarWarningWithActionPreview() {
    PctySnackbar(
        message = "You don’t have permission to create templates",
        type = PctySnackbarType.Warning(),
        action = PctySnackbarAction(PctySnackbarAction.Type.Retry) {},
    )
}

@Preview
@Composable
fun PctySnackbarFailurePreview() {
    PctySnackbar(
        message = "This shift is no longer available",
        type = PctySnackbarType.Failure(),
        action = null,
    )
}

@Preview
@Composable
fun PctySnackbarFailureWithActionPreview() {
    PctySnackbar(
        message = "This shift is no longer available",
        type = PctySnackbarType.Failure(),
        action = PctySnackbarAction(PctySnackbarAction.Type.Retry) {},
    )
}

@Preview
@Composable
fun PctySnackbarNeutralPreview() {
    // A Neutral type without an icon is the one case where the text gets no start padding.
    PctySnackbar(
        message = "Simple message",
        type = PctySnackbarType.Neutral(icon = null, contentDescription = null),
        action = null,
    )
}

@Preview
@Composable
fun PctySnackbarNeutralWithActionPreview() {
    PctySnackbar(
        message = "Simple message",
        type = PctySnackbarType.Neutral(icon = null, contentDescription = null),
        action = PctySnackbarAction(PctySnackbarAction.Type.Retry) {},
    )
}

@Preview
@Composable
fun PctySnackbarLoadingPreview() {
    PctySnackbar(
        message = "Generating your report…",
        type = PctySnackbarType.Loading(),
        action = null,
    )
}

@Preview
@Composable
fun PctySnackbarLoadingWithActionPreview() {
    PctySnackbar(
        message = "Generating your report…",
        type = PctySnackbarType.Loading(),
        action = PctySnackbarAction(PctySnackbarAction.Type.Cancel) {},
    )
}

@Preview
@Composable
fun PctySnackbarNeutralWithIconPreview() {
    // With an icon, this Neutral case gets the start gap between the icon and the text.
    PctySnackbar(
        message = "Generating your report…",
        type = PctySnackbarType.Neutral(icon = ZestIcon.Circle, contentDescription = null),
        action = null,
    )
}

@Preview
@Composable
fun PctySnackbarNeutralWithIconAndActionPreview() {
    PctySnackbar(
        message = "Generating your report…",
        type = PctySnackbarType.Neutral(icon = ZestIcon.Circle, contentDescription = null),
        action = PctySnackbarAction(PctySnackbarAction.Type.Cancel) {},
    )
}
