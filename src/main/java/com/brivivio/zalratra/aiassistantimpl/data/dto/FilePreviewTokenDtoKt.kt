/*
 * Copies the token string from a preview-token DTO into the domain FilePreviewToken model.
 */
@file:JvmName("FilePreviewTokenDtoKt")

package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.FilePreviewToken

internal fun FilePreviewTokenDto.toDomain() = FilePreviewToken(
    token = token,
)
