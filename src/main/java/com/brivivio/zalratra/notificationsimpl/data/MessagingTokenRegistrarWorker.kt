/*
 * Registers a push messaging token with the backend as a WorkManager background job. The companion
 * builds a one-time request that packs the token, company ID, employee ID and app version into
 * input Data under shared keys. It also requires network and sets a linear backoff. doWork reads
 * the values back and rejects any blank one. It then sends one registration request that adds the
 * device UUID. Finally it maps the outcome to success, permanent failure or a retry that
 * WorkManager schedules with that backoff.
 */
package com.brivivio.zalratra.notificationsimpl.data

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour
import com.brivivio.zalratra.coredata.remote.error.GeneralNetworkError
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.notificationsimpl.data.model.PushRegistrationRequestDto
import com.brivivio.zalratra.notificationsimpl.data.remote.CommunicationApi
import java.time.Duration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessagingTokenRegistrarWorker(
    context: Context,
    private val workerParameters: WorkerParameters
) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    companion object {
        /**
         * These keys are written by createInputData and read by doWork, so both sides stay in step
         * by sharing the same constants.
         */
        private const val PARAM_TOKEN = "token"
        private const val PARAM_COMPANY_ID = "companyId"
        private const val PARAM_EMPLOYEE_ID = "employeeId"
        private const val PARAM_APP_VERSION = "appVersion"

        /**
         * Public tag added to every request built by create; WorkManager tags let all such
         * requests be looked up or cancelled as a group.
         */
        const val WORKER_TAG = "MessagingTokenRegistrationWorker"

        fun create(
            token: String,
            companyId: String,
            employeeId: String,
            appVersion: String,
        ): OneTimeWorkRequest {
            // The job only runs with a connected network. On Result.retry, WorkManager's linear
            // backoff multiplies the 5 minute delay by the attempt count, giving waits of roughly
            // 5, 10, then 15 minutes.
            return OneTimeWorkRequestBuilder<MessagingTokenRegistrarWorker>()
                .setInputData(createInputData(token, companyId, employeeId, appVersion))
                .setConstraints(Constraints(NetworkType.CONNECTED))
                .setBackoffCriteria(BackoffPolicy.LINEAR, Duration.ofMinutes(5))
                .addTag(WORKER_TAG)
                .build()
        }

        fun createInputData(
            token: String,
            companyId: String,
            employeeId: String,
            appVersion: String,
        ): Data {
            return workDataOf(
                PARAM_TOKEN to token,
                PARAM_COMPANY_ID to companyId,
                PARAM_EMPLOYEE_ID to employeeId,
                PARAM_APP_VERSION to appVersion
            )
        }
    }

    /**
     * Both dependencies are resolved lazily from Koin, so neither is looked up when doWork exits
     * early on missing parameters.
     */
    private val communicationApi by inject<CommunicationApi>()
    private val androidUuidProvider by inject<AndroidUuidProvider>()

    override suspend fun doWork(): Result {
        // Data.getString yields null for an absent key, so a request not built through
        // createInputData falls into the missing-parameter branch.
        val token = workerParameters.inputData.getString(PARAM_TOKEN)
        val companyId = workerParameters.inputData.getString(PARAM_COMPANY_ID)
        val employeeId = workerParameters.inputData.getString(PARAM_EMPLOYEE_ID)
        val appVersion = workerParameters.inputData.getString(PARAM_APP_VERSION)

        // Only the first 10 characters of the token are logged. A null token prints as "null...".
        Logger.info(
            "Attempting register of employeeId: $employeeId, companyId: $companyId, token: ${
                token?.take(
                    10
                )
            }... at MessagingTokenRegistrationWorker#doWork", LogCategory.Notifications
        )
        // Blank values count as missing. Failure here is permanent because a retry would read the
        // same input again.
        if (token.isNullOrBlank() || companyId.isNullOrBlank() || employeeId.isNullOrBlank() || appVersion.isNullOrBlank()) {
            Logger.warning(
                "One of expected params missing: ${
                    token?.take(
                        10
                    )
                }..., $companyId, $employeeId, $appVersion at MessagingTokenRegistrationWorker#doWork",
                LogCategory.Notifications
            )
            return Result.failure()
        }

        // apiCall wraps the request, and only the exception it carries, if any, decides the work
        // result below.
        val result = apiCall {
            communicationApi.register(
                PushRegistrationRequestDto(
                    token = token,
                    companyId = companyId,
                    employeeId = employeeId,
                    udid = androidUuidProvider.provideAndroidUuid(),
                    appVersion = appVersion,
                )
            )
        }

        val exception = result.exceptionOrNull()
        // Branch order matters: a 401 fails before canRetryForException is consulted, so it never
        // retries, whatever that check would return.
        return when {
            exception == null -> {
                Result.success()
            }

            // Unauthorized: retrying will not help
            exception is ServerErrorResult && exception.httpErrorCode == 401 -> {
                Logger.error(
                    "Failed to register token, received 401 at MessagingTokenRegistrationWorker#doWork",
                    LogCategory.Notifications
                )
                Result.failure()
            }

            // Errors judged not retryable end the work instead of scheduling another attempt.
            !canRetryForException(exception) -> {
                Logger.warning(
                    "Failed to register token, got cancelled at MessagingTokenRegistrationWorker#doWork, $exception",
                    LogCategory.Notifications
                )
                Result.failure()
            }

            else -> {
                Logger.info(
                    "Failed to register token with exception: $exception at MessagingTokenRegistrationWorker#doWork",
                    LogCategory.Notifications
                )
                // WorkManager reschedules this run using the linear backoff and network constraint
                // set in create.
                Result.retry()
            }
        }
    }

    /**
     * Only GeneralNetworkError is judged, by handing its wrapped throwable to the default write
     * retry policy. Every other exception counts as retryable.
     */
    private fun canRetryForException(cause: Throwable): Boolean {
        return when (cause) {
            is GeneralNetworkError -> {
                RetryPolicyBehaviour.Defaults.write.canRetryForException(cause.throwable)
            }

            else -> true
        }
    }
}
