/*
 * Supplies the dark-theme toast colours through ToastColor. Construction builds a background role
 * and a border role, and the background role builds its nested positive role in turn. All of these
 * are created once per DarkToastColor instance and hold fixed palette values.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ToastColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.green4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green7

class DarkToastColor : ToastColor {

    override val background: ToastColor.ToastBackgroundRole = DarkToastBackgroundRole()
    override val border: ToastColor.ToastBorderRole = DarkToastBorderRole()

    class DarkToastBackgroundRole : ToastColor.ToastBackgroundRole {

        override val positive: ToastColor.ToastBackgroundRole.ToastBackgroundPositiveRole =
            DarkToastBackgroundPositiveRole()

        class DarkToastBackgroundPositiveRole : ToastColor.ToastBackgroundRole.ToastBackgroundPositiveRole {
            // Active and hover both resolve to green4, so those two states share one value here;
            // change both if they should differ.
            override val secondaryActive = green4
            override val secondaryHover = green4
        }
    }

    class DarkToastBorderRole : ToastColor.ToastBorderRole {
        override val primary = green7
    }
}
