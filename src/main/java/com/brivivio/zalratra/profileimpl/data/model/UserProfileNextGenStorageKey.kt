/*
 * Defines the storage key for the next-gen user profile, stored as EncryptedData in the Cache
 * storage type, with name and scope set to the same string.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData

object UserProfileNextGenStorageKey : StorageKey<UserProfileNextGenStorageKeys, EncryptedData> {
    override val name = "my_brivivio_next_gen_user_profile_data"
    override val scope = "my_brivivio_next_gen_user_profile_data"
    override val storageType = StorageType.Cache
}
