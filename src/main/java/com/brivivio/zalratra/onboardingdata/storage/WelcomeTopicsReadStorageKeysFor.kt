/*
 * Defines one persistent key holding WelcomeTopicsReadData in the onboarding_welcome_topics_read
 * scope, under the WelcomeTopicsReadStorageKeys family.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData

sealed class WelcomeTopicsReadStorageKeysFor<T> (
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "onboarding_welcome_topics_read",
) : StorageKey<WelcomeTopicsReadStorageKeys, T> {

    /**
     * The only subclass, named welcome_topics_read, and it keeps the Persistent default.
     */
    data object WelcomeTopicsRead : WelcomeTopicsReadStorageKeysFor<WelcomeTopicsReadData>(
        name = "welcome_topics_read",
    )
}
