package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import kotlinx.coroutines.flow.Flow

interface UserSettingsRepository {
    /**
     * Emits Boolean?, so null is a third state apart from true and false; setBiometricEnabled
     * takes Boolean? to match.
     */
    fun isBiometricsEnabledFlow(): Flow<Boolean?>

    suspend fun setBiometricEnabled(enabled: Boolean?)

    /**
     * Non-null, unlike the enabled and skipped flows.
     */
    fun isBiometricsInvalidatedFlow(): Flow<Boolean>

    suspend fun setBiometricsInvalidated(invalidated: Boolean)

    fun isBiometricsSkippedFlow(): Flow<Boolean?>

    suspend fun setBiometricsSkipped(skipped: Boolean?)

    fun isStayLoggedInEnabledFlow(): Flow<Boolean>

    /**
     * One-shot read of the value isStayLoggedInEnabledFlow emits.
     */
    suspend fun isStayLoggedInEnabled(): Boolean

    suspend fun setStayLoggedInEnabled(enabled: Boolean)

    /**
     * Whether the stay-logged-in choice is still to be asked; true until it is set otherwise.
     */
    fun isStayLoggedInSettingsRequiredFlow(): Flow<Boolean>

    suspend fun isStayLoggedInSettingsRequired(): Boolean

    suspend fun setStayLoggedInSettingsIsRequired(required: Boolean)

    /**
     * Returns a Flow despite the get prefix.
     */
    fun getPromotedContentAnimationShown(): Flow<Boolean>

    suspend fun setPromotedContentAnimationShown(value: Boolean)

    suspend fun setForceUpgradeAlertEntity(entity: ForceUpgradeAlertEntity?)

    suspend fun getForceUpgradeAlertEntity(): ForceUpgradeAlertEntity

    fun isChatMessagePreviewVisible(): Flow<Boolean?>

    /**
     * Takes a non-null Boolean, though isChatMessagePreviewVisible emits Boolean?.
     */
    suspend fun setIsChatMessagePreviewVisible(enabled: Boolean)

    /**
     * Checks whether the notification permission has already been requested.
     */
    suspend fun isNotificationPermissionRequested(): Boolean

    /**
     * Sets whether the notification permission has been requested.
     */
    suspend fun setNotificationPermissionRequested(value: Boolean)

    /**
     * Clear all the user settings data.
     */
    suspend fun clearUserSettings()

    /**
     * Saves the current time. This indicates when we last displayed the force app upgrade dialog.
     */
    suspend fun saveForceAppUpgradeLastShownTime()

    /**
     * Saves the current time. This indicates when we last displayed the force operating system upgrade dialog.
     */
    suspend fun saveForceOsUpgradeLastShownTime()
}
