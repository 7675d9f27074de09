package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementSaveRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.DocuSignParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9EmploymentVerificationTaskDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi

/**
 * Repository calls that fetch and save onboarding tasks and DocuSign parameters
 * through the API, and report failures with a message.
 */
class OnboardingRepositoryImpl(
    private val api: OnboardingApi
) : OnboardingRepository {

    /**
     * Each call wraps the API request in onboardingApiCall and chains logApiFailure on the Result
     * it returns. The call name is the method name plus the task id, for example
     * "fetchEmploymentEligibilityTask/42".
     */
    override suspend fun fetchEmploymentEligibilityTask(taskId: String): Result<EmploymentEligibilityTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchEmploymentEligibilityTask(taskId) }
            .logApiFailure(
                humanReadableMessage = "Failed to load I-9 Employment Eligibility task $taskId",
                functionCallName = "fetchEmploymentEligibilityTask/$taskId"
            )

    override suspend fun fetchI9EmploymentVerificationTask(taskId: String): Result<I9EmploymentVerificationTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchI9EmploymentVerificationTask(taskId) }
            .logApiFailure(
                humanReadableMessage = "Failed to load I-9 Employment Verification task $taskId",
                functionCallName = "fetchI9EmploymentVerificationTask/$taskId"
            )

    override suspend fun fetchAssetManagementTask(taskId: String): Result<AssetManagementTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchAssetManagementTask(taskId) }
            .logApiFailure(
                humanReadableMessage = "Failed to load Asset Management task $taskId",
                functionCallName = "fetchAssetManagementTask/$taskId"
            )

    override suspend fun saveAssetManagement(
        taskId: String,
        personId: String,
        companyId: String,
        saveData: AssetManagementSaveRequestDto
    ): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = true) {
            // The API takes companyId, personId, taskId, which is not this method's parameter
            // order. All three are Strings, so a swap would still compile.
            api.saveAssetManagement(
                companyId,
                personId,
                taskId,
                saveData
            )
        }
            .logApiFailure(
                humanReadableMessage = "Failed to save asset management task $taskId",
                functionCallName = "saveAssetManagement/$taskId"
            )

    /**
     * The call name carries both taskId and role, for example "fetchDocuSignParams/42/signer", so
     * failures for different roles stay apart even though the message shows only taskId.
     */
    override suspend fun fetchDocuSignParams(
        taskId: String,
        role: String
    ): Result<DocuSignParamsDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchDocuSignParams(taskId, role) }
            .logApiFailure(
                humanReadableMessage = "Failed to fetch docusign params $taskId",
                functionCallName = "fetchDocuSignParams/$taskId/$role"
            )

}
