/*
 * Holds two composable lambdas in a singleton object, so each one is created once and reused: a
 * top bar label and the notification settings content with fixed arguments.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.profile.R

object `ComposableSingletons$OnboardingNotificationPreferencesScreenKt` {
    /**
     * Runs with PctyTopBarLabelContent as its receiver and shows the notifications settings string
     * in the theme's surface color.
     */
    internal val `lambda$1681981736`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.profile_settings_notifications),
            color = MaterialTheme.colors.surface,
        )
    }

    // Notification settings content with notifications enabled and no-op callbacks
    internal val `lambda$-472187453`: @Composable () -> Unit = {
        OnboardingNotificationSettingsContent(
            true,
            {},
            {},
        )
    }
}
