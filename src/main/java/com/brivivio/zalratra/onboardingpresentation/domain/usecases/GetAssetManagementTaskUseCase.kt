package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.AssetManagementTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDomain
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetAssetManagementTaskUseCase(
    val repository: OnboardingRepository,
) {
    suspend operator fun invoke(taskId: String): Result<AssetManagementTask> {
        return coroutineScope {
            // Both calls start before either is awaited, so they run at the same time inside
            // coroutineScope.
            val fetchedDataDeferred = async { repository.fetchAssetManagementTask(taskId) }
            val draftValuesDeferred = async { repository.getDraftValues(taskId) }

            val fetchedData = fetchedDataDeferred.await().getOrElse {
                // This leaves the scope early with the fetch failure, which still reaches the
                // error mapping below.
                return@coroutineScope Result.failure(it)
            }
            val draftValues = draftValuesDeferred.await()

            // A success without a body is a failure: there is no task to show.
            fetchedData?.let { Result.success(it.toDomain(draftValues)) }
                ?: Result.failure(NoSuchElementException("No asset management task $taskId"))
        }.let { result ->
            // Failures are translated into domain errors
            val error = result.exceptionOrNull()
            if (error == null) result else Result.failure(error.mapToDomainError())
        }
    }
}
