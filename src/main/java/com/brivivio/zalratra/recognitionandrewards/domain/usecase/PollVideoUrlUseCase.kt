/*
 * Keeps fetching a video's info until it has a signed URL, waiting five seconds between attempts.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class PollVideoUrlUseCase(
    private val fetchVideoUrlUseCase: FetchLegacyVideoUrlUseCase,
) {
    suspend operator fun invoke(videoId: String): Result<String> {
        // There is no attempt limit: the loop ends only by returning the signed URL or the first
        // failure, so a caller must cancel it to stop earlier.
        while (true) {
            fetchVideoUrlUseCase(
                videoId,
                VideoProduct.RnR,
                LogCategory.Rnr,
            ).onSuccess { videoInfo ->
                videoInfo.signedUrl?.let { signedUrl ->
                    return Result.success(signedUrl)
                } ?: delay(5.seconds)
            }.onFailure {
                return Result.failure(it)
            }
        }
    }
}
