/*
 * Maps six status kinds to light-theme background colours for a status indicator, all taken from
 * step 9 of their palette scales. LightStatusLightColor eagerly builds the one background role,
 * whose values are fixed palette references.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StatusLightColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StatusLightColor.StatusLightBackgroundRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

@Stable
internal class LightStatusLightColor : StatusLightColor {

    override val background: StatusLightBackgroundRole = LightStatusLightBackgroundRole()

    @Stable
    internal class LightStatusLightBackgroundRole : StatusLightBackgroundRole {

        // Each status uses a different hue family at the same step, except the two yellow entries
        // below.
        override val critical = red9

        override val attention = yellow9

        override val neutral = graphite9

        override val info = blue9

        override val positive = green9

        // Pending shares yellow9 with attention, so these two statuses cannot be told apart by
        // this colour alone.
        override val pending = yellow9

    }

}
