/*
 * Two preview composables render the notification preferences Content with fixed states and no-op
 * callbacks. Both show an email saving error and are neither saving nor loading. They differ in
 * whether both toggles are on and in the second Content argument.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.notifications

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val `lambda-1`: @Composable () -> Unit = @Composable {
  // Email is on with a saving error and SMS is on without one, so toggled and error states appear
  // together.
  val uiState = NotificationPreferencesViewModel.UiState(isSaving = false, hasSavedSuccessfully = false, emailNotifications = true, emailSavingError = true, smsNotifications = true, smsSavingError = false, updatedByUser = false, loading = false)
  val onEmailNotificationsCheckedChanged = { checked: kotlin.Boolean -> }
  val onSmsNotificationsCheckedChanged = { checked: kotlin.Boolean -> }
  val onCheckedChanged = { checked: kotlin.Boolean -> }
  val onPopSnackbar = { }
  Content(uiState, true, onEmailNotificationsCheckedChanged, onSmsNotificationsCheckedChanged, onCheckedChanged, onPopSnackbar)
}

@Suppress("ktlint")
internal val `lambda-2`: @Composable () -> Unit = @Composable {
  // Same flags as the first preview except that both toggles are off.
  val uiState = NotificationPreferencesViewModel.UiState(isSaving = false, hasSavedSuccessfully = false, emailNotifications = false, emailSavingError = true, smsNotifications = false, smsSavingError = false, updatedByUser = false, loading = false)
  val onEmailNotificationsCheckedChanged = { checked: kotlin.Boolean -> }
  val onSmsNotificationsCheckedChanged = { checked: kotlin.Boolean -> }
  val onCheckedChanged = { checked: kotlin.Boolean -> }
  val onPopSnackbar = { }
  Content(uiState, false, onEmailNotificationsCheckedChanged, onSmsNotificationsCheckedChanged, onCheckedChanged, onPopSnackbar)
}
