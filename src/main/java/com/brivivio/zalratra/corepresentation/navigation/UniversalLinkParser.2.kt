package com.brivivio.zalratra.corepresentation.navigation

import android.net.Uri
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLink.EntityId

const val TASKS_PATH = "/m/tasks"
const val CHAT_LIST_PATH = "/m/community/chatList"
const val NOTIFICATIONS_PATH = "/m/alerts"

// Compares the path with the pattern, skipping the segment where the pattern holds the entity id parameter
fun String.matchesToPatternWithoutEntityIdValue(patternPrefix: String, patternSuffix: String): Boolean {
    val patternPrefixParts = patternPrefix.split("/")
    val patternSuffixParts = patternSuffix.split("/").drop(1)
    val patternParts = this.split("/")
        .foldIndexed(mutableListOf<String>()) { index, initial, part -> initial.apply { if (index != patternPrefixParts.size) add(part) }}
    return patternParts == (patternPrefixParts + patternSuffixParts)
}

internal fun String.matchesTo(pattern: String, baseUriPath: String): Boolean {
    // Only the first "/:" parameter is split out. A pattern without one must equal the base path
    // exactly.
    val paramsSplit = pattern.split("/:")
    return if (paramsSplit.isEmpty()) false
    else if (paramsSplit.size == 1) baseUriPath == pattern
    else this.delimitersCount() == pattern.delimitersCount() && this.matchesToPatternWithoutEntityIdValue(paramsSplit.first(), paramsSplit[1])
}

private fun String.delimitersCount() = this.count { it == '/' }
/**
 * Index 0 is the last path segment, after any "?q=" part is cut off. Ids in a segment are joined
 * by an encoded "|".
 */
private fun String.getEntityIdsAtIndex(positionIndex: Int): List<String>? {
    val baseUrl = this.split("?q=").firstOrNull()
    return baseUrl
        ?.split("/")
        ?.reversed()
        ?.getOrNull(positionIndex)
        ?.split("%7C")
}

internal fun String.parseEntityId(reverseParams: Boolean = true, positionIndex: Int = 0): EntityId {
    return EntityId.from(
        (if (reverseParams) this.getEntityIdsAtIndex(positionIndex)?.reversed() else this.getEntityIdsAtIndex(positionIndex))?.firstOrNull() ?: ""
    )
}

internal fun String.parseEntityIds(reverseParams: Boolean = true, positionIndex: Int = 0): EntityId {
    return EntityId(
        (if (reverseParams) this.getEntityIdsAtIndex(positionIndex)?.reversed() else this.getEntityIdsAtIndex(positionIndex)) ?: emptyList()
    )
}

fun String.parseIds(): EntityId {
    val entireString = Uri.parse(this).path
    val queryStringRemoved = entireString?.removeSuffix("/")
    val lastPartOfUrl = queryStringRemoved?.substringAfterLast("/")
    // No slash is left, so there is no id segment.
    return if(lastPartOfUrl == queryStringRemoved){
        EntityId(listOf())
    } else {
        // Uri.path is already decoded, so a plain "|" separates ids here.
        EntityId(lastPartOfUrl?.split("|") ?: listOf())
    }
}


internal fun String.parseEntityCompanionId(): EntityId {
    return EntityId.from(
        split("%7C").getOrNull(1) ?: ""
    )
}
