/*
 * Holds two fixed composable lambdas that render Content with hard-coded UiState values and empty
 * callbacks, so the notification settings layout can be drawn without a view model.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.notifications

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNotificationsScreen {
    /**
     * Loaded with no failure, notifications enabled with latest and daily on and the rest off, and
     * the alternate-row flag true.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Content(
            uiState = NotificationsViewModel.UiState(isLoading = false, hasFailure = false, isEnabled = true, isLatestEnabled = true, isDailyEnabled = true, isSpecialEnabled = false, isPromoEnabled = false, isWeeklyEnabled = false), 
            isAlternateRowCurrentUser = true,
            onToggleSetting = {},
            onFetch = {},
            onSendTestNotification = {},
            onLaunchSystemSettings = {}
        )
    }

    /**
     * Master switch off with only latest set and the alternate-row flag false; because the
     * callbacks are empty, no toggle does anything.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Content(
            uiState = NotificationsViewModel.UiState(isLoading = false, hasFailure = false, isEnabled = false, isLatestEnabled = true, isDailyEnabled = false, isSpecialEnabled = false, isPromoEnabled = false, isWeeklyEnabled = false), 
            isAlternateRowCurrentUser = false,
            onToggleSetting = {},
            onFetch = {},
            onSendTestNotification = {},
            onLaunchSystemSettings = {}
        )
    }
}
