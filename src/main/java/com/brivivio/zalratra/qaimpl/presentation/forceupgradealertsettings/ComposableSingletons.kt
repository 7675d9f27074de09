/*
 * Holds two composable lambdas for the force upgrade alert settings editor: a top bar title and a
 * preview body. The preview builds a UiState with its default values and hands it to Screen with
 * remembered callbacks that do nothing. Its initialMinimumVersion lambda returns the fixed string
 * "31".
 */
package com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite

object `ComposableSingletons$ForceUpgradeAlertSettingsEditorScreenKt` {
    /**
     * Typed as an extension on PctyTopBarLabelContent, so it can only be invoked where a receiver
     * of that type is supplied.
     */
    internal val `lambda$-1632681776`: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel("Force Upgrade Alert Settings", color = legacyWhite)
    }

    // Preview content: default state with no-op callbacks
    internal val `lambda$-759545005`: @Composable (() -> Unit) = {
        val state = ForceUpgradeAlertSettingsEditorViewModel.UiState()
        val onClose = remember { {} }
        val onValueChange: (ForceUpgradeAlertSettingsEditorViewModel.UiState.() -> ForceUpgradeAlertSettingsEditorViewModel.UiState) -> Unit =
            remember {
                {}
            }
        val onSubmit = remember { {} }
        val minimumVersion = remember {
            { "31" }
        }

        Screen(
            state = state,
            onClose = onClose,
            onValueChange = onValueChange,
            onSubmit = onSubmit,
            initialMinimumVersion = minimumVersion
        )
    }
}
