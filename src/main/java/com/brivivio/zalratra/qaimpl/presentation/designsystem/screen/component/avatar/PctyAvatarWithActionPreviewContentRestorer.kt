/*
 * Rebuilds a PreviewAvatarPropertiesConfig for PctyAvatarWithActionSize from a map whose keys
 * match those written by PctyAvatarWithActionPreviewContentSaver.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithActionSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

private object PctyAvatarWithActionPreviewContentRestorer: Function1<Map<String, Any?>, PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>> {
    override fun invoke(map: Map<String, Any?>): PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize> {
        // size is read as an ordinal index into entries, and the other enums are read by name. A
        // missing key, wrong type, out-of-range index or unknown name throws. Only color may be
        // null, and a null color stays null.
        return PreviewAvatarPropertiesConfig(
            size = (map["size"] as Int).let { PctyAvatarWithActionSize.entries[it] },
            style = (map["style"] as String).let { AvatarStyle.valueOf(it) },
            color = (map["color"] as? String)?.let { PctyAvatarStyle.Color.valueOf(it) },
            image = (map["image"] as String).let { AvatarImage.valueOf(it) },
            initials = (map["initials"] as String),
            url = (map["url"] as String),
            contentDescription = (map["contentDescription"] as String)
        )
    }
}
