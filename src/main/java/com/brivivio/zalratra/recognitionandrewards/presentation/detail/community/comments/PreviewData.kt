/*
 * Holds fixed sample domain objects and feed items. One comment originator and one reaction
 * originator feed the five sample reactions and the defaults of createComment, which builds every
 * sample Comment. nestedComments combines these into one comment followed by two replies, and
 * nestedCommentsWithLoading reuses those three entries by index and adds a loading item at the
 * end. Object properties are set up in the order they are declared, so each property must stay
 * below every property it reads.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.HttpMethod
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.FeedUiItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.Instant

@IgnoreByKover
object PreviewData {
    /**
     * Shared by all five reactions below, so each reaction lists this one originator.
     */
    val reactionOriginator = ReactionOriginator(
        assignment = Assignment(
            originationDate = "123",
            employeeId = "123",
        ),
        displayName = "",
        commentFlatName = "aragorn123",
    )

    val commentOriginator = CommentOriginator(
        assignment = Assignment(
            companyId = "123",
            employeeId = "123",
        ),
        name = "Aragorn the Human",
        initials = "AH",
        imageUrl = "",
    )

    /**
     * Three of the five (rocket, pray, sad) have isMyReaction true, so both the own-reaction state
     * and the others-only state appear.
     */
    val reactions: List<Reaction> = listOf(
        Reaction(
            icon = "rocket",
            value = "\uD83D\uDE80",
            originators = listOf(reactionOriginator),
            isMyReaction = true,
        ),
        Reaction(
            icon = "pray",
            value = "\uD83D\uDE4F",
            originators = listOf(reactionOriginator),
            isMyReaction = true,
        ),
        Reaction(
            icon = "dart",
            value = "\uD83C\uDFAF",
            originators = listOf(reactionOriginator),
            isMyReaction = false,
        ),
        Reaction(
            icon = "party",
            value = "\uD83C\uDF89",
            originators = listOf(reactionOriginator),
            isMyReaction = false,
        ),
        Reaction(
            icon = "sad",
            value = "\uD83E\uDD79",
            originators = listOf(reactionOriginator),
            isMyReaction = true,
        ),
    )

    /**
     * Only body, id, originator and reactions vary. Every result has recognitionId 9988, path 0,
     * no reply target, a relative time of two hours and one Delete link. As a result, hasMenuItems
     * is true for each sample comment and toCommentMenuItems yields a single Delete entry.
     */
    fun createComment(
        body: String = "Jsem nejlepsi <i>i</i>OS Dev",
        commentId: String = "123",
        originator: CommentOriginator = commentOriginator,
        reactions: List<Reaction> = emptyList(),
    ) = Comment(
        commentId = commentId,
        recognitionId = "9988",
        message = body,
        path = 0,
        isDeleted = false,
        replyTo = null,
        links = listOf(
            CommentLink(
                href = "path",
                method = HttpMethod.Put,
                linkType = CommentLink.LinkType.Delete,
            ),
        ),
        createdOn = Instant.DISTANT_FUTURE,
        originator = originator,
        attachment = null,
        reactions = reactions,
        relativeDateTime = 2.toDuration(DurationUnit.HOURS),
        lastCommenter = null,
    )

    /**
     * Ids run 123, 456, 789. The top comment and the last reply carry all five reactions, while
     * the middle reply has none.
     */
    val nestedComments: PersistentList<FeedUiItem.DataItem> = persistentListOf(
        FeedUiItem.CommentItem(
            comment = createComment(
                body = "Jsem nejlepsi iOS Dev",
                reactions = reactions,
            ),
        ),
        FeedUiItem.ReplyItem(
            comment = createComment(
                body = "I will make it in time!",
                commentId = "456",
                originator = commentOriginator.copy(
                    displayName = "Max Verstappen",
                    initials = "MV",
                ),
            ),
        ),
        FeedUiItem.ReplyItem(
            comment = createComment(
                body = "My name is top notch!",
                commentId = "789",
                originator = commentOriginator.copy(
                    displayName = "Valentino Rossi",
                    initials = "VR",
                ),
                reactions = reactions,
            ),
        ),
    )

    /**
     * The loading item's parentCommentId matches the top comment's id 123. The indexed reads need
     * nestedComments to hold at least three items, or setting up the object throws.
     */
    val nestedCommentsWithLoading: PersistentList<FeedUiItem> = persistentListOf(
        nestedComments[0],
        nestedComments[1],
        nestedComments[2],
        FeedUiItem.LoadMoreItem(parentCommentId = "123", loadMoreState = LoadMoreState.Loading),
    )
}
