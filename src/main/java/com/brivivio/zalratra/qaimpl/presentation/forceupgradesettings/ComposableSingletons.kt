/*
 * Holds composable lambdas for the force upgrade settings screen: a white top bar title, an error
 * banner and a preview. The banner lambda receives a UiText error and resolves it with asString().
 * It shows the text beside a filled info icon, in white on a medium red background. The preview
 * builds a UiState with minimumVersion "1.2.3" and a fixed "500 Internal error" message, then
 * passes it to Screen with remembered no-op callbacks.
 */
package com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.utils.UiText

object `ComposableSingletons$ForceUpgradeSettingsScreenKt` {
    /**
     * The title is a literal string, not a string resource, drawn in legacyWhite.
     */
    internal val `lambda$-1340123523`: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel("Force upgrade", color = legacyWhite)
    }

    /**
     * The error arrives as a parameter rather than being read from state, so the caller decides
     * which UiText appears. The AnimatedVisibilityScope receiver restricts where this lambda can
     * be invoked.
     */
    internal val `lambda$-1804784177`: @Composable (AnimatedVisibilityScope.(error: UiText) -> Unit) =
        { error ->
            PctyBanner(
                leadingIcon = painterResource(id = R.drawable.ic_info_filled),
                message = error.asString(),
                backgroundColor = legacyErrorMediumRed,
                contentColor = legacyTextWhite
            )
        }

    // Preview content: state with an error and no-op callbacks
    internal val `lambda$-1575676172`: @Composable (() -> Unit) = {
        val state = ForceUpgradeSettingsViewModel.UiState(
            minimumVersion = "1.2.3",
            error = UiText.DynamicString("500 Internal error")
        )
        val onClose = remember {
            {}
        }
        val onValueChange: (String) -> Unit = remember {
            {}
        }
        val onSubmit = remember {
            {}
        }
        Screen(
            state = state,
            onBackClick = onClose,
            onBadVersionChange = onValueChange,
            onSubmitClick = onSubmit
        )
    }
}
