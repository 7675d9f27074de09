/*
 * Shows a registration top bar whose only content is a close button. Pressing it hides the soft
 * keyboard and then runs the caller's close callback. A preview renders it inside the legacy
 * theme.
 */
package com.brivivio.zalratra.loginpresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun RegistrationTopBar(
    onCloseButtonClick: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    PctyTopBar {
        PctyTopBarCloseButton(
            {
                // The keyboard controller can be null, in which case hiding is skipped and the
                // callback still runs.
                keyboardController?.hide()
                onCloseButtonClick()
            },
        )
    }
}

@Preview
@Composable
private fun RegistrationTopBarPreview() {
    LegacyBrivivioTheme {
        RegistrationTopBar(
            onCloseButtonClick = {},
        )
    }
}
