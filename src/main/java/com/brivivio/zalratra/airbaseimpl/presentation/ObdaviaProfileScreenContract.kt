/*
 * Declares the callbacks a profile screen invokes for its menu items, its close, update and retry
 * buttons, and an update failure.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

interface ObdaviaProfileScreenContract {
    fun onAboutItemClick()

    fun onTermsOfUseItemClick()

    fun onRateAppItemClick()

    fun onFeedbackItemClick()

    fun onAccountDeletionItemClick()

    fun onLogoutItemClick()

    fun onCloseButtonClick()

    /**
     * Takes a launcher for an IntentSenderRequest so the implementation can start an intent-sender
     * flow and receive its result.
     */
    fun onUpdateButtonClick(resultLauncher: ActivityResultLauncher<IntentSenderRequest>)

    fun onUpdateFailure()

    fun onSettingsItemClick()

    fun onRetryButtonClick()

    fun onLoginAndSecurityItemClick()

    fun onEsignAgreementItemClick()

    fun onNotificationPreferencesItemClick()
}
