package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.I9VerificationDocuments
import com.brivivio.zalratra.onboardingdata.models.data.toI9VerificationDocuments
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.OnboardingDirectDepositResponseDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi

/**
 * Every call goes through onboardingApiCall and then logApiFailure, and the logged call name
 * carries the task id so each failure can be traced to its task.
 */
internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
) : OnboardingRepository {

    /**
     * Unlike the fetches, a successful job creation asks for a tasks refresh.
     */
    override suspend fun createDocuSignJob(
        taskId: String,
        preparerTranslatorName: String?,
    ): Result<CreateDocuSignJobResponseDto> =
        onboardingApiCall(
            successRequiresTasksRefresh = true,
            block = {
                api.createDocuSignJob(taskId, CreateDocuSignJobRequestDto(preparerTranslatorName)).body()
            },
        ).logApiFailure(
            humanReadableMessage = "Failed to create document job for employment eligibility task $taskId",
            functionCallName = "createDocuSignJob/$taskId",
        )

    override suspend fun deleteDocuSignDocument(taskId: String): Result<Unit> =
        onboardingApiCall(
            successRequiresTasksRefresh = true,
            block = { api.deleteDocuSignDocument(taskId) },
        ).logApiFailure(
            humanReadableMessage = "Failed to delete Employment Eligibility for task $taskId",
            functionCallName = "deleteDocuSignDocument/$taskId",
        )

    /**
     * The conversion runs only on success, and a failure passes through unchanged to the logging.
     */
    override suspend fun fetchI9VerificationDocuments(): Result<I9VerificationDocuments> =
        onboardingApiCall(
            successRequiresTasksRefresh = false,
            block = { api.fetchI9VerificationDocuments() },
        ).map { it.toI9VerificationDocuments() }.logApiFailure(
            humanReadableMessage = "Failed to load i9 verification documents",
            functionCallName = "fetchI9VerificationDocuments",
        )

    override suspend fun fetchDirectDepositData(
        taskId: String,
        includeAccountNumber: Boolean,
    ): Result<OnboardingDirectDepositResponseDto> {
        // The field name is passed only when the account number is wanted, and null otherwise.
        val extraField = if (includeAccountNumber) "accountnumber" else null
        // Suffix appended to the logged call name, empty when no extra field is requested
        val accountDetails = extraField?.let { "/$it" } ?: ""
        // Example: taskId "42" gives "fetchDirectDepositData/42/accountnumber" when the account
        // number is requested, and "fetchDirectDepositData/42" when it is not.
        return onboardingApiCall(
            successRequiresTasksRefresh = false,
            block = { api.fetchDirectDepositData(taskId, extraField) },
        ).logApiFailure(
            humanReadableMessage = "Failed to load Direct Deposit task $taskId",
            functionCallName = "fetchDirectDepositData/$taskId$accountDetails",
        )
    }

}
