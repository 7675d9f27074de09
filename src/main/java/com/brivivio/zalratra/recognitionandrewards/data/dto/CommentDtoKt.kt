/*
 * Converts comment DTOs into domain comments: a list is first ordered newest first, then each
 * comment resolves originator images against imageBaseUrl, types its links and builds reactions
 * with an emoji glyph and a selected flag. The emoji catalogue, the user's names and the current
 * instant are passed down through every level, so one list-level call needs no other setup.
 */
@file:JvmName("CommentDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.model.HttpMethodDto
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.toDomain
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.toDomain
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginator
import kotlinx.datetime.Instant

/**
 * Display name counted as the current user in the isSelected check, next to the caller's own
 * names.
 */
private const val USERNAME_YOU = "You"

/**
 * Comparing b before a sorts newest first, so 12:00 precedes 10:00; both dates are parsed again on
 * each comparison, and one malformed date throws from Instant.parse and aborts the whole list.
 */
internal fun List<CommentDto>.toDomain(
    imageBaseUrl: String,
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
    now: Instant,
): List<com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment> =
    sortedWith { a, b ->
        compareValues(
            Instant.parse(b.originationDate),
            Instant.parse(a.originationDate),
        )
    }.map { it.toDomain(imageBaseUrl, emojis, myUserName, myName, now) }

/**
 * The date is parsed once and reused for both fields; posted at 10:00 with now at 10:05 gives five
 * minutes, and a date after now gives a negative duration.
 */
internal fun CommentDto.toDomain(
    imageBaseUrl: String,
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
    now: Instant,
): com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment =
    Instant.parse(originationDate).let { originatedAt ->
        com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment(
            commentId = commentId,
            feedItemId = feedItemId,
            body = body.orEmpty(),
            commentCount = commentCount,
            isDeleted = isDeleted,
            lastCommenter = lastCommenter?.toDomain(imageBaseUrl),
            links = links.orEmpty().map { it.toCommentLink() },
            originationDate = originatedAt,
            originator = originator?.toDomain(imageBaseUrl),
            parentCommentId = parentCommentId,
            reactions = reactions.orEmpty().toDomain(emojis, myUserName, myName),
            durationSinceAdded = now - originatedAt
        )
    }

internal fun CommentOriginatorDto.toDomain(imageBaseUrl: String) : CommentOriginator =
    CommentOriginator(
        assignment = assignment.toDomain(),
        name = displayName,
        initials = initials,
        imageUrl = createImageUrl(
            imageBaseUrl = imageBaseUrl,
            imageFileKey = imageFileKey
        ),
    )

internal fun ReactionDto.toDomain(
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
) : Reaction {
    // Takes the first id match across all categories in order; with no match the glyph is an empty
    // string, which the list mapper then uses to drop the reaction.
    val emoji = emojis
        .flatMap {
            it.emojis
        }.find {
            it.id == emojiKey
        }?.emoji.orEmpty()

    return Reaction(
        emojiId = emojiKey,
        emoji = emoji,
        originators = originators.map { it.toDomain() },
        isSelected = originators.any {
            // Exact, case-sensitive match against the literal "You", the username or the full
            // name. One match among the originators is enough to set isSelected.
            it.displayName == USERNAME_YOU ||
                    it.displayName == myUserName ||
                    it.displayName == myName
        }
    )
}

/**
 * originationDate is passed through without parsing here, unlike the comment's own date.
 */
internal fun ReactionOriginatorDto.toDomain() : ReactionOriginator =
    ReactionOriginator(
        assignment = assignment.toDomain(),
        originationDate = originationDate,
        displayName = displayName,
    )

/**
 * Reactions with no originators are dropped before the lookup, then those left with a blank glyph;
 * three reactions, one without originators and one with an unknown key, yield one Reaction.
 */
internal fun List<ReactionDto>.toDomain(
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
) = filter {
        it.originators.isNotEmpty()
    }.map {
        it.toDomain(
            emojis = emojis,
            myUserName = myUserName,
            myName = myName
        )
    }.filter {
        // If, for some reason, we cannot find the actual emoji, we will not show the reaction.
        it.emoji.isNotBlank()
    }

/**
 * Only Delete paired with the comment relation, compared through equalsIgnoreCase, gets a type; a
 * null method, another method or another relation gives null.
 */
private fun getTypeByMethodAndRelation(
    httpMethod: HttpMethodDto?,
    relation: String
) : CommentLink.LinkType? =
    when {
        httpMethod == HttpMethodDto.Delete &&
                relation.equalsIgnoreCase("Recognition.Social.Comment") ->
            CommentLink.LinkType.Delete
        else -> null
    }

internal fun LinkDto.toCommentLink() =
    CommentLink(
        path = href,
        method = method.toDomain(),
        linkType = getTypeByMethodAndRelation(method, relation)
    )
