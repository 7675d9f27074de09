/*
 * Contract for adding and removing emoji reactions on recognitions and on their comments, with
 * each call returning Result<Unit>. Removal takes only the emojiId, not the emoji text, and
 * comment calls also need the parent recognitionId.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

interface ReactionOperationsRepository {

    suspend fun addRecognitionReaction(
        emojiId: String,
        emoji: String,
        recognitionId: String
    ): Result<Unit>

    suspend fun removeRecognitionReaction(emojiId: String, recognitionId: String): Result<Unit>

    suspend fun addCommentReaction(
        emojiId: String,
        emoji: String,
        commentId: String,
        recognitionId: String
    ): Result<Unit>

    suspend fun removeCommentReaction(
        emojiId: String,
        commentId: String,
        recognitionId: String
    ): Result<Unit>
}
