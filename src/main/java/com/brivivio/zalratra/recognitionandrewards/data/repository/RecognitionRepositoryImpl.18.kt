package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.domain.model.AddComment
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Keeps recognition comment counts in step with comment changes and pages wallet transfers.
class RecognitionRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val commentsRepository: CommentsRepository,
    private val reactionOperationsRepository: ReactionOperationsRepository,
    private val localCommentsDataSource: CommentsLocalDataSource,
) : RecognitionRepository, CommentsRepository by commentsRepository,
    ReactionOperationsRepository by reactionOperationsRepository {

    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)
    /**
     * Built from every WalletType entry, so each wallet type has its own flow starting at Idle.
     */
    private val rewardsTransfers: Map<WalletType, MutableStateFlow<WalletTransfersState>> =
        WalletType.entries.associateWith { MutableStateFlow<WalletTransfersState>(WalletTransfersState.Idle) }

    override suspend fun removeCommentReaction(
        emojiId: String,
        commentId: String,
        recognitionId: String,
    ): Result<Unit> {
        val result = reactionOperationsRepository.removeCommentReaction(
            emojiId,
            commentId,
            recognitionId,
        )
        // On failure the cached comment is left untouched and the failed result is passed through.
        if (!result.isSuccess) return result

        // With no session the server removal still stands and success is returned, but the cached
        // reaction is not cleared.
        val userSession = getUserSessionUseCase.invoke() ?: return result

        commentsRepository.updateComment(commentId) { comment ->
            comment.copy(reactions = comment.reactions.minusEmojiFromMe(emojiId, userSession))
        }
        return result
    }

    override suspend fun addComment(
        recognitionId: String,
        messageText: String,
        parentCommentId: String?,
    ): Result<AddComment> {
        return commentsRepository.addComment(recognitionId, messageText, parentCommentId)
            .onSuccess {
                // Only runs on success. A null holder stays null, and tiles without social or
                // stats are left as they are.
                _recognitions.update {
                    it?.copy(
                        recognitionTiles = it.recognitionTiles.map {
                            if (it.id == recognitionId) {
                                it.copy(
                                    social = it.social?.copy(
                                        stats = it.social?.stats?.let {
                                            it.copy(commentCount = it.commentCount + 1)
                                        },
                                    ),
                                )
                            } else {
                                it
                            }
                        },
                    )
                }
            }
    }

    override suspend fun deleteComment(
        recognitionId: String,
        commentId: String,
        commentLink: CommentLink,
    ): Result<Unit> {
        // Read before the delete so the delta below counts every entry the delete dropped from the
        // cache; reading it afterwards would always give zero.
        val sizeBefore = localCommentsDataSource.comments.value.size
        return commentsRepository.deleteComment(recognitionId, commentId, commentLink)
            .onSuccess {
                // Number of comments the delete removed from the local cache
                val comentCountDelta = sizeBefore - localCommentsDataSource.comments.value.size
                _recognitions.update {
                    it?.copy(
                        recognitionTiles = it.recognitionTiles.map {
                            if (it.id == recognitionId) {
                                it.copy(
                                    social = it.social?.copy(
                                        stats = it.social?.stats?.let {
                                            // The count drops by that delta rather than by one,
                                            // and only for the tile matching recognitionId.
                                            it.copy(commentCount = it.commentCount - comentCountDelta)
                                        },
                                    ),
                                )
                            } else {
                                it
                            }
                        },
                    )
                }
            }
    }

    companion object {
        private const val WALLET_TRANSFERS_PAGE_SIZE = 10
    }

    private suspend fun fetchAndUpdateMoreWalletTransfers(
        walletType: WalletType,
        currentState: WalletTransfersState.Loaded,
    ) {
        // Shows Loading while the next page is fetched. This writes from currentState, so any
        // change made to the flow in between is overwritten.
        rewardsTransfers[walletType]?.update {
            currentState.copy(pagination = WalletTransfersState.Loaded.Pagination.Loading)
        }

        val result = getWalletTransfers(
            walletType,
            WALLET_TRANSFERS_PAGE_SIZE,
            currentState.paginationOffset,
        )
        result.exceptionOrNull()?.let { exception ->
            logApiWarning(
                "Failed to load more transactions: $exception",
                "fetchAndUpdateMoreWalletTransfers",
            )
            rewardsTransfers[walletType]?.update {
                // Keeps the transfers already loaded and only flags the error, so a retry can
                // reuse the same offset.
                currentState.copy(pagination = WalletTransfersState.Loaded.Pagination.Error)
            }
        } ?: result.getOrNull()?.let { data ->
            rewardsTransfers[walletType]?.update {
                // Appends the new page. For example, page 2 with 20 transfers plus 10 new ones
                // gives page 3 with 30; totalCount takes the server's latest value.
                WalletTransfersState.Loaded(
                    currentState.page + 1,
                    currentState.transfers + data.transfers,
                    data.totalCount,
                    WalletTransfersState.Loaded.Pagination.Idle,
                )
            }
        }
    }

    private fun logApiWarning(humanReadableMessage: String, methodName: String) {
        Logger.warning(
            "$humanReadableMessage, RecognitionRepositoryImpl#$methodName",
            LogCategory.Rnr,
        )
    }
}
