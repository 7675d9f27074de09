/*
 * Defines a single key with StorageType.Cache in the onboarding_file_signed_urls scope, holding
 * OnboardingFilesData under the FileSignedUrlsStorageKeys family.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData

sealed class FileSignedUrlsStorageKeysFor<T> (
    override val name: String,
    override val storageType: StorageType = StorageType.Cache,
    override val scope: String = "onboarding_file_signed_urls",
) : StorageKey<FileSignedUrlsStorageKeys, T> {

    /**
     * The only subclass, so any value of this sealed class is this object.
     */
    data object FileSignedUrls : FileSignedUrlsStorageKeysFor<OnboardingFilesData> (
        name = "file_signed_urls",
    )
}
