package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.data.FileSignedInfo
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFile
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeysFor

internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val fileSignedUrlsStorage: Storage<FileSignedUrlsStorageKeys>,
    private val timeProvider: TimeProvider
): OnboardingRepository {

    /**
     * Returns the first stored picture with a matching key, or null when nothing is stored or no
     * key matches.
     */
    private suspend fun getSignedFileFromCache(fileKey: String): OnboardingFile? {
        // Blank stored values are treated as missing
        return fileSignedUrlsStorage.value<OnboardingFilesData>(FileSignedUrlsStorageKeysFor.FileSignedUrls)
            ?.pictures?.firstOrNull { pic -> pic.pictureFileKey == fileKey}
    }

    override suspend fun fetchFileUrlIfNecessary(
        fileKey: String,
        forceFetch: Boolean
    ): Result<String> {

        val cachedFile = getSignedFileFromCache(fileKey)

        val fileUrl = cachedFile?.pictureUrl

        // The cache is used only when not forced, a URL is stored and isPictureUrlNotValid() is
        // false; otherwise a new signed URL is fetched.
        if(!forceFetch && cachedFile != null && fileUrl != null && !cachedFile.isPictureUrlNotValid()){
            return Result.success(fileUrl)
        }

        val result = onboardingApiCall(successRequiresTasksRefresh = false) {
            api.getSignedFileUrl(fileKey).fileUrl
        }.apply {
            // Once we obtain a signed URL, update our local storage
            onSuccess { newFileUrl ->
                val updateFileUrlHolder = UpdateFileUrlHolder(newFileUrl, timeProvider.getInstant())
                updateSignedFileUrl(
                    fileKey,
                    updateFileUrlHolder
                )
            }
            // Storage is still updated on failure, with a null holder, and the failure is returned
            // unchanged.
            onFailure {
                // On failure, update local storage without a URL
                updateSignedFileUrl(
                    fileKey,
                    null
                )
            }
        }

        return result.logApiWarning("Failed to fetch file url for key $fileKey",
            "fetchFileUrlIfNecessary/$fileKey")
    }

    override suspend fun fetchFileInfoIfNecessary(
        fileKey: String,
        forceFetch: Boolean
    ): Result<FileSignedInfo> {

        val cachedFile = getSignedFileFromCache(fileKey)

        val url = cachedFile?.pictureUrl
        val fileName = cachedFile?.fileName

        // Unlike the URL-only path, this one also needs a cached file name, so an entry with a URL
        // but no name is fetched again.
        if(
            !forceFetch &&
            cachedFile != null &&
            url != null &&
            !cachedFile.isPictureUrlNotValid() &&
            fileName != null
        ) {
            return Result.success(FileSignedInfo(url, fileName))
        } else {
            val result = onboardingApiCall(successRequiresTasksRefresh = false) {
                api.getSignedFileInfo(fileKey)
            }

            // Once we obtain a signed URL, update our local storage
            result.onSuccess { signedFileInfo ->
                val updateFileUrlHolder = UpdateFileUrlHolder(signedFileInfo.url, timeProvider.getInstant())
                // The file name is stored too, so later info calls for this key can be served from
                // the cache.
                updateSignedFileUrl(
                    fileKey,
                    updateFileUrlHolder,
                    signedFileInfo.fileName
                )
            }.onFailure {
                // On failure, update local storage without a URL
                updateSignedFileUrl(
                    fileKey,
                    null
                )
            }
            // Success is rebuilt from the fetched URL and file name; failure keeps the original
            // exception.
            val finalResult = result.fold(
                onSuccess = { Result.success(FileSignedInfo(it.url, it.fileName)) },
                onFailure = { exception -> Result.failure(exception) }
            )

            return finalResult.logApiWarning("Failed to fetch file info for file $fileKey",
                "fetchFileInfoIfNecessary/$fileKey")
        }
    }

}
