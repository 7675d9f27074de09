/*
 * Holds the editable settings of an avatar preview and turns them into a PctyAvatarStyle for
 * rendering. The avatarStyle getter picks the style subtype from style and passes along only the
 * fields that subtype accepts, so some settings have no effect under a given style. The
 * companion's saver flattens every field into a map of an ordinal, names and strings, so the
 * config can survive saved-state restoration, and rebuilds it from that map.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarImage
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

/**
 * The size type is generic so each preview can supply its own enum; the saver also needs T to be
 * its own Enum<T>.
 */
data class PreviewAvatarPropertiesConfig<T : Enum<*>>(
    val size: T,
    val style: AvatarStyle = AvatarStyle.Initials,
    val color: PctyAvatarStyle.Color? = null,
    val image: AvatarImage = AvatarImage.Square,
    val initials: String = "AB",
    val url: String = "https://picsum.photos/id/196/20/20",
    val contentDescription: String = "",
) {
    /**
     * Recomputed on every read, building a new style and UiText wrapper each time; LocalPhoto uses
     * image's resource id and ignores color and url, while Initials ignores image and url.
     */
    val avatarStyle: PctyAvatarStyle
        get() = when (style) {
            AvatarStyle.LocalPhoto -> PctyAvatarStyle.LocalPhoto(
                drawableResId = image.resId,
                initials = initials,
                contentDescription = UiText.DynamicString(contentDescription),
            )
            // Without a chosen color the component's default color is used.
            AvatarStyle.RemotePhoto -> if (color != null) {
                PctyAvatarStyle.RemotePhoto(
                    url = url,
                    initials = initials,
                    color = color,
                    contentDescription = UiText.DynamicString(contentDescription),
                )
            } else {
                PctyAvatarStyle.RemotePhoto(
                    url = url,
                    initials = initials,
                    contentDescription = UiText.DynamicString(contentDescription),
                )
            }
            AvatarStyle.Initials -> if (color != null) {
                PctyAvatarStyle.Initials(
                    initials = initials,
                    color = color,
                    contentDescription = UiText.DynamicString(contentDescription),
                )
            } else {
                PctyAvatarStyle.Initials(
                    initials = initials,
                    contentDescription = UiText.DynamicString(contentDescription),
                )
            }
        }

    companion object {

        /**
         * Inline and reified so that enumValues<T>() can be called. Size round-trips by ordinal,
         * so reordering the enum's constants changes the restored size:
         * PreviewAvatarPropertiesSize.Undefined saves as 0 and restores as enumValues()[0].
         */
        inline fun <reified T : Enum<T>> getPreviewAvatarPropertiesConfigSaver(): Saver<PreviewAvatarPropertiesConfig<T>, Any> {
            // The other enums round-trip by name through valueOf, which throws if a saved name no
            // longer exists; a null color is saved as null, and the as? String cast turns it back
            // into null.
            return mapSaver(
                save = {
                    mapOf(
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
                        size = enumValues<T>()[it["size"] as Int],
                        style = AvatarStyle.valueOf(it["style"] as String),
                        color = (it["color"] as? String)?.let { color -> PctyAvatarStyle.Color.valueOf(color) },
                        image = AvatarImage.valueOf(it["image"] as String),
                        initials = it["initials"] as String,
                        url = it["url"] as String,
                        contentDescription = it["contentDescription"] as String,
                    )
                },
            )
        }
    }
}
