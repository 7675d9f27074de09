/*
 * Maps the download-access DTO to its domain counterpart field by field, without validation or
 * transformation.
 */
@file:JvmName("DownloadAccessRequestDtoKt")

package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.DownloadAccessRequest

internal fun DownloadAccessRequestDto.toDomain() = DownloadAccessRequest(
    fileGuid = fileGuid,
    downloadUrl = downloadUrl,
)
