/*
 * Turns a comment's links into its menu entries and tells whether any entry would exist.
 */
@file:JvmName("CommentMenuItemKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink

fun List<CommentLink>.hasMenuItems() = when {
    isEmpty() -> false
    else -> find { it.linkType == CommentLink.LinkType.Delete } != null
}

/**
 * Each Delete link maps to a Delete entry, so duplicate links repeat it; links with a null type
 * are dropped.
 */
fun List<CommentLink>.toCommentMenuItems() = mapNotNull { link ->
    when (link.linkType) {
        CommentLink.LinkType.Delete -> CommentMenuItem.Delete
        null -> null
    }
}
