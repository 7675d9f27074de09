/*
 * Holds composable lambdas for the settings screen as fields of one object, so each is created
 * once and the same instance is reused on every access. One builds a preview of the whole settings
 * content from default state and a reflection proxy contract. The others supply the
 * display-language cell body and the chat section header.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R

import java.lang.reflect.Proxy

internal object ComposableSingletons {
    /**
     * Proxy.newProxyInstance routes every SettingsScreenContract call to the handler, so no real
     * implementation is needed. The trailing lambda accepts an AiAssistant root destination and
     * does nothing with it.
     */
    val `lambda-50606527`: @Composable () -> Unit = {
        val state = SettingsViewModel.UiState()
        // Contract backed by a preview proxy
        val contract = Proxy.newProxyInstance(
            SettingsScreenContract::class.java.classLoader,
            arrayOf(SettingsScreenContract::class.java),
            ContractPreviewInvocationHandler(SettingsScreenContract::class.java)
        ) as SettingsScreenContract
        SettingsScreenContent(
            state = state,
            screenContract = contract
        ) { _: DestinationTo.AiAssistant.Root -> }
    }

    /**
     * Label resolves through the PctyCellContent receiver, and the large vertical padding sets the
     * height of the cell.
     */
    val `lambda-412281563`: @Composable PctyCellContent.() -> Unit = {
        Label(
            text = stringResource(R.string.profile_settings_language_display_language),
            modifier = Modifier
                .padding(vertical = spacing.space_lg),
            style = legacyBody1Regular
        )
    }

    /**
     * Runs as an AnimatedVisibilityScope receiver, so this header can be shown or hidden with an
     * animation.
     */
    val `lambda-2142564520`: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyListHeader(
            text = stringResource(R.string.profile_settings_chat_section_title)
        )
    }
}
