/*
 * Keeps per-user settings flags and force-upgrade alert state in a key-typed Storage. Flags are
 * exposed both as flows to observe and as suspend getters and setters for one-shot access. Most
 * reads turn a missing (null) value into a default: `!= false` gives default-on and `== true`
 * gives default-off. The biometric enabled and skipped flows pass null through, so callers can
 * tell a flag that was never set. Force-upgrade counters are read-modify-write: load the stored
 * entity or a default, decrement the count and stamp the time from TimeProvider, then store the
 * whole entity back.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.AppUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.OsUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.UpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.UserSettingsStorageKeys
import com.brivivio.zalratra.coredata.model.UserSettingsStorageKeysFor
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class UserSettingsRepositoryImpl(
    private val storage: Storage<UserSettingsStorageKeys>,
    private val timeProvider: TimeProvider,
) : UserSettingsRepository {

    override fun isBiometricsEnabledFlow(): Flow<Boolean?> =
        storage.flow(UserSettingsStorageKeysFor.IsBiometricsEnabled)

    override fun isBiometricsSkippedFlow(): Flow<Boolean?> =
        storage.flow(UserSettingsStorageKeysFor.IsBiometricsSkipped)

    /**
     * Unset and false both read as false; only a stored true emits true.
     */
    override fun isBiometricsInvalidatedFlow(): Flow<Boolean> =
        storage.flow(UserSettingsStorageKeysFor.IsBiometricsInvalidated).map { it == true }

    // Stay logged in is on unless it was explicitly turned off
    override fun isStayLoggedInEnabledFlow(): Flow<Boolean> =
        storage.flow(UserSettingsStorageKeysFor.IsStayLoggedInEnabled).map { it != false }

    /**
     * The preview stays visible by default; only a stored false hides it.
     */
    override fun isChatMessagePreviewVisible(): Flow<Boolean> =
        storage.flow(UserSettingsStorageKeysFor.IsChatMessagePreviewVisible).map { it != false }

    override fun getPromotedContentAnimationShown(): Flow<Boolean> =
        storage.flow(UserSettingsStorageKeysFor.PromotedContentAnimationShown).map { it == true }

    override suspend fun setStayLoggedInEnabled(enabled: Boolean) {
        storage.store(UserSettingsStorageKeysFor.IsStayLoggedInEnabled, enabled)
    }

    /**
     * Uses the same default-on rule as isStayLoggedInEnabledFlow, so the one-shot read and the
     * flow agree on unset values.
     */
    override suspend fun isStayLoggedInEnabled(): Boolean =
        storage.value(UserSettingsStorageKeysFor.IsStayLoggedInEnabled).let {
            it != false
        }

    /**
     * Reads as required until false has been stored explicitly.
     */
    override fun isStayLoggedInSettingsRequiredFlow(): Flow<Boolean> =
        storage.flow(UserSettingsStorageKeysFor.IsStayLoggedInSettingsRequired).map { it != false }

    override suspend fun isStayLoggedInSettingsRequired(): Boolean =
        storage.value(UserSettingsStorageKeysFor.IsStayLoggedInSettingsRequired) != false

    override suspend fun setStayLoggedInSettingsIsRequired(required: Boolean) {
        storage.store(UserSettingsStorageKeysFor.IsStayLoggedInSettingsRequired, required)
    }

    /**
     * Nullable so that storing null returns the flag to unset, after which isBiometricsEnabledFlow
     * emits null rather than false.
     */
    override suspend fun setBiometricEnabled(enabled: Boolean?) {
        storage.store(UserSettingsStorageKeysFor.IsBiometricsEnabled, enabled)
    }

    override suspend fun setBiometricsSkipped(skipped: Boolean?) {
        storage.store(UserSettingsStorageKeysFor.IsBiometricsSkipped, skipped)
    }

    override suspend fun setBiometricsInvalidated(invalidated: Boolean) {
        storage.store(UserSettingsStorageKeysFor.IsBiometricsInvalidated, invalidated)
    }

    /**
     * Resets stay-logged-in, the biometric flags and the force-upgrade data. Settings-required,
     * chat preview, notification permission and promoted-content flags are left as they are.
     * Invalidated is stored as false rather than null; its readers treat both the same.
     */
    override suspend fun clearUserSettings() {
        Logger.info(
            "[UserSettingsRepositoryImpl]::[clearUserSettings]",
            category = LogCategory.Authentication
        )
        storage.store(UserSettingsStorageKeysFor.IsStayLoggedInEnabled, null)
        setBiometricEnabled(null)
        setBiometricsSkipped(null)
        setBiometricsInvalidated(false)
        storage.store(UserSettingsStorageKeysFor.ForceUpgradeAlertSettingsData, null)
    }

    /**
     * Read-modify-write on the shared force-upgrade entity, so the OS alert part is kept
     * unchanged. The cast relies on copyWithUpdate returning the same subtype it was called on;
     * any other subtype would throw ClassCastException.
     */
    override suspend fun saveForceAppUpgradeLastShownTime() {
        val currentAlertEntity = getForceUpgradeAlertEntity()
        val decreaseCount = decreaseTimesToShowAndSaveTimestamp(
            currentAlertEntity.appVersionUpgrade,
            timeProvider.now()
        ) as AppUpgradeAlertEntity

        storage.store(
            UserSettingsStorageKeysFor.ForceUpgradeAlertSettingsData,
            currentAlertEntity.copy(
                appVersionUpgrade = decreaseCount
            )
        )
    }

    /**
     * Mirrors the app variant. setForceUpgradeAlertEntity writes the same key, so the stored
     * result has the same shape.
     */
    override suspend fun saveForceOsUpgradeLastShownTime() {
        val currentAlertEntity = getForceUpgradeAlertEntity()
        val decreaseCount = decreaseTimesToShowAndSaveTimestamp(
            currentAlertEntity.osVersionUpgrade,
            timeProvider.now()
        ) as OsUpgradeAlertEntity

        setForceUpgradeAlertEntity(
            currentAlertEntity.copy(
                osVersionUpgrade = decreaseCount
            )
        )
    }

    /**
     * For example, a remainingTimesToShow of 3 becomes 2 with lastShown set to now. Nothing here
     * stops the count at zero, so 0 becomes -1.
     */
    private fun decreaseTimesToShowAndSaveTimestamp(alert: UpgradeAlertEntity, now: Long): UpgradeAlertEntity =
        alert.copyWithUpdate(
            alert.remainingTimesToShow - 1,
            now,
        )

    override suspend fun setForceUpgradeAlertEntity(entity: ForceUpgradeAlertEntity?) {
        storage.store(UserSettingsStorageKeysFor.ForceUpgradeAlertSettingsData, entity)
    }

    override suspend fun getForceUpgradeAlertEntity(): ForceUpgradeAlertEntity {
        // Callers never get null: with nothing stored, including after clearUserSettings, a
        // default-constructed entity is returned.
        return storage.value(UserSettingsStorageKeysFor.ForceUpgradeAlertSettingsData) ?: ForceUpgradeAlertEntity()
    }

    override suspend fun setIsChatMessagePreviewVisible(enabled: Boolean) {
        storage.store(UserSettingsStorageKeysFor.IsChatMessagePreviewVisible, enabled)
    }

    /**
     * Stays false until true is stored explicitly through setNotificationPermissionRequested.
     */
    override suspend fun isNotificationPermissionRequested(): Boolean =
        storage.value(UserSettingsStorageKeysFor.RequestedNotificationPermissions) == true

    override suspend fun setNotificationPermissionRequested(requested: Boolean) {
        storage.store(UserSettingsStorageKeysFor.RequestedNotificationPermissions, requested)
    }

    override suspend fun setPromotedContentAnimationShown(shown: Boolean) {
        storage.store(UserSettingsStorageKeysFor.PromotedContentAnimationShown, shown)
    }
}
