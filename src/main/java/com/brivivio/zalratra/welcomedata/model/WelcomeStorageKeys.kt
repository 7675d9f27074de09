package com.brivivio.zalratra.welcomedata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Define Storage Keys for Welcome Data Storage Manager
 *
 * Use `WelcomeStorageKeyFor<T>` for keys.
 *
 * Example:
 * ```
 * sealed class WelcomeStorageKeyFor<T>(
 *     override val name: String,
 *     override val storageType: StorageType = StorageType.Persistent,
 *     override val scope: String = "welcome",
 * ) : StorageKey<WelcomeStorageKeys, T>
 * ```
 */
sealed interface WelcomeStorageKeys : StorageKeys
