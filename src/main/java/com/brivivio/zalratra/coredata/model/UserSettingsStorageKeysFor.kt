/*
 * Defines the user's settings keys as a closed set of singleton objects, each pairing the name it
 * is stored under with the type of value it holds. Every key here uses the defaults: persistent
 * storage in the "settings" scope.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * A type safe domain specific persistent storage keys,
 * and values types consolidated to a single location for the current user of running the app
 */
sealed class UserSettingsStorageKeysFor<T : Any>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "settings",
) : StorageKey<UserSettingsStorageKeys, T> {
    /**
     * Boolean keys pass only their stored name, which matches the object name for each Boolean key
     * except RequestedNotificationPermissions.
     */
    data object IsStayLoggedInEnabled : UserSettingsStorageKeysFor<Boolean>("IsStayLoggedInEnabled")
    data object IsStayLoggedInSettingsRequired : UserSettingsStorageKeysFor<Boolean>("IsStayLoggedInSettingsRequired")
    data object IsBiometricsEnabled : UserSettingsStorageKeysFor<Boolean>("IsBiometricsEnabled")
    data object IsBiometricsInvalidated : UserSettingsStorageKeysFor<Boolean>("IsBiometricsInvalidated")
    data object IsBiometricsSkipped : UserSettingsStorageKeysFor<Boolean>("IsBiometricsSkipped")
    data object IsChatMessagePreviewVisible : UserSettingsStorageKeysFor<Boolean>("IsChatMessagePreviewVisible")
    /**
     * Stored under "DidOptInToNotifications", not under the object's own name.
     */
    data object RequestedNotificationPermissions : UserSettingsStorageKeysFor<Boolean>("DidOptInToNotifications")
    data object PromotedContentAnimationShown : UserSettingsStorageKeysFor<Boolean>("PromotedContentAnimationShown")
    /**
     * The only key whose value is not a Boolean.
     */
    data object ForceUpgradeAlertSettingsData : UserSettingsStorageKeysFor<ForceUpgradeAlertEntity>("ForceUpgradeAlertEntity")
}
