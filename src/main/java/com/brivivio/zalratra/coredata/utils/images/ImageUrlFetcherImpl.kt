package com.brivivio.zalratra.coredata.utils.images

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.local.database.ImageGuidUrlStorageDao
import com.brivivio.zalratra.coredata.local.database.entities.ImageGuidUrlStorageEntity
import com.brivivio.zalratra.coredata.model.FetchImageUrlRequestDto
import com.brivivio.zalratra.coredata.model.ImageUrlDto
import com.brivivio.zalratra.coredata.remote.ImageUrlApi
import com.brivivio.zalratra.coredata.repository.apiCall

internal class ImageUrlFetcherImpl(
    private val imageUrlApi: ImageUrlApi,
    private val imageGuidUrlStorageDao: ImageGuidUrlStorageDao,
    private val imageCacheChecker: ImageCacheChecker
) : ImageUrlFetcher {

    override suspend fun fetchGuidImageUrls(
        guids: List<String>,
        guidType: GuidType,
        identityKey: String,
        companyCode: String
    ): Result<List<ImageUrlDto>> {
        // Filter out blank guids
        val validGuids = guids.filter { it.isNotBlank() }
        // Empty or all-blank input succeeds with an empty list and touches neither storage nor
        // network.
        if (validGuids.isEmpty()) {
            return Result.success(emptyList())
        }

        // Get valid images from local storage (blank url or file cached)
        val validLocalImages = getValidImagesFromLocalStorage(validGuids, guidType)
        val validLocalGuids = validLocalImages.map { it.guid }.toSet()

        // Determine which guids need API fetch
        val guidsToFetchApi = (validGuids.toSet() - validLocalGuids)

        // If all guids are valid in local storage, return them
        if (guidsToFetchApi.isEmpty()) {
            Logger.debug(
                "ImageUrlFetcherImpl#fetchGuidImageUrls, return cached images: ${validLocalImages.joinToString(", ") { it.guid }}",
                category = LogCategory.General
            )
            // The result follows storage order and holds each stored guid once, even if the input
            // repeats it.
            return Result.success(validLocalImages)
        }

        // Concatenate guids (all stored of this type + missing, distinct)
        val allGuidsToFetch = mutableListOf<String>()
        // Every stored guid of this group is re-requested alongside the missing ones, so one call
        // refreshes the whole group's cached urls. For example, stored {a, b} and requested [b, c]
        // with c not valid locally sends {a, b, c}.
        allGuidsToFetch.addAll(imageGuidUrlStorageDao.getAllByGuidType(guidType.group).orEmpty().map { it.imageGuid })
        allGuidsToFetch.addAll(guidsToFetchApi)

        // toSet keeps first-insertion order and drops duplicates, so stored guids come first and
        // an overlapping guid is sent once.
        val distinctGuidsToFetch = allGuidsToFetch.toSet()

        Logger.debug(
            "ImageUrlFetcherImpl#fetchGuidImageUrls, to fetch: ${distinctGuidsToFetch.joinToString(", ")}",
            category = LogCategory.General
        )

        // Call API with parameters
        return apiCall {
            // On failure the call still succeeds, returning only the locally valid images. Guids
            // that were missing are left out rather than reported as an error.
            imageUrlApi.fetchRecognitionImageUrls(
                cookieHeader = "pctytid=$identityKey",
                companyId = companyCode,
                requestBody = FetchImageUrlRequestDto(guidType.group, distinctGuidsToFetch.toList())
            )
        }.fold(
            onFailure = { exception ->
                // API fetch failed - log warning
                Logger.warning(
                    "ImageUrlFetcherImpl#fetchGuidImageUrls, failed to fetch image URLs from API, error: ${exception.message}",
                    category = LogCategory.General
                )

                // Fall back to the valid local images
                return Result.success(validLocalImages)
            },
            onSuccess = { apiResult ->
                // Save all received urls to local storage
                saveImageUrlsToLocalStorage(apiResult, guidType)

                // Return filtered list (only requested non-blank guids)
                val requestedGuids = validGuids.toSet()
                Result.success(apiResult.filter { it.guid in requestedGuids })
            }
        )
    }

    /**
     * Gets valid images from local storage based on url and cache status,
     * deleting the invalid entries.
     *
     * @param guids The list of GUIDs to retrieve.
     * @param guidType The type of GUIDs.
     * @return List of valid ImageUrlDto items.
     */
    private suspend fun getValidImagesFromLocalStorage(
        guids: List<String>,
        guidType: GuidType,
    ): List<ImageUrlDto> {
        val groupValue = guidType.group

        // Get stored entities for the requested guids
        val storedEntities = imageGuidUrlStorageDao.getImagesByGuids(guids, groupValue)

        // Separate valid entities (blank url, or file cached) from invalid ones
        val validEntities = mutableListOf<ImageGuidUrlStorageEntity>()
        val invalidGuids = mutableListOf<ImageGuidUrlStorageEntity>()

        storedEntities.orEmpty().forEach { entity ->
            val isPathEmpty = entity.imageUrl.isBlank()
            // A blank url counts as valid without a cache check, so a guid stored with no image is
            // served from storage and not fetched again.
            val isCached = if (isPathEmpty) true else imageCacheChecker.isImageCached(entity.imageGuid)
            if (isCached) {
                validEntities.add(entity)
            } else {
                invalidGuids.add(entity)
            }
        }

        // Delete invalid entries from local storage
        if (invalidGuids.isNotEmpty()) {
            // Entries whose image file is no longer cached are removed here, which leaves their
            // guids out of the valid set and sends them to the API.
            imageGuidUrlStorageDao.deleteByGuids(invalidGuids.map { it.imageGuid }, groupValue)
        }

        // Map valid entities to ImageUrlDto and return
        return validEntities.map { ImageUrlDto(it.imageUrl, it.imageGuid) }
    }

    /**
     * Saves image URLs from API response to local storage.
     *
     * @param imageUrlsList The list of image URLs from API response.
     * @param guidType The type of GUIDs.
     */
    private suspend fun saveImageUrlsToLocalStorage(
        imageUrlsList: List<ImageUrlDto>,
        guidType: GuidType,
    ) {
        // entries with an empty image url are still saved to the database
        val emptyUrl = imageUrlsList.filter { it.url.isBlank() }
        if (emptyUrl.isNotEmpty()) {
            Logger.warning(message = "ImageUrlFetcherImpl, Saving ${emptyUrl.size} image URLs with empty url: ${emptyUrl.joinToString(", ") { it.guid }}", category = LogCategory.General)
        }

        val entities = imageUrlsList.map {
            ImageGuidUrlStorageEntity(
                imageGuid = it.guid,
                imageUrl = it.url,
                imageGuidType = guidType.group
            )
        }
        // The whole response is saved before filtering, including group guids the caller did not
        // request, and blank urls are stored too.
        imageGuidUrlStorageDao.insertAll(entities)
    }
}
