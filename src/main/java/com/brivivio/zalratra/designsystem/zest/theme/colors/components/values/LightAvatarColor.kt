/*
 * Supplies the light-theme avatar colours through AvatarColor as three parallel roles: background,
 * content and text. Each role has the same thirteen slots, t01 to t13. For t01 to t12, a slot
 * index picks one hue family across all three roles, using shade 3 for background, 9 for content
 * and 11 for text, so one index yields a matched set. For example, t06 resolves to iris3, iris9
 * and iris11. All three role objects are created once per LightAvatarColor instance and hold only
 * fixed palette values.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.AvatarColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange9
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple3
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky11
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky3
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

class LightAvatarColor : AvatarColor {

    override val background: AvatarColor.AvatarBackgroundRole = LightAvatarBackgroundRole()
    override val content: AvatarColor.AvatarContentRole = LightAvatarContentRole()
    override val text: AvatarColor.AvatarTextRole = LightAvatarTextRole()

    /**
     * Several neighbouring slots repeat a hue: t02/t03 are pink, t04/t05 purple, t09/t10 sky and
     * t11/t12 blue. Each of those pairs resolves to identical values in every role.
     */
    class LightAvatarBackgroundRole : AvatarColor.AvatarBackgroundRole {
        override val t01 = red3
        override val t02 = pink3
        override val t03 = pink3
        override val t04 = purple3
        override val t05 = purple3
        override val t06 = iris3
        override val t07 = yellow3
        override val t08 = orange3
        override val t09 = sky3
        override val t10 = sky3
        override val t11 = blue3
        override val t12 = blue3
        // t13 is the only slot outside the hue families. It uses graphite4 here, graphite9 for
        // content and graphite12 for text, rather than the shade-11 step.
        override val t13 = graphite4
    }

    /**
     * Keep slot indices aligned with the background and text roles: changing a slot here without
     * the matching change there breaks the hue pairing.
     */
    class LightAvatarContentRole : AvatarColor.AvatarContentRole {
        override val t01 = red9
        override val t02 = pink9
        override val t03 = pink9
        override val t04 = purple9
        override val t05 = purple9
        override val t06 = iris9
        override val t07 = yellow9
        override val t08 = orange9
        override val t09 = sky9
        override val t10 = sky9
        override val t11 = blue9
        override val t12 = blue9
        override val t13 = graphite9
    }

    class LightAvatarTextRole : AvatarColor.AvatarTextRole {
        override val t01 = red11
        override val t02 = pink11
        override val t03 = pink11
        override val t04 = purple11
        override val t05 = purple11
        override val t06 = iris11
        override val t07 = yellow11
        override val t08 = orange11
        override val t09 = sky11
        override val t10 = sky11
        override val t11 = blue11
        override val t12 = blue11
        /**
         * graphite12 breaks the shade-11 pattern that t01 to t12 follow.
         */
        override val t13 = graphite12
    }
}
