/*
 * Implements FeaturedIconColor as eight numbered color slots, t01 to t08, in both a background
 * role and an icon role. Each index names the same hue in both roles: background uses step 3 of
 * the hue and icon uses step 11, so t01 pairs pink3 with pink11.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.FeaturedIconColor

class DarkFeaturedIconColor : FeaturedIconColor {
    override val background: FeaturedIconColor.FeaturedIconBackgroundRole = DarkFeaturedIconBackgroundRole()
    class DarkFeaturedIconBackgroundRole : FeaturedIconColor.FeaturedIconBackgroundRole {
        override val t01 = pink3
        override val t02 = iris3
        override val t03 = yellow3
        override val t04 = orange3
        override val t05 = teal3
        override val t06 = blue3
        // t07 breaks the pattern, using graphite4 for background and graphite12 for icon, one step
        // above the other hues in each role.
        override val t07 = graphite4
        override val t08 = red3
    }


    override val icon: FeaturedIconColor.FeaturedIconIconRole = DarkFeaturedIconIconRole()
    class DarkFeaturedIconIconRole : FeaturedIconColor.FeaturedIconIconRole {
        override val t01 = pink11
        override val t02 = iris11
        override val t03 = yellow11
        override val t04 = orange11
        override val t05 = teal11
        override val t06 = blue11
        override val t07 = graphite12
        override val t08 = red11
    }


}
