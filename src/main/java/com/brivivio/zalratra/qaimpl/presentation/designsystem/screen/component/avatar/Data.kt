/*
 * Supplies a fixed list of five sample avatars that covers all three PctyAvatarStyle kinds, each
 * with initials and a content description built from a name.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils

internal object Data {

    val items: List<PctyAvatarStyle>
        @Composable
        get() {
            // Entries run initials, remote photo, local photo, initials, initials; both photo
            // styles also carry initials alongside their image source.
            return listOf(
                PctyAvatarStyle.Initials(
                    initials = "AB",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Abby Boo")
                ),
                PctyAvatarStyle.RemotePhoto(
                    url = "https://picsum.photos/id/196/20/20",
                    initials = "GH",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Goo Hey")
                ),
                PctyAvatarStyle.LocalPhoto(
                    drawableResId = R.drawable.img_avatar_square,
                    initials = "IJ",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Ian Joo")
                ),
                PctyAvatarStyle.Initials(
                    initials = "CD",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Corry Doo")
                ),
                PctyAvatarStyle.Initials(
                    initials = "EF",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Ei Fell")
                ),
            )
        }
}
