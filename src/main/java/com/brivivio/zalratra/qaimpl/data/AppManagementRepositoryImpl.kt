/*
 * Validates a version string, then sends it as the Android entry of a force-upgrade settings
 * request through AppManagementApi, returning Result<Unit> with failures converted to domain
 * errors.
 */
package com.brivivio.zalratra.qaimpl.data

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.qaimpl.data.dto.ForceUpgradeSettingsRequestDto
import com.brivivio.zalratra.qaimpl.data.remote.AppManagementApi
import com.brivivio.zalratra.qaimpl.domain.usecases.InvalidForceUpgradeVersionFormatError

class AppManagementRepositoryImpl(
    private val api: AppManagementApi
) : AppManagementRepository {

    private companion object {
        /**
         * Must match the whole string as dot-separated digit groups, so "2.14.0" and "7" pass,
         * while "2.", "v2.1" and an empty string fail.
         */
        private val versionFormat = Regex("\\d+(\\.\\d+)*")
    }

    override suspend fun setForceUpgradeBadVersion(versionInput: String): Result<Unit> {
        val trimmed = versionInput.trim()
        // The check runs on the trimmed text, so " 2.1 " passes and "2.1" is what gets sent, and a
        // bad format returns before any network call.
        if (!versionFormat.matches(trimmed)) {
            return Result.failure(InvalidForceUpgradeVersionFormatError)
        }
        return apiCall {
            val payload = ForceUpgradeSettingsRequestDto(
                "android",
                ForceUpgradeSettingsRequestDto.VersionSettingsDto(
                    listOf(trimmed)
                )
            )

            api.submitForceUpgradeSettings(payload)
        }.mapToUnit()
            .let { result ->
                // Failures are reported as domain errors
                val error = result.exceptionOrNull() ?: return result
                Result.failure(error.mapToDomainError())
            }
    }
}
