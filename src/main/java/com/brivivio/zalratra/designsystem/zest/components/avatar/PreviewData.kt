/*
 * Supplies a fixed sample list of avatar styles for previews: three initials avatars, one remote
 * photo and one local photo, each given a content description built from a name.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R

internal object PreviewData {
    val items: List<PctyAvatarStyle>
        /**
         * The getter is composable, so the list can only be read inside composition and is rebuilt
         * on each read; the initials and remote-photo items get their colors from their initials
         * through colorForInitials.
         */
        @Composable get() = listOf(
            PctyAvatarStyle.Initials(
                initials = "AB",
                contentDescription = PctyAvatarUtils.contentDescriptionFromName("Abby Boo"),
            ),
            PctyAvatarStyle.RemotePhoto(
                url = "invalid_url",
                initials = "GH",
                contentDescription = PctyAvatarUtils.contentDescriptionFromName("Goo Hey"),
            ),
            PctyAvatarStyle.LocalPhoto(
                drawableResId = R.drawable.img_avatar_square,
                initials = "IJ",
                contentDescription = PctyAvatarUtils.contentDescriptionFromName("Ian Joo"),
            ),
            PctyAvatarStyle.Initials(
                initials = "CD",
                contentDescription = PctyAvatarUtils.contentDescriptionFromName("Corry Doo"),
            ),
            PctyAvatarStyle.Initials(
                initials = "EF",
                contentDescription = PctyAvatarUtils.contentDescriptionFromName("Ei Fell"),
            ),
        )
}
