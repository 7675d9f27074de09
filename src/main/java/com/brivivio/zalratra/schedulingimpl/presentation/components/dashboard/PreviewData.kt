/*
 * Supplies a fixed list of six initials-style avatar entries for previews. Each entry pairs
 * two-letter initials with a content description built from a full name by
 * contentDescriptionFromName. The object carries the IgnoreByKover annotation.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle.Initials
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils.contentDescriptionFromName

@IgnoreByKover
internal object PreviewData {

    /**
     * Consumers get the entries in this order. The last entry uses a non-ASCII letter, so previews
     * also show initials outside plain ASCII.
     */
    val users = listOf(
        Initials(
            initials = "AB",
            contentDescription = contentDescriptionFromName("Abby Boo"),
        ),
        Initials(
            initials = "CD",
            contentDescription = contentDescriptionFromName("Corry Doo"),
        ),
        Initials(
            initials = "EF",
            contentDescription = contentDescriptionFromName("Ei Fell"),
        ),
        Initials(
            initials = "GH",
            contentDescription = contentDescriptionFromName("Goo Hey"),
        ),
        Initials(
            initials = "XY",
            contentDescription = contentDescriptionFromName("Xena Yana"),
        ),
        Initials(
            initials = "ZŽ",
            contentDescription = contentDescriptionFromName("Zuzana Žena"),
        ),
    )
}
