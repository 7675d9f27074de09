/*
 * Holds composable lambdas for the settings screen: a chat section header and a preview that
 * renders the settings content with a fixed state and no-op callbacks.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.homepresentation.R

/**
 * The receiver is AnimatedVisibilityScope, so this lambda can only be called inside such a scope;
 * its body never uses the receiver and just shows the localized chat section title.
 */
val settingsChatSectionHeader: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyListHeader(
        text = stringResource(R.string.home_settings_screen_chat_section_title),
    )
}

val settingsScreenPreview: @Composable () -> Unit = {
    val injector = injector()
    SettingsScreenContent(
        injector = injector,
        uiState = SettingsViewModel.UiState(
            isNewBiometricFeatureFlagEnabled = true,
            isNewBiometricsEnabled = true,
        ),
        onBiometricsChange = {},
        onIdleTimeoutChange = {},
        onPushNotificationToggled = { },
        onManageChatNotification = { },
        onNavUp = { }
    )
}
