/*
 * Shows a QA screen where a tester edits avatar properties and sees a live PctyAvatar built from
 * them. The whole configuration is one saveable state value: PreviewAvatarProperties reads it and
 * writes back a replacement through onConfigChange, and the avatar below recomposes from the new
 * value. A single debug-menu state object is shared between PreviewDebugMenu and the debugger
 * modifier on the avatar.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

/**
 * The saver's restore must mirror its save. Size is stored as its ordinal and read back through
 * PctyAvatarSize.entries, so reordering that enum would restore a different size. A null color is
 * saved as null and comes back as null through the safe cast. Style and image are stored by enum
 * name.
 */
@Composable
internal fun PctyAvatarPreviewContent() {
    // Persists the config as a map of primitive values so it survives recreation
    val avatarSaver = mapSaver(
        save = { config ->
            mapOf(
                "size" to config.size.ordinal,
                "style" to config.style.name,
                "color" to (config.color?.name),
                "image" to config.image.name,
                "initials" to config.initials,
                "url" to config.url,
                "contentDescription" to config.contentDescription
            )
        },
        restore = { list ->
            val sizeIndex = list["size"] as Int
            val style = AvatarStyle.valueOf(list["style"] as String)
            val color = (list["color"] as? String)?.let { PctyAvatarStyle.Color.valueOf(it) }
            val image = AvatarImage.valueOf(list["image"] as String)

            PreviewAvatarPropertiesConfig(
                size = PctyAvatarSize.entries[sizeIndex],
                style = style,
                color = color,
                image = image,
                initials = list["initials"] as String,
                url = list["url"] as String,
                contentDescription = list["contentDescription"] as String
            )
        }
    )

    // The initial config sets only size; every other field takes the PreviewAvatarPropertiesConfig
    // constructor defaults. The stateSaver persists the value held inside the MutableState rather
    // than the state object itself.
    var avatarConfig by rememberSaveable(stateSaver = avatarSaver) {
        mutableStateOf(
            PreviewAvatarPropertiesConfig(
                size = PctyAvatarSize.Default,
            )
        )
    }

    // The same state instance goes to both PreviewDebugMenu and the debugger modifier, which links
    // the menu to the avatar.
    val debugMenuDialogState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each change replaces the whole config object, and writing it to state triggers
            // recomposition of the avatar.
            PreviewAvatarProperties(
                config = avatarConfig,
                onConfigChange = { avatarConfig = it }
            )

            PreviewDebugMenu(state = debugMenuDialogState)

            // The style comes from the config's avatarStyle property, while size is passed
            // separately. The top padding separates the avatar from the controls above it.
            PctyAvatar(
                avatarConfig.avatarStyle,
                modifier = Modifier
                    .padding(top = spacing.space_2xl)
                    .debugger(debugMenuDialogState),
                size = avatarConfig.size
            )
        }
    }
}

/**
 * Wraps the screen in LegacyBrivivioTheme so the IDE preview renders it under that theme.
 */
@Preview
@Composable
private fun PctyFeaturedIconPreviewContentPreview() {
    LegacyBrivivioTheme {
        PctyAvatarPreviewContent()
    }
}
