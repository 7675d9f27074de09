package com.brivivio.zalratra.corepresentation.navigation

import androidx.compose.ui.window.DialogProperties
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A [DestinationStyle.Dialog] that disables back-press and outside-click
 * dismissal, the platform default width, and decor system window fitting.
 */
object FullScreenDialogStyle : DestinationStyle.Dialog {
    /**
     * Without the platform width and decor fitting, the dialog can span the full screen, including
     * behind system bars.
     */
    override val properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
    )
}
