/*
 * Connects the recognition-and-rewards domain to its remote API and to local storage for
 * per-employee workspace settings. Each remote method first looks up the current user session
 * inside the apiCall block, throwing UserSessionNotFoundException when there is none. It then
 * calls RecognitionApi with the session's company code, plus the employee id for settings calls.
 * Successful responses are mapped to domain models, and failures are logged as warnings through
 * logApiWarning while still being returned to the caller. A stored boolean flag records whether
 * the workspace settings callout was dismissed.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.utils.toJsonDiffPatchBody
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.recognitionandrewards.data.RecognitionAndRewardsStorageKeyFor
import com.brivivio.zalratra.recognitionandrewards.data.RecognitionAndRewardsStorageKeys
import com.brivivio.zalratra.recognitionandrewards.data.dto.WorkspaceSettingsDto
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.UserInfo
import com.brivivio.zalratra.recognitionandrewards.domain.model.WorkspaceSettings
import com.brivivio.zalratra.recognitionandrewards.domain.model.toDomain
import com.brivivio.zalratra.recognitionandrewards.domain.model.toDto
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WorkspaceSettingsRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.reidsync.kxjsonpatch.JsonDiff
import kotlinx.serialization.json.Json

class WorkspaceSettingsRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val storage: Storage<RecognitionAndRewardsStorageKeys>,
) : WorkspaceSettingsRepository {

    override suspend fun getUserInfo(): Result<UserInfo> {
        return apiCall {
            // The session lookup runs inside apiCall, so a missing session is thrown in the same
            // block as the network call.
            val session = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            recognitionApi.fetchUserInfo(
                companyId = session.companyCode,
            )
        }.map {
            it.toDomain()
        }.onFailure {
            logApiWarning(message = "Failed to fetch user info: $it", methodName = "getUserInfo")
        }
    }

    override suspend fun setWorkspaceSettingsCalloutDismissed() {
        // Only true is ever written here, and this class has no method that clears the flag.
        storage.store(
            key = RecognitionAndRewardsStorageKeyFor.WorkspaceSettingsCalloutDismissed,
            value = true,
        )
    }

    override suspend fun getWorkspaceSettingsCalloutDismissed(): Boolean {
        // A flag that was never stored reads as null and defaults to false, so it counts as not
        // dismissed until setWorkspaceSettingsCalloutDismissed has run.
        return storage.value(
            key = RecognitionAndRewardsStorageKeyFor.WorkspaceSettingsCalloutDismissed,
        ) ?: false
    }

    override suspend fun getWorkspaceSettings(): Result<WorkspaceSettings> {
        return apiCall {
            val session = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            recognitionApi.fetchUserSettings(
                companyId = session.companyCode,
                employeeId = session.employeeId,
            )
        }.map {
            it.toDomain()
        }.onFailure {
            logApiWarning(message = "Failed to fetch workspace settings: $it", methodName = "getWorkplaceSettings")
        }
    }

    override suspend fun updateWorkspaceSettings(
        originalSettings: WorkspaceSettings,
        updatedSettings: WorkspaceSettings,
    ): Result<Unit> {
        // mapToUnit drops the PATCH response after failures are logged, so callers learn only
        // whether the update succeeded or what error occurred.
        return apiCall {
            val session = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            // Both settings objects go through the same DTO serializer, so the diff compares
            // documents of the same shape. JsonDiff then produces a JSON Patch array that turns
            // the original into the updated document. For example, if only one field differs, the
            // body holds a single replace operation for that field's path.
            val body = Json.encodeToJsonElement(
                serializer = WorkspaceSettingsDto.serializer(),
                value = originalSettings.toDto(),
            ).let { originalSettingsJson ->
                val updatedSettingsJson = Json.encodeToJsonElement(
                    serializer = WorkspaceSettingsDto.serializer(),
                    value = updatedSettings.toDto(),
                )

                JsonDiff.asJson(originalSettingsJson, updatedSettingsJson).toString()
            }

            recognitionApi.patchWorkspaceSettings(
                companyId = session.companyCode,
                employeeId = session.employeeId,
                requestBody = body.toJsonDiffPatchBody(),
            )
        }.onFailure {
            logApiWarning(message = "Failed to update workspace settings: $it", methodName = "updateWorkplaceSettings")
        }.mapToUnit()
    }

    /**
     * Adds the class and method name to each message and logs it under the Rnr category, so every
     * failure shows where it came from.
     */
    private fun logApiWarning(message: String, methodName: String) {
        Logger.warning(
            message = "$message, WorkspaceSettingsRepositoryImpl#$methodName",
            category = LogCategory.Rnr,
        )
    }
}
