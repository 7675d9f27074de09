package com.brivivio.zalratra.designsystem.zest.components.tile.base

import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType

/*
 * Represents the possible footer content for the Tile.
 * Currently supports message text with optional tag.
 */
data class PctyTileFooter(
    val message: String,
    val tag: PctyTileTag?
) {
    /**
     * Holds the tag's text together with its status type; a null tag means the footer shows only
     * the message.
     */
    data class PctyTileTag(val text: String, val type: PctyStatusTagType)
}
