/*
 * Maps attachments both ways between the DTO and the domain model, copying id and url and
 * converting type through its own mappers.
 */
@file:JvmName("RecognitionAttachmentDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment

fun RecognitionAttachmentDto.toDomain(): RecognitionAttachment =
    RecognitionAttachment(
        type = type.toDomain(),
        id = id,
        url = url,
    )

fun RecognitionAttachment.toData(): RecognitionAttachmentDto =
    RecognitionAttachmentDto(
        type = type.toData(),
        id = id,
        url = url,
    )
