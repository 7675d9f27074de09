/*
 * Provides light-theme link text colors in three variants, plain, subtle and pronounced, each a
 * nested role that LightLinkColor creates once on construction. All three variants expose the same
 * four states: primary, visited, hover and active.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue12
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.LinkColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9

class LightLinkColor : LinkColor {
    override val text: LinkColor.LinkTextRole = LightLinkTextRole()

    override val textSubtle: LinkColor.LinkTextSubtleRole = LightLinkTextSubtleRole()

    override val textPronounced: LinkColor.LinkTextPronouncedRole = LightLinkTextPronouncedRole()

    /**
     * Only the pronounced variant is blue: blue9 at rest, blue11 on hover, and blue12 for both
     * visited and active, so a visited link looks the same as a pressed one.
     */
    class LightLinkTextPronouncedRole : LinkColor.LinkTextPronouncedRole {
        override val primary: Color = blue9

        override val primaryVisited: Color = blue12

        override val primaryHover: Color = blue11

        override val primaryActive: Color = blue12
    }

    /**
     * Subtle links stay graphite11 in every state except hover, which moves to graphite9.
     */
    class LightLinkTextSubtleRole : LinkColor.LinkTextSubtleRole {
        override val primary: Color = graphite11

        override val primaryVisited: Color = graphite11

        override val primaryHover: Color = graphite9

        override val primaryActive: Color = graphite11
    }

    /**
     * Plain links keep graphite12 except on hover, where they share graphite9 with the subtle
     * variant.
     */
    class LightLinkTextRole : LinkColor.LinkTextRole {
        override val primary: Color = graphite12

        override val primaryVisited: Color = graphite12

        override val primaryHover: Color = graphite9

        override val primaryActive: Color = graphite12
    }
}
