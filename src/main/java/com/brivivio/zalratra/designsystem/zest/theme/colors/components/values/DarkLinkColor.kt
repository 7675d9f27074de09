/*
 * Supplies link text colors for three emphasis levels by implementing LinkColor with one nested
 * role class per level. Each level gives a color for the normal, active, hover and visited states.
 * The three level objects are built once when DarkLinkColor is constructed and are read-only
 * afterwards.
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

class DarkLinkColor: LinkColor {
    override val text: LinkColor.LinkTextRole = DarkLinkTextRole()
    override val textPronounced: LinkColor.LinkTextPronouncedRole = DarkLinkTextPronouncedRole()
    override val textSubtle: LinkColor.LinkTextSubtleRole = DarkLinkTextSubtleRole()

    /**
     * Normal, active and visited are all graphite12, so hover, at graphite9, is the only state
     * that changes how the link looks.
     */
    class DarkLinkTextRole: LinkColor.LinkTextRole {
        override val primary: Color = graphite12
        override val primaryActive: Color = graphite12
        override val primaryHover: Color = graphite9
        override val primaryVisited: Color = graphite12
    }

    /**
     * Active and visited share blue12, so a visited pronounced link looks the same as one being
     * pressed.
     */
    class DarkLinkTextPronouncedRole: LinkColor.LinkTextPronouncedRole {
        override val primary: Color = blue9
        override val primaryActive: Color = blue12
        override val primaryHover: Color = blue11
        override val primaryVisited: Color = blue12
    }

    /**
     * This level follows the same pattern as the plain text role, using graphite11 in place of
     * graphite12.
     */
    class DarkLinkTextSubtleRole: LinkColor.LinkTextSubtleRole {
        override val primary: Color = graphite11
        override val primaryActive: Color = graphite11
        override val primaryHover: Color = graphite9
        override val primaryVisited: Color = graphite11
    }
}
