/*
 * Converts an add-comment reply to its domain model; absent links become an empty list.
 */
@file:JvmName("AddCommentDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.AddComment

fun AddCommentDto.toDomain() = AddComment(
    commentId = commentId,
    links = links?.map(LinkDto::toCommentLink) ?: emptyList(),
)
