/*
 * Adds the top-bar close icon; a click hides the software keyboard when a controller is present
 * and then calls the contract's onCloseButtonClick.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

@Composable
internal fun PctyTopBarAction.HighSecureCloseAction(
    keyboardController: SoftwareKeyboardController?,
    contract: HighSecureContract
) {
    // The remember call is keyed on both arguments, so the same click lambda is kept across
    // recompositions until the controller or the contract changes.
    PctyTopBarCloseActionIcon(
        onClick = remember(keyboardController, contract) {
            {
                keyboardController?.hide()
                contract.onCloseButtonClick()
            }
        }
    )
}
