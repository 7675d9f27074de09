/*
 * Supplies the dark-theme values for the avatar color contract by mapping each of thirteen slots,
 * t01 to t13, onto one hue of the shared palette. The background, content and text roles use the
 * same hue for a slot at different steps, 3, 9 and 11, so all three stay in one color family. For
 * example, t07 resolves to yellow3, yellow9 and yellow11. Each role object holds only fixed
 * references to the imported palette colors.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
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

/**
 * The role fields are assigned once, when the instance is constructed. Each DarkAvatarColor owns
 * its own three role objects, and reading a property returns the same object every time.
 */
class DarkAvatarColor : AvatarColor {
    override val background: AvatarColor.AvatarBackgroundRole = DarkAvatarBackgroundRole()
    override val content: AvatarColor.AvatarContentRole = DarkAvatarContentRole()
    override val text: AvatarColor.AvatarTextRole = DarkAvatarTextRole()

    /**
     * Backgrounds use the light end of each hue, step 3. Several slot pairs share a hue: t02 and
     * t03 are pink, t04 and t05 purple, t09 and t10 sky, and t11 and t12 blue. Changing one slot
     * of a pair here does not change the other.
     */
    class DarkAvatarBackgroundRole : AvatarColor.AvatarBackgroundRole {
        override val t01: Color = red3
        override val t02: Color = pink3
        override val t03: Color = pink3
        override val t04: Color = purple3
        override val t05: Color = purple3
        override val t06: Color = iris3
        override val t07: Color = yellow3
        override val t08: Color = orange3
        override val t09: Color = sky3
        override val t10: Color = sky3
        override val t11: Color = blue3
        override val t12: Color = blue3
        // The last slot breaks the step pattern: it uses graphite at step 4 here, step 9 for
        // content and step 12 for text, rather than 3, 9 and 11.
        override val t13: Color = graphite4
    }

    /**
     * Content colors use step 9 of the same hue each slot has in the background role. Changing a
     * slot's hue in all three roles together keeps the slot's colors in one family.
     */
    class DarkAvatarContentRole : AvatarColor.AvatarContentRole {
        override val t01: Color = red9
        override val t02: Color = pink9
        override val t03: Color = pink9
        override val t04: Color = purple9
        override val t05: Color = purple9
        override val t06: Color = iris9
        override val t07: Color = yellow9
        override val t08: Color = orange9
        override val t09: Color = sky9
        override val t10: Color = sky9
        override val t11: Color = blue9
        override val t12: Color = blue9
        override val t13: Color = graphite9
    }

    /**
     * Text colors use step 11 of each slot's hue, two steps above the content colors.
     */
    class DarkAvatarTextRole : AvatarColor.AvatarTextRole {
        override val t01: Color = red11
        override val t02: Color = pink11
        override val t03: Color = pink11
        override val t04: Color = purple11
        override val t05: Color = purple11
        override val t06: Color = iris11
        override val t07: Color = yellow11
        override val t08: Color = orange11
        override val t09: Color = sky11
        override val t10: Color = sky11
        override val t11: Color = blue11
        override val t12: Color = blue11
        override val t13: Color = graphite12
    }
}
