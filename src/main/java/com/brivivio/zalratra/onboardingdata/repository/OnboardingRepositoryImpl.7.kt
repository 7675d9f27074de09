package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFile
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeysFor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Instant

class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val fileSignedUrlsStorage: Storage<FileSignedUrlsStorageKeys>,
    private val timeProvider: TimeProvider,
) : OnboardingRepository {

    /**
     * Stays null until the first successful fetch.
     */
    private val _emergencyContacts = MutableStateFlow<EmergencyContactsDto?>(null)

    /**
     * A failure here is only logged as a warning.
     */
    override suspend fun fetchFileSignedUrl(fileKey: String): Result<String> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.getSignedFileUrl(fileKey).fileUrl }
            .logApiWarning("Failed to fetch signed url for file $fileKey", "fetchFileSignedUrl/$fileKey")

    // A missing file or a missing fetch timestamp counts as expired.
    private val OnboardingFile?.isPictureUrlNotValid: Boolean
        get() = (this?.lastFetchTimestamp?.plus(fileValidity) ?: Instant.DISTANT_PAST) < timeProvider.instant
    /**
     * The draft check runs before the emit, so a failure from it is never emitted. Only successes
     * update the state flow.
     */
    override suspend fun fetchEmergencyContacts(taskId: String): Result<EmergencyContactsDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchEmergencyContacts(taskId) }
            .invalidateDraftIfDateChanged { it.content }
            .onSuccess { _emergencyContacts.emit(it) }
            .logApiFailure("Failed to load Emergency Contacts task $taskId", "fetchEmergencyContacts/$taskId")

    // Replaces the stored entry for this file key; a null holder only removes it.
    private suspend fun updateSignedFileUrl(
        pictureFileKey: String,
        updateFileUrlHolder: UpdateFileUrlHolder?,
        fileName: String? = null,
    ) {
        val onboardingFiles: OnboardingFilesData? =
            fileSignedUrlsStorage.value<OnboardingFilesData>(FileSignedUrlsStorageKeysFor.FileSignedUrls)
        // Any earlier entry for this key is dropped first, so the stored list keeps at most one
        // entry per key. Nothing stored yet starts from an empty list.
        val pictures = (onboardingFiles?.pictures ?: emptyList())
            .filterNot { it.pictureFileKey == pictureFileKey }
            .toMutableList()
        updateFileUrlHolder?.let {
            // The new entry is appended, so a refreshed key moves to the end of the list.
            pictures.add(
                OnboardingFile(
                    fileSignedUrl = it.url,
                    lastFetchTimestamp = it.loadTimestamp,
                    pictureFileKey = pictureFileKey,
                    fileName = fileName,
                )
            )
        }
        // This overwrites the whole stored list, not just this key's entry.
        fileSignedUrlsStorage.store(
            FileSignedUrlsStorageKeysFor.FileSignedUrls,
            OnboardingFilesData(pictures.toList()),
        )
    }
}
