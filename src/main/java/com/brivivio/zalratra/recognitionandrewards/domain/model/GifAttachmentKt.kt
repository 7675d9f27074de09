/*
 * Maps a Giphy response DTO to a GifAttachment, reading the original and fixed-width renditions.
 */
@file:JvmName("GifAttachmentKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.coredata.model.GiphyResponseDto

/**
 * Both ImageDetails are always built; a missing images block gives all-null fields, and sizes that
 * don't parse as numbers become null.
 */
fun GiphyResponseDto.toDomain(): GifAttachment = GifAttachment(
    id = id,
    url = url,
    originalImage = GifAttachment.ImageDetails(
        url = images?.original?.url,
        width = images?.original?.width?.toFloatOrNull(),
        height = images?.original?.height?.toFloatOrNull()
    ),
    fixedWidthImage = GifAttachment.ImageDetails(
        url = images?.fixedWidth?.url,
        width = images?.fixedWidth?.width?.toFloatOrNull(),
        height = images?.fixedWidth?.height?.toFloatOrNull()
    )
)
