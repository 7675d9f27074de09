/*
 * Converts a video DTO into the domain Video, dropping product, createdAt and isLegacyOnlyVideo.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.brivivio.zalratra.videohub.domain.model.Video

/**
 * isVisible is true only for Scope.Public.
 */
fun VideoDto.mapToDomain() = Video(
    id = this.id,
    slug = this.slug,
    title = this.title,
    folderId = this.folderId,
    isVisible = this.scope == Scope.Public,
    videoDuration = this.assets?.findVideoDuration(),
    thumbnailUrl = this.posterUrlSmall,
    playbackUrl = this.playbackUrl,
)

/**
 * Takes the first Stream asset's duration. The result is null when no Stream asset exists or when
 * its metadata or duration is null.
 */
private fun List<Asset>.findVideoDuration(): Int? {
    return this.find { it.type == AssetType.Stream }?.metadata?.duration
}
