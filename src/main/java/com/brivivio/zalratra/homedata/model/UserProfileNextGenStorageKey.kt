/*
 * Defines a singleton storage key that types its stored value as UserProfileData, groups it under
 * UserProfileNextGenStorageKeys and places it in cache storage.
 */
package com.brivivio.zalratra.homedata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.homedata.model.profile.nextgen.UserProfileData

internal object UserProfileNextGenStorageKey : StorageKey<UserProfileNextGenStorageKeys, UserProfileData> {
    /**
     * Scope and name return the same string, so both resolve to one identifier.
     */
    override val scope: String
        get() = "my_brivivio_next_gen_user_profile_data"
    override val name: String
        get() = "my_brivivio_next_gen_user_profile_data"
    override val storageType: StorageType
        get() = StorageType.Cache
}
