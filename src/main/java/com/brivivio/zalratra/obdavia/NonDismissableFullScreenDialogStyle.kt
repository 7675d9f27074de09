package com.brivivio.zalratra.obdavia

import androidx.compose.ui.window.DialogProperties
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Full-screen dialog style that can't be dismissed by a back press or a click outside.
 */
object NonDismissableFullScreenDialogStyle : DestinationStyle.Dialog {

    /**
     * usePlatformDefaultWidth = false lets the dialog span the full screen instead of the platform
     * width.
     */
    override val properties: DialogProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
}
