/*
 * Holds the comments of a recognition: it posts new comments, loads top-level comments and replies
 * page by page, and deletes comments through a link. The local data source is the one store of
 * state. API results are wrapped by apiCall into a Result, and only successes write to that store,
 * which getCommentsData then streams back as one combined holder. For paging, the data source
 * hands its current paging data to a lambda here, and loadComments turns that data into a request
 * and returns a CommentsPage. Loading pages and building a local copy of a new comment both need a
 * user session.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.nextTokenOrNull
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.toDto
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.data.dto.AddCommentRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.AddComment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPage
import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPagingData
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsDataHolder
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Keeps no mutable state of its own; every read and write of comments goes through
 * localDataSource.
 */
class CommentsRepositoryImpl(
    private val apiAuthorization: ApiAuthorization,
    private val emojiRepository: EmojiRepository,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val hateoasApiHandler: HateoasApiHandler,
    private val localDataSource: CommentsLocalDataSource,
    private val recognitionApi: RecognitionApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val timeProvider: TimeProvider,
) : CommentsRepository {
    /**
     * combine emits once all three flows have emitted, then again on each later emission from any
     * of them. The three values are passed positionally to the CommentsDataHolder constructor, so
     * this argument order must match it.
     */
    override fun getCommentsData(): Flow<CommentsDataHolder> =
            combine(
                localDataSource.comments,
                localDataSource.commentsPagingData,
                localDataSource.repliesPagingDataMap,
                ::CommentsDataHolder,
            )

    /**
     * Returns the server's result whether or not a local copy was stored. The copy is only added
     * after a successful post when a session exists.
     */
    override suspend fun addComment(
        recognitionId: String,
        messageText: String,
        parentCommentId: String?,
    ): Result<AddComment> {
        return apiCall {
            recognitionApi
                .addComment(
                    recognitionId = recognitionId,
                    requestBody =
                        AddCommentRequestDto(
                            messageText = messageText,
                            parentCommentId = parentCommentId,
                        ),
                ).toDomain()
        }.onSuccess { comment ->
            val userSession = getUserSessionUseCase()

            // With no session the call still returns the success result, so callers see a posted
            // comment with no local entry for it.
            if (userSession == null) {
                Logger.warning(
                    "Failed to get user session, CommentsRepositoryImpl#addComment",
                    LogCategory.Rnr,
                )
                return@onSuccess
            }
            // The local copy takes only commentId and links from the server response. Its text
            // comes from messageText and its author from the session. It starts with no replies or
            // reactions and the current time as its origination date.
            val fallbackComment =
                comment.createFallbackComment(
                    recognitionId = recognitionId,
                    body = messageText,
                    parentCommentId = parentCommentId,
                    userSession = userSession,
                )
            // The copy goes into the same store that getCommentsData streams, so observers get the
            // new comment without reloading a page.
            localDataSource.addLocalComment(fallbackComment)
        }.onFailure { e ->
            Logger.warning(
                "Failed to add comment, $e, CommentsRepositoryImpl#addComment",
                LogCategory.Rnr,
            )
        }
    }

    // Local copy of the posted comment, authored by the current user's session
    private fun AddComment.createFallbackComment(
        recognitionId: String,
        body: String,
        parentCommentId: String?,
        userSession: UserSession,
    ): Comment {
        // Fields that the post request can't supply are set to fresh-comment defaults. These are a
        // count of zero, no last commenter, not deleted and a zero durationSinceAdded. The
        // author's image URL is built from the selected environment's image base URL and the
        // session's image key.
        return Comment(
            commentId = commentId,
            feedItemId = recognitionId,
            body = body,
            commentCount = 0,
            isDeleted = false,
            lastCommenter = null,
            links = links,
            originationDate = timeProvider.instant,
            originator =
                CommentOriginator(
                    assignment =
                        Assignment(
                            companyId = userSession.companyCode,
                            employeeId = userSession.employeeId,
                        ),
                    name = userSession.fullName,
                    initials = userSession.fullName.getInitials(),
                    imageUrl =
                        createImageUrl(
                            imageBaseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl(),
                            imageFileKey = userSession.imageKey,
                        ),
                ),
            parentCommentId = parentCommentId,
            reactions = emptyList(),
            durationSinceAdded = 0.toDuration(DurationUnit.MILLISECONDS),
        )
    }

    /**
     * The lambda receives the paging data of this one parent comment. It passes the parent id to
     * loadComments, so the fetch is scoped to that thread's replies.
     */
    override suspend fun loadMoreReplies(
        recognitionId: String,
        parentCommentId: String,
    ): Result<Unit> =
        localDataSource.handleRepliesPaging(
            parentCommentId = parentCommentId,
        ) { pagingData ->
            // Here pagingData is the paging data for this one parent comment, so each thread of
            // replies keeps its own cursor and token.
            loadComments(
                recognitionId = recognitionId,
                lastDate = getLastCommentDate(pagingData),
                nextPageToken = pagingData.nextPageToken,
                parentCommentId = parentCommentId,
            )
        }

    /**
     * Top-level loading passes a null parentCommentId. Its paging data is the one for the whole
     * recognition, separate from every reply thread.
     */
    override suspend fun loadMoreComments(recognitionId: String): Result<Unit> =
        localDataSource.handleCommentsPaging { pagingData ->
            loadComments(
                recognitionId = recognitionId,
                lastDate = getLastCommentDate(pagingData),
                nextPageToken = pagingData.nextPageToken,
                parentCommentId = null,
            )
        }

    /**
     * Works out the lastDate for the next request as the oldest originationDate among the comments
     * this paging data has already loaded. Ids whose comments are no longer in the local map are
     * skipped. For example, ids [a, b, c] with a at 10:05, b at 10:01 and c absent give 10:01.
     * With no ids, or none still present, the current time is used, which is the case for the
     * first page.
     */
    private fun getLastCommentDate(pagingData: CommentsPagingData): Instant {
        // Reads a snapshot of the current map once, so every id is looked up in the same state.
        val comments = localDataSource.comments.value
        return pagingData.commentIds
            .mapNotNull { comments[it] }
            .minByOrNull { it.originationDate }
            ?.originationDate ?: timeProvider.instant
    }

    /**
     * Without a session this returns a failure with UserSessionNotFoundException and makes no
     * request. Inside run, userName, firstName and lastName come from the session. The mapper gets
     * them as myUserName and a space-joined myName, together with the emojis and the current time.
     * A null response body maps to an empty list of comments. The next token is read from the
     * response and stored in the page.
     */
    private suspend fun loadComments(
        recognitionId: String,
        lastDate: Instant,
        nextPageToken: String?,
        parentCommentId: String?,
    ): Result<CommentsPage> = getUserSessionUseCase()
        ?.run {
            apiCall {
                recognitionApi
                    .fetchComments(
                        recognitionId = recognitionId,
                        lastDate = lastDate.format(),
                        limit = COMMENTS_PAGE_LIMIT,
                        nextToken = nextPageToken,
                        parentCommentId = parentCommentId,
                    )
            }.map { response ->
                CommentsPage(
                    comments =
                        response.body().orEmpty().toDomain(
                            imageBaseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl(),
                            emojis = emojiRepository.getEmojis(),
                            myUserName = userName,
                            myName = "$firstName $lastName",
                            now = timeProvider.instant,
                        ),
                    nextPageToken = response.nextTokenOrNull,
                )
            }.onFailure { e ->
                Logger.warning(
                    "Failed to load comments: $e, CommentsRepositoryImpl#loadMoreComments",
                    LogCategory.Rnr,
                )
            }
        } ?: Result.failure(UserSessionNotFoundException())

    /**
     * Reads only local state; no network call.
     */
    override fun getComment(commentId: String): Comment? = localDataSource.getComment(commentId)

    override fun updateComment(
        commentId: String,
        update: (Comment) -> Comment,
    ) {
        // Changes only the local copy; nothing is sent to the server.
        localDataSource.updateComment(commentId, update)
    }

    /**
     * The request's HTTP method and path both come from the comment's link, and the base URL is
     * the SentinetGateway one. The comment is removed locally only after the server call succeeds,
     * so on failure it stays visible.
     */
    override suspend fun deleteComment(
        recognitionId: String,
        commentId: String,
        commentLink: CommentLink,
    ): Result<Unit> = apiCall {
        hateoasApiHandler.sendRequest<Unit>(
            auth = Auth.SentinetGateway,
            httpMethod = commentLink.method.toDto(),
            baseUrl = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = commentLink.path,
        )
    }
        .onSuccess { localDataSource.deleteComment(commentId) }
        .onFailure { e ->
            Logger.warning(
                "Failed to delete a comment: $e, CommentsRepositoryImpl#deleteComment",
                LogCategory.Rnr,
            )
        }

    private companion object {
        /**
         * Page size sent with every fetch, for top-level comments and for replies alike.
         */
        const val COMMENTS_PAGE_LIMIT = 10
    }
}
