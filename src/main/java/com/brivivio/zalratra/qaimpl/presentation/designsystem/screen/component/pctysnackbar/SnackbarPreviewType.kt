/*
 * Pairs sample message text with a snackbar style and an optional action type, giving one preview
 * case per combination. Success, Warning, Failure, Loading and Neutral each appear first with a
 * null action and then with an action. Neutral also has icon variants.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctysnackbar

import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarAction
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarType

/**
 * action is nullable, and null means the entry has no action type.
 */
enum class SnackbarPreviewType(val snackbarText: String, val type: PctySnackbarType, val action: PctySnackbarAction.Type?) {
    Success("Your request was submitted successfully", PctySnackbarType.Success(), null),
    SuccessWithAction("Your request was submitted successfully", PctySnackbarType.Success(), PctySnackbarAction.Type.Undo),

    Warning("You don't have permission to create templates", PctySnackbarType.Warning(), null),
    WarningWithAction("You don't have permission to create templates", PctySnackbarType.Warning(), PctySnackbarAction.Type.Retry),

    Failure("This shift is no longer available", PctySnackbarType.Failure(), null),
    FailureWithAction("This shift is no longer available", PctySnackbarType.Failure(), PctySnackbarAction.Type.Retry),

    Loading("Generating your report…", PctySnackbarType.Loading(), null),
    LoadingWithAction("Generating your report…", PctySnackbarType.Loading(), PctySnackbarAction.Type.Cancel),

    /**
     * Neutral takes two arguments. Both are null here, while the icon variants pass
     * ZestIcon.Circle first.
     */
    Neutral("Simple message", PctySnackbarType.Neutral(null, null), null),
    NeutralWithAction("Simple message", PctySnackbarType.Neutral(null, null), PctySnackbarAction.Type.Undo),
    NeutralWithIcon("Snackbar message", PctySnackbarType.Neutral(ZestIcon.Circle, null), null),
    /**
     * Passes the text "Undo" through Custom instead of the Undo type that NeutralWithAction uses.
     */
    NeutralWithIconAndAction(
        snackbarText = "Snackbar message",
        type = PctySnackbarType.Neutral(ZestIcon.Circle, null),
        action = PctySnackbarAction.Type.Custom("Undo"),
    ),
}
