package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import javax.inject.Inject

@OptIn(ExperimentalPaginationApi::class)
internal class OnboardingRepositoryImpl @Inject constructor(
    private val onboardingPagingSourceFactory: OnboardingPagingSourceFactory,
    private val onboardingNetworkDataSource: OnboardingNetworkDataSource,
    private val onBoardingFormDatabaseDataSource: OnBoardingFormDatabaseDataSource,
    private val onboardingTaskDatabaseDataSource: OnboardingTaskDatabaseDataSource,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val deviceBridge: DeviceBridge,
) : OnboardingRepository {

    /**
     * Set to true only by onboardingApiCall, after a successful call that asked for it; a failed
     * call leaves it unchanged.
     */
    private var tasksNeedRefresh = false

    // Runs the call through apiCall and marks the task list stale on success when asked to.
    private suspend fun <T> onboardingApiCall(
        successRequiresTasksRefresh: Boolean,
        block: suspend () -> T
    ): Result<T> {
        val result = apiCall { block() }
        if ((result.isSuccess) && successRequiresTasksRefresh) {
            tasksNeedRefresh = true
        }
        return result
    }

    /**
     * Only a ServerErrorResult with HTTP 400 and at least one form field error counts; a null
     * localizedErrors is treated as empty, and any other throwable is false.
     */
    private fun Throwable.isValidationError(): Boolean =
        when (this) {
            is ServerErrorResult -> httpErrorCode == 400 &&
                formFieldValidationErrors(localizedErrors.orEmpty()).isNotEmpty()

            else -> false
        }

    /**
     * A null session becomes a thrown ApiDataException instead of a null return.
     */
    private suspend fun getUserSessionOrThrow(): UserSession =
        getUserSessionUseCase.invoke() ?: throw ApiDataException(
            message = "UserSession was null"
        )

}
