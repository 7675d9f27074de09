/*
 * Converts content-resource DTOs to domain models, copying each string field as is.
 */
@file:JvmName("ContentResourceDtoKt")

package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.ContentResource
import com.brivivio.zalratra.aiassistantimpl.domain.model.Source

internal fun ContentResourceDto.toDomain() = ContentResource(
    id = id,
    source = source.toDomain(),
)

internal fun SourceDto.toDomain() = Source(
    guid = guid,
    fileGroup = fileGroup,
    contentType = contentType,
)
