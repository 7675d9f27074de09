/*
 * Callbacks the settings screen raises for back navigation and two toggles.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.settings

interface SettingsScreenContract {
    fun onBackButtonClick()
    fun onLocationForecastingChange(checked: Boolean)
    fun onShowChatMessagePreviewCheckChange(checked: Boolean)
}
