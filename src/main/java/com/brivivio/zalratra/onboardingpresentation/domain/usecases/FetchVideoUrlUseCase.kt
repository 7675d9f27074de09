/*
 * Fetches a video by id from OnboardingRepository, logs the outcome at debug level and converts
 * the first item of the response's data into a VidGridVideo.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.VidGridVideo
import com.brivivio.zalratra.onboardingpresentation.domain.model.mapToUi

import timber.log.Timber

class FetchVideoUrlUseCase(private val repository: OnboardingRepository) {
    suspend operator fun invoke(videoId: String): Result<VidGridVideo> {
        // Logging leaves the Result unchanged. mapCatching turns the ApiDataErrorResult thrown for
        // an empty data list into a failure, and any items after the first are dropped.
        return repository.fetchVideoUrl(videoId).onSuccess {
            Timber.d("[FetchVideoUrlUseCase][:invoke] - [result]$it")
        }.onFailure {
            Timber.d("[FetchVideoUrlUseCase][:invoke fail] - [result]$it")
        }.mapCatching { dto ->
            if (dto.data.isNotEmpty()) mapToUi(dto.data.first()) else throw ApiDataErrorResult("No video found")
        }
    }
}
