/*
 * Sends add and remove reaction requests for recognitions and comments to the remote API, passing
 * the emoji id Base64-encoded. Each method wraps its request in apiCall, replaces any failure with
 * a domain error and then logs it under the Rnr category, leaving the result itself unchanged.
 * Adding a reaction has one extra mapping step: a bad_request error on the reaction field becomes
 * ReactionExceedLimitError, which is logged at info level. Removals use only the generic mapping
 * and log as warnings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.toBase64String
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi

/**
 * Data layer repository for operations that can be performed with a recognition or a comment, such as adding or removing reactions.
 */
internal class ReactionOperationsRepositoryImpl(
    private val recognitionApi: RecognitionApi,
) : ReactionOperationsRepository {
    /**
     * The request carries recognitionId and the Base64 form of emojiId; a successful result passes
     * through as it is.
     */
    override suspend fun addRecognitionReaction(
        emojiId: String,
        emoji: String,
        recognitionId: String,
    ): Result<Unit> = apiCall { recognitionApi.addRecognitionReaction(recognitionId, emojiId.toBase64String()) }
        .let { result ->
            val error = result.exceptionOrNull()
            // The failure is mapped before onFailure runs, so the logged value and the level
            // picked by toLogLevel both come from the domain error; this is how a limit error gets
            // logged at Info.
            if (error != null) Result.failure(mapAddReactionFailure(error)) else result
        }
        .onFailure {
            Logger.log(
                "Failed to add recognition reaction: $it, RecognitionRepositoryImpl#addRecognitionReaction",
                it.toLogLevel(),
                LogCategory.Rnr,
            )
        }

    /**
     * A comment reaction is addressed by both the owning recognitionId and the commentId.
     */
    override suspend fun addCommentReaction(
        emojiId: String,
        emoji: String,
        commentId: String,
        recognitionId: String,
    ): Result<Unit> = apiCall { recognitionApi.addCommentReaction(recognitionId, commentId, emojiId.toBase64String()) }
        .let { result ->
            val error = result.exceptionOrNull()
            if (error != null) Result.failure(mapAddReactionFailure(error)) else result
        }
        .onFailure {
            Logger.log(
                "Failed to add comment reaction: $it, RecognitionRepositoryImpl#addCommentReaction",
                it.toLogLevel(),
                LogCategory.Rnr,
            )
        }

    override suspend fun removeRecognitionReaction(
        emojiId: String,
        recognitionId: String,
    ): Result<Unit> = apiCall { recognitionApi.removeRecognitionReaction(recognitionId, emojiId.toBase64String()) }
        .let { result ->
            val error = result.exceptionOrNull()
            // Removal failures go through the generic domain mapping only, so they never become
            // ReactionExceedLimitError.
            if (error != null) Result.failure(error.mapToDomainError()) else result
        }
        .onFailure {
            Logger.warning(
                "Failed to remove recognition reaction: $it, RecognitionRepositoryImpl#removeRecognitionReaction",
                LogCategory.Rnr,
            )
        }

    override suspend fun removeCommentReaction(
        emojiId: String,
        commentId: String,
        recognitionId: String,
    ): Result<Unit> = apiCall { recognitionApi.removeCommentReaction(recognitionId, commentId, emojiId.toBase64String()) }
        .let { result ->
            val error = result.exceptionOrNull()
            if (error != null) Result.failure(error.mapToDomainError()) else result
        }
        .onFailure {
            Logger.warning(
                "Failed to remove comment reaction: $it, RecognitionRepositoryImpl#removeCommentReaction",
                LogCategory.Rnr,
            )
        }

    private fun mapAddReactionFailure(throwable: Throwable): DomainError {
        val domainError = throwable.mapToDomainError()
        // The == true comparison turns a failed cast or null localizedErrors into false.
        val hasReactionError =
            (domainError as? InvalidDataError)
                ?.localizedErrors
                ?.any { it.code == "bad_request" && it.fields == "reaction" } == true

        // For example, an InvalidDataError holding an entry with code "bad_request" and fields
        // "reaction" gives ReactionExceedLimitError. Code "bad_request" with fields "text", or any
        // other error type, returns the mapped error as it is.
        return if (hasReactionError) {
            ReactionExceedLimitError()
        } else {
            domainError
        }
    }

    /**
     * Only ReactionExceedLimitError is logged at Info; every other failure is logged at Warning.
     */
    private fun Throwable.toLogLevel() = when (this) {
        is ReactionExceedLimitError -> LogLevel.Info
        else -> LogLevel.Warning
    }
}
