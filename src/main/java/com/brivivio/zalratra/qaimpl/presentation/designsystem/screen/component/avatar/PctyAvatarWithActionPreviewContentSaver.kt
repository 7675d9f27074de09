/*
 * Saves and restores the avatar preview config across state restoration by flattening it into a
 * map of ints, strings and nulls.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.saveable.mapSaver
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithActionSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/**
 * size is stored as its ordinal, so reordering the PctyAvatarWithActionSize entries changes which
 * size comes back; for example, ordinal 1 restores whatever entry is second. The other enums are
 * stored by name, and a null color is saved as null and restored as null.
 */
private val PctyAvatarWithActionPreviewContentSaver = mapSaver<PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>>(

    save = {
        mapOf<String, Any?>(
            "size" to it.size.ordinal,
            "style" to it.style.name,
            "color" to it.color?.name,
            "image" to it.image.name,
            "initials" to it.initials,
            "url" to it.url,
            "contentDescription" to it.contentDescription,
        )
    },
    restore = {
        PreviewAvatarPropertiesConfig(
            size = (it["size"] as Int).let { PctyAvatarWithActionSize.entries[it] },
            style = (it["style"] as String).let { AvatarStyle.valueOf(it) },
            color = (it["color"] as? String)?.let { PctyAvatarStyle.Color.valueOf(it) },
            image = (it["image"] as String).let { AvatarImage.valueOf(it) },
            initials = (it["initials"] as String),
            url = (it["url"] as String),
            contentDescription = (it["contentDescription"] as String)
        )
    }
)
