package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class FetchI9DocumentsUseCase(
    private val onboardingRepository: OnboardingRepository,
) {

    /**
     * getCompleted is an experimental coroutines API. It is safe to call here only because
     * awaitAll has already finished all three deferreds.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(taskId: String): Result<I9DocumentsUi> = coroutineScope {
        // The three fetches run concurrently. If any of them throws, coroutineScope cancels the
        // others and rethrows.
        val verificationDocumentsDeferred =
            async { onboardingRepository.fetchI9VerificationDocuments() }
        val documentsTaskDeferred = async { onboardingRepository.fetchI9Documents(taskId) }
        val documentsDraft = async { onboardingRepository.getDraftValues(taskId) }

        awaitAll(verificationDocumentsDeferred, documentsTaskDeferred, documentsDraft)

        val verificationResult = verificationDocumentsDeferred.getCompleted()
        val dataResult = documentsTaskDeferred.getCompleted()
        val draftValues = documentsDraft.getCompleted()

        // A failure in the task data is returned before any failure in the verification documents.
        dataResult.fold(
            onSuccess = { data ->
                verificationResult.fold(
                    onSuccess = { documents ->
                        Result.success(
                            combineI9DataSources(
                                data,
                                documents,
                                if (toTaskStatus(data.eventTask).allowI9AttachmentsDraftValues()) {
                                    draftValues
                                } else {
                                    // Drafts are still fetched but are dropped when the task
                                    // status does not allow I-9 attachment draft values.
                                    emptyList()
                                },
                            ),
                        )
                    },
                    onFailure = {
                        Result.failure(it)
                    },
                )
            },
            onFailure = { Result.failure(it) },
        )
    }
}
