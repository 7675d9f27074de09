package com.brivivio.zalratra.designsystem.zest.components.tile

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

/**
 * Data class for providing component-specific settings for the [PctyTileTopContent] that's applicable to the [PctySelectableTile].
 *
 * @param icon the [ZestIcon] provided.
 * @param color the [PctyFeaturedIconColor] of the artwork.
 * @param contentDescription optional content description for the artwork.
 */
data class PctySelectableTileArtWork(
    val icon: ZestIcon,
    val color: PctyFeaturedIconColor,
    val contentDescription: String? = null
)
