package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialIntegration
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RecognitionRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val commentsRepository: CommentsRepository,
    private val reactionOperationsRepository: ReactionOperationsRepository,
    private val timeProvider: TimeProvider,
) : RecognitionRepository,
    CommentsRepository,
    ReactionOperationsRepository {

    /**
     * Null means no recognitions are held yet. Every update goes through holder?.copy, so
     * reactions made before a load leave it null.
     */
    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)

    private fun updateCachedSocialOf(recognitionId: String, update: (SocialIntegration) -> SocialIntegration) {
        _recognitions.update { holder ->
            holder?.copy(
                recognitionTiles = holder.recognitionTiles.map { model ->
                    if (model.id == recognitionId) {
                        model.copy(social = model.social?.let(update))
                    } else {
                        model
                    }
                },
            )
        }
    }

    // Adds the current user as an originator of the emoji, creating the reaction if it is missing.
    private fun plusEmojiFromMe(
        list: List<Reaction>,
        emojiId: String,
        emoji: String,
        userSession: UserSession,
    ): List<Reaction> {
        val existing = list.indexOfFirst { it.emojiId == emojiId }
        val originator = ReactionOriginator(
            Assignment(userSession.companyCode, userSession.employeeId),
            timeProvider.getLocalDate().format(DateStyle.Full),
            userSession.userName,
        )
        // Here -1 means no reaction for this emoji yet, so a new one starts with the user as its
        // only originator and hasMe set.
        return if (existing == -1) {
            list + Reaction(
                emojiId,
                emoji,
                listOf(originator),
                true,
            )
        } else {
            val ex = list[existing]
            // Works on a copy so the list inside the current StateFlow value is not mutated, and
            // keeps the reaction at its position.
            list.toMutableList().also { it[existing] = ex.copy(hasMe = true, originators = ex.originators + originator) }
        }
    }

    // Removes the current user from the emoji's originators, dropping the reaction when none remain.
    private fun minusEmojiFromMe(
        list: List<Reaction>,
        emojiId: String,
        userSession: UserSession,
    ): List<Reaction> {
        val existing = list.indexOfFirst { it.emojiId == emojiId }
        if (existing == -1) return list
        val ex = list[existing]
        val remaining = ex.originators.filterNot {
            // An originator counts as the current user only when both employee id and company
            // match the session.
            it.assignment.employeeId == userSession.employeeId &&
                it.assignment.companyId == userSession.companyCode
        }
        return list.toMutableList().also {
            // For example, originators [A, me] become [A] with hasMe false, while [me] alone
            // removes the reaction entirely.
            if (remaining.isEmpty()) {
                it.removeAt(existing)
            } else {
                it[existing] = ex.copy(hasMe = false, originators = remaining)
            }
        }
    }

    override suspend fun addRecognitionReaction(emojiId: String, emoji: String, recognitionId: String): Result<Unit> {
        val r = reactionOperationsRepository.addRecognitionReaction(emojiId, emoji, recognitionId)
        // The cache changes only after the remote call succeeds, so a reaction the server rejected
        // never shows locally. The failure is returned unchanged.
        if (!r.isSuccess) return r
        // Without a session no originator can be built, so the cache stays as is while the
        // successful result is still returned.
        val session = getUserSessionUseCase() ?: return r
        // The update lambda may run more than once under contention, so it only builds new values
        // from the holder it receives.
        _recognitions.update { holder ->
            holder?.copy(
                recognitionTiles = holder.recognitionTiles.map { model ->
                    if (model.id == recognitionId) {
                        model.copy(
                            social = model.social?.let { s ->
                                s.copy(
                                    reactions = plusEmojiFromMe(s.reactions, emojiId, emoji, session),
                                    stats = s.stats?.let { it.copy(reactionCount = it.reactionCount + 1) },
                                )
                            },
                        )
                    } else {
                        model
                    }
                },
            )
        }
        return r
    }

    override suspend fun removeRecognitionReaction(emojiId: String, recognitionId: String): Result<Unit> {
        val r = reactionOperationsRepository.removeRecognitionReaction(emojiId, recognitionId)
        if (!r.isSuccess) return r
        val session = getUserSessionUseCase() ?: return r
        _recognitions.update { holder ->
            holder?.copy(
                recognitionTiles = holder.recognitionTiles.map { model ->
                    if (model.id == recognitionId) {
                        model.copy(
                            social = model.social?.let { s ->
                                s.copy(
                                    reactions = minusEmojiFromMe(s.reactions, emojiId, session),
                                    stats = s.stats?.let { it.copy(reactionCount = it.reactionCount - 1) },
                                )
                            },
                        )
                    } else {
                        model
                    }
                },
            )
        }
        return r
    }

    override suspend fun addCommentReaction(
        emojiId: String,
        emoji: String,
        commentId: String,
        recognitionId: String,
    ): Result<Unit> {
        val r = reactionOperationsRepository.addCommentReaction(emojiId, emoji, commentId, recognitionId)
        if (!r.isSuccess) return r
        val session = getUserSessionUseCase() ?: return r
        // Comment reactions are kept in commentsRepository, not in _recognitions, so they are
        // updated there and no count is adjusted.
        commentsRepository.updateComment(commentId) { c ->
            c.copy(reactions = plusEmojiFromMe(c.reactions, emojiId, emoji, session))
        }
        return r
    }

}
