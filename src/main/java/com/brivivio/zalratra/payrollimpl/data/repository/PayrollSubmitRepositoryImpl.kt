/*
 * Runs payroll submission against a remote API: each public method resolves a company id from the
 * user session, may send one starting request, then polls a status endpoint until a stop condition
 * holds, all within a two-minute limit. fetchSubmissionReadiness first looks for an enqueued
 * submission and otherwise starts pre-submission audits and polls their readiness. submitPayroll
 * and waitForResult both poll one submission's status by id. Failures come back as Result values
 * rather than exceptions; API failures are logged with a function name and returned early through
 * getOrElse.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionReadinessDto
import com.brivivio.zalratra.payrollimpl.data.model.auditsFinished
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionStatusDto
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.SubmissionReadinessResult
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollSubmitRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.reflect.KFunction
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import retrofit2.Response

internal class PayrollSubmitRepositoryImpl(
    internal val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollSubmitRepository {

    override suspend fun fetchSubmissionReadiness(
        payrollId: String
    ): Result<SubmissionReadinessResult> {
        // Because getCompanyIdOrElse is inline, this return leaves fetchSubmissionReadiness
        // itself, so a missing session ends the call with UserSessionNotFoundException.
        val companyId = getCompanyIdOrElse { return Result.failure(it) }

        // First, check if there's already a submission running.
        // Return the submission ID instead of trying to start pre-submission audits.
        val existing = apiCall { api.fetchSubmission(companyId, payrollId) }
            .logApiFailure(
                humanReadableMessage = "Failed to fetch payroll submission readiness",
                function = ::fetchSubmissionReadiness,
            )
            .getOrElse { return Result.failure(it) }
            .firstOrNull()
        // Only the first listed submission is checked, and only the Enqueued status counts as
        // running; any other status falls through to a fresh audit run.
        if (existing != null && existing.status == PayrollSubmissionStatusDto.Enqueued) {
            return Result.success(SubmissionReadinessResult.AlreadyRunning(existing.id))
        }

        // Start the pre-submission audits before polling for their result.
        apiCall { api.startPreSubmissionAudits(companyId, payrollId) }
            .logApiFailure(
                humanReadableMessage = "Failed to start pre-submission audits",
                function = ::fetchSubmissionReadiness,
            )
            .getOrElse { return Result.failure(it) }

        // The limit covers the whole polling loop, not each request; when it expires the result is
        // a failure holding TimeoutCancellationException.
        return callWithTimeout(2.minutes) {
            poll(
                responseProvider = { api.fetchSubmissionReadiness(companyId, payrollId) },
                stopCondition = PayrollSubmissionReadinessDto::auditsFinished,
                modelMapper = ::parseSubmissionReadiness,
                pollingSubject = "Submission readiness",
            )
        }
    }

    override suspend fun submitPayroll(
        payrollId: String
    ): Result<Unit> {
        val companyId = getCompanyIdOrElse { return Result.failure(it) }
        // Only the new submission's id is kept; its outcome is learned by polling.
        val submissionId = apiCall { api.submitPayroll(companyId, payrollId) }
            .logApiFailure(
                humanReadableMessage = "Failed to submit payroll",
                function = ::submitPayroll,
            )
            .getOrElse { return Result.failure(it) }
            .id
        return pollPayrollSubmissionResult(payrollId, companyId, submissionId)
    }

    /**
     * Resumes waiting on a submission whose id the caller already holds, such as the one carried
     * by AlreadyRunning.
     */
    override suspend fun waitForResult(
        payrollId: String,
        submissionId: String,
    ): Result<Unit> {
        val companyId = getCompanyIdOrElse { return Result.failure(it) }
        return pollPayrollSubmissionResult(payrollId, companyId, submissionId)
    }

    private suspend fun pollPayrollSubmissionResult(
        payrollId: String,
        companyId: String,
        submissionId: String,
    ): Result<Unit> {
        return callWithTimeout(2.minutes) {
            poll(
                responseProvider = { api.fetchSubmissionById(companyId, payrollId, submissionId) },
                stopCondition = { it.status != PayrollSubmissionStatusDto.Enqueued },
                modelMapper = ::parseSubmission,
                pollingSubject = "Submission status",
            )
        }
    }

    /**
     * Loops until stopCondition accepts a body or a request fails; there is no attempt limit, so
     * only the caller's timeout bounds it.
     */
    private suspend fun <T, R> poll(
        responseProvider: suspend () -> Response<T>,
        stopCondition: (T) -> Boolean,
        modelMapper: (T) -> Result<R>,
        pollingSubject: String,
    ): Result<R> {
        while (true) {
            val response = apiCall { responseProvider.invoke() }
                .logApiFailure(
                    humanReadableMessage = "Failed to fetch $pollingSubject",
                    function = ::fetchSubmissionReadiness,
                )
                .getOrElse { return Result.failure(it) }
            // A missing or non-integer Retry-After header gives null, which becomes a zero delay;
            // for example "Retry-After: 3" waits three seconds before the next request.
            val retryAfter = response.retryAfterOrNull()

            // A null body ends polling with an ApiDataException failure.
            val data = response.getBodyOrElse {
                return Result.failure(it)
            }
            if (stopCondition(data)) {
                return modelMapper(data)
            } else {
                logRetryAfter("Polling $pollingSubject again in $retryAfter s")
                // delay suspends, which is where an expiring withTimeout can cancel the loop.
                delay((retryAfter ?: 0).seconds)
            }
        }
    }

    // A timeout becomes a failed Result; any other error is rethrown.
    private suspend fun <T> callWithTimeout(
        timeout: Duration,
        block: suspend () -> Result<T>,
    ): Result<T> =
        runCatching {
            withTimeout(timeout) { block() }
        }.getOrElse {
            // Only the timeout is turned into a failed Result; other cancellations keep
            // propagating so the caller's coroutine still stops.
            if (it !is TimeoutCancellationException) throw it
            Result.failure(it)
        }

    /**
     * Errors thrown while mapping the DTO are caught and logged at Error level instead of the
     * default Warning.
     */
    private fun parseSubmissionReadiness(submissionReadiness: PayrollSubmissionReadinessDto): Result<SubmissionReadinessResult> =
        runCatching {
            SubmissionReadinessResult.Finished(submissionReadiness.toDomain())
        }.logApiFailure(
            humanReadableMessage = "Failed to parse submission readiness rules",
            function = ::parseSubmissionReadiness,
            logLevel = LogLevel.Error,
        )

    /**
     * Only Succeed maps to success; every terminal non-success status becomes the same
     * ApiDataException.
     */
    private fun parseSubmission(dto: PayrollSubmissionDto): Result<Unit> =
        when (dto.status) {
            PayrollSubmissionStatusDto.Succeed -> Result.success(Unit)
            PayrollSubmissionStatusDto.Rejected,
            PayrollSubmissionStatusDto.Failed,
            PayrollSubmissionStatusDto.Unsubmitted,
            PayrollSubmissionStatusDto.Unknown -> Result.failure(
                ApiDataException(message = "Payroll submit failed")
            )
            // Unreachable from pollPayrollSubmissionResult, whose stop condition never lets an
            // Enqueued body through.
            PayrollSubmissionStatusDto.Enqueued -> Result.failure(IllegalStateException("Cannot happen"))
        }

    /**
     * Only the whole-seconds form of the header is parsed; an HTTP-date value yields null.
     */
    private fun Response<*>.retryAfterOrNull() =
        headers()["Retry-After"]?.toIntOrNull()

    /**
     * Inline so the onFailure lambda can return from the calling method; the String return type
     * also lets a caller supply a fallback id instead.
     */
    private suspend inline fun getCompanyIdOrElse(onFailure: (Throwable) -> String): String =
        getUserSessionUseCase()?.companyCode ?: run {
            val exception = UserSessionNotFoundException()
            onFailure(exception)
        }

    /**
     * Logging is a side effect of onFailure, which returns the same Result, so this can sit in a
     * chain before getOrElse.
     */
    private fun <T : Any?> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<*>,
        logLevel: LogLevel = LogLevel.Warning,
    ) = onFailure {
        val fullMessage = "$humanReadableMessage: PayrollSubmitRepositoryImpl#${function.name}: $it"
        when (logLevel) {
            LogLevel.Warning -> Logger.warning(fullMessage, LogCategory.Payroll)
            LogLevel.Error -> Logger.error(fullMessage, LogCategory.Payroll)
        }
    }

    private fun logRetryAfter(
        humanReadableMessage: String,
    ) {
        val fullMessage = "$humanReadableMessage: PayrollSubmitRepositoryImpl#poll"
        Logger.info(fullMessage, LogCategory.Payroll)
    }

    /**
     * Inline for the same reason as getCompanyIdOrElse, letting the lambda return early from poll.
     */
    private inline fun <T> Response<T>.getBodyOrElse(onFailure: (Throwable) -> T): T =
        body() ?: onFailure(ApiDataException(message = "Response body is missing."))

    private enum class LogLevel {
        Warning,
        Error,
    }
}
