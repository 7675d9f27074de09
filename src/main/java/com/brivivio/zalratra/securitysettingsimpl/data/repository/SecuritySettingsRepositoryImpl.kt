/*
 * Resets an employee's password or challenge questions through a remote security settings API.
 * Each reset first looks up an identity key from the company and employee IDs. Every API call is
 * wrapped in apiCall and passed through logApiFailure, which logs a warning on failure. Resetting
 * challenge questions takes two calls in order: fetch the credentials, then send a JSON patch
 * built from them that sets every question ID and answer to null.
 */
package com.brivivio.zalratra.securitysettingsimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.toJsonDiffPatchBody
import com.brivivio.zalratra.securitysettingsimpl.data.dto.CredentialResponseDto
import com.brivivio.zalratra.securitysettingsimpl.data.remote.SecuritySettingsApi
import com.brivivio.zalratra.securitysettingsimpl.domain.repository.SecuritySettingsRepository
import kotlin.reflect.KFunction

class SecuritySettingsRepositoryImpl(
    private val securitySettingsApi: SecuritySettingsApi
) : SecuritySettingsRepository {
    override suspend fun resetPassword(
        companyId: String,
        employeeId: String
    ): Result<Unit> {
        // A lookup that succeeds but finds no key becomes a failure here, and any failure returns
        // early, so no reset request is sent without a key.
        val identityKey = getIdentityKey(companyId, employeeId)
            .mapCatching { identityKey ->
                identityKey ?: throw IllegalStateException("Identity key is null")
            }
            .getOrElse { return Result.failure(it) }
        return apiCall {
            securitySettingsApi.resetPassword(identityKey)
        }.logApiFailure(
            "Failed to reset password for identityKey: $identityKey",
            ::resetPassword
        )
    }

    override suspend fun resetChallengeQuestions(
        companyId: String,
        employeeId: String
    ): Result<Unit> {
        val identityKey = getIdentityKey(companyId, employeeId)
            .mapCatching { identityKey ->
                identityKey ?: throw IllegalStateException("Identity key is null")
            }
            .getOrElse { return Result.failure(it) }
        // Step 1 - get credentials
        val credentials = apiCall {
            securitySettingsApi.getCredentials(identityKey)
        }.logApiFailure(
            "Failed to get credentials for identityKey: $identityKey",
            ::resetChallengeQuestions
        ).getOrElse { return Result.failure(it) }
        // Step 2 - patch challenge questions
        val patchJson = generateChallengeQuestionsResetPatch(credentials)
        return apiCall {
            securitySettingsApi.patchCredentials(
                identityKey,
                patchJson.toJsonDiffPatchBody()
            )
        }.logApiFailure(
            "Failed to patch credentials for identityKey: $identityKey",
            ::resetChallengeQuestions
        )
    }

    private fun generateChallengeQuestionsResetPatch(credentials: CredentialResponseDto): String {
        // Only the index is used, not the question contents. Example: two questions yield four
        // operations, replacing questionId and answer at indices 0 and 1 with null.
        val operations = credentials.challengeQuestions.flatMapIndexed { index, _ ->
            listOf(
                """{"op":"replace","path":"/challengeQuestions/$index/questionId","value":null}""",
                """{"op":"replace","path":"/challengeQuestions/$index/answer","value":null}"""
            )
        }
        // With no challenge questions, this returns the empty array "[]".
        return "[${operations.joinToString(",")}]"
    }

    override suspend fun getIdentityKey(
        companyId: String,
        employeeId: String
    ): Result<String?> {
        return apiCall {
            // Only the first returned entry's key is used. An empty list or a null key gives a
            // successful null result, which both reset methods turn into a failure.
            securitySettingsApi.getIdentityKey(companyId, employeeId)
                .firstOrNull()
                ?.key
        }.logApiFailure(
            "Failed to get identity key for companyId: $companyId, employeeId: $employeeId",
            ::getIdentityKey
        )
    }

    // Logs a warning when the result is a failure and passes the result through unchanged
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<Any>
    ): Result<T> {
        // The warning includes the reflected function's name and the exception's string form.
        exceptionOrNull()?.let { e ->
            Logger.warning(
                "$humanReadableMessage: SecuritySettingsRepositoryImpl#${function.name}: $e",
                LogCategory.SecuritySettings
            )
        }
        return this
    }
}
