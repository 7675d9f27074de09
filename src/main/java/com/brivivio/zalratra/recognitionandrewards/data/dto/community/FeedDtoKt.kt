package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.Feed
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedComment
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedCommentOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedData
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedPermissions
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedReaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton
import kotlinx.datetime.toInstant

fun FeedDto.toDomain(
    imageBaseUrl: String,
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
): Feed = Feed(
    data = data.toModel(
        imageBaseUrl = imageBaseUrl,
        emojis = emojis,
        myUserName = myUserName,
        myName = myName
    ),
    permissions = permissions.toModel()
)

private fun FeedDataDto.toModel(
    imageBaseUrl: String,
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
) = FeedData(
    id = id,
    type = type,
    reactions = (reactions ?: emptyMap()).mapToDomain(reactionsVisible, emojis = emojis, myUserName = myUserName, myName = myName),
    commentCount = commentTotalCount,
    comments = comments.mapToDomain(reactionsVisible, imageBaseUrl = imageBaseUrl, emojis = emojis, myUserName = myUserName, myName = myName)
)

private fun FeedReactionOriginatorDto.toModel() = FeedReactionOriginator(
    companyId = companyId,
    employeeId = employeeId,
    date = date,
    username = username
)

/**
 * Builds the avatar URL by appending fileKey as the imageKey query parameter, e.g. base B and key
 * abc give B?imageKey=abc; a null, empty or whitespace-only key gives null.
 */
private fun FeedCommentOriginatorDto.toModel(imageBaseUrl: String): FeedCommentOriginator = FeedCommentOriginator(
    companyId = companyId,
    employeeId = employeeId,
    name = name,
    initials = initials,
    imageUrl = if (fileKey.isNullOrBlank()) null else "$imageBaseUrl?imageKey=$fileKey"
)

private fun FeedPermissionsDto.toModel() = FeedPermissions(
    canReact = canReact,
    canDelete = canDelete,
    canComment = canComment
)

/**
 * Turns a reaction map into chip buttons: ids with no reactors are dropped first, ids absent from
 * the emoji catalogue come back with a blank glyph and are removed, and the rest are wrapped as
 * ReactionChipButton.Reaction.
 */
private fun Map<String, List<FeedReactionOriginatorDto>>.mapToDomain(
    reactionsVisible: Boolean,
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
) =
    filterValues { it.isNotEmpty() }
        .toModel(emojis, myUserName, myName)
        .filter { it.emoji.isNotBlank() }
        .map { reaction ->
            ReactionChipButton.Reaction(
                emojiId = reaction.emojiId,
                emoji = reaction.emoji,
                originators = reaction.originators,
                isSelected = reaction.isSelected
            )
        }.let {
            // Hidden reactions are still built and then discarded, so a hidden map always yields
            // an empty list.
            if (reactionsVisible) it else emptyList()
        }

/**
 * Comments are flattened: replies are always empty, and permissions carry only canDelete, which
 * also decides hasAnyOptions; a missing body becomes an empty string.
 */
private fun FeedCommentDto.toModel(
    emojis: List<EmojiCategoryModel>,
    reactionsVisible: Boolean,
    imageBaseUrl: String,
    myUserName: String,
    myName: String,
) = FeedComment(
    itemId = itemId,
    body = body ?: "",
    originator = originator?.toModel(imageBaseUrl),
    reactions = (reactions ?: emptyMap()).mapToDomain(reactionsVisible, emojis = emojis, myUserName = myUserName, myName = myName),
    replies = emptyList(),
    permissions = FeedPermissions(canReact = false, canDelete = canDelete, canComment = false),
    date = date.toInstant(),
    hasAnyOptions = canDelete,
    isDeleted = deleted == true
)

/**
 * isSelected is true when any reactor's username equals the literal You, myUserName or myName; for
 * example, key smile with reactors ann and You is selected. The glyph lookup searches every
 * category in order and takes the first emoji with a matching id.
 */
private fun Map<String, List<FeedReactionOriginatorDto>>.toModel(
    emojis: List<EmojiCategoryModel>,
    myUserName: String,
    myName: String,
): List<FeedReaction> {
        return this
            .map { (key, originators) ->
                FeedReaction(
                    emojiId = key,
                    emoji = emojis.flatMap { it.emojis }.firstOrNull { it.id == key }?.emoji ?: "",
                    originators = originators.map { it.toModel() },
                    isSelected = originators.any { it.username == "You" || it.username == myUserName || it.username == myName }
                )
            }
    }

/**
 * Orders comments newest first by parsed date, maps each one, then removes those flagged deleted,
 * so deleted comments are never returned; they are still parsed, and a date toInstant cannot read
 * makes the whole call fail.
 */
fun List<FeedCommentDto>.mapToDomain(reactionsVisible: Boolean, imageBaseUrl: String, emojis: List<EmojiCategoryModel>, myUserName: String, myName: String): List<FeedComment> {
    return sortedByDescending { it.date.toInstant() }
        .map { it.toModel(reactionsVisible = reactionsVisible, imageBaseUrl = imageBaseUrl, emojis = emojis, myUserName = myUserName, myName = myName) }
        .filterNot { it.isDeleted }
}
