/*
 * Maps attachment types both ways between the JSON and domain enums, pairing same-named constants,
 * so a round trip returns the input.
 */
@file:JvmName("AttachmentTypeDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType

/**
 * Neither when has an else branch, so a new constant in either enum fails compilation until it is
 * mapped here.
 */
fun AttachmentTypeDto.toDomain(): AttachmentType = when (this) {
    AttachmentTypeDto.Gif -> AttachmentType.Gif
    AttachmentTypeDto.Image -> AttachmentType.Image
    AttachmentTypeDto.Unknown -> AttachmentType.Unknown
    AttachmentTypeDto.Video -> AttachmentType.Video
    AttachmentTypeDto.EmbeddedVideo -> AttachmentType.EmbeddedVideo
}

fun AttachmentType.toData(): AttachmentTypeDto = when (this) {
    AttachmentType.Gif -> AttachmentTypeDto.Gif
    AttachmentType.Image -> AttachmentTypeDto.Image
    AttachmentType.Unknown -> AttachmentTypeDto.Unknown
    AttachmentType.Video -> AttachmentTypeDto.Video
    AttachmentType.EmbeddedVideo -> AttachmentTypeDto.EmbeddedVideo
}
