/*
 * Defines one key with StorageType.Cache in the onboarding_welcome_topics scope, holding a list of
 * WelcomeTopicDto.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto

sealed class WelcomeTopicsStorageKeysFor<T> (
    override val name: String,
    override val storageType: StorageType = StorageType.Cache,
    override val scope: String = "onboarding_welcome_topics",
) : StorageKey<WelcomeTopicsStorageKeys, T> {

    /**
     * The value is a whole list stored under a single name.
     */
    data object WelcomeTopics : WelcomeTopicsStorageKeysFor<List<WelcomeTopicDto>>(
        name = "welcome_topics",
    )
}
