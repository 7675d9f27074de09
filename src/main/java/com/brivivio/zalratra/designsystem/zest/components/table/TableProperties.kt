/*
 * Chooses the table color palette from the current theme: reading color inside a composition
 * returns the dark palette when the dark theme is on and the light palette otherwise, through one
 * shared instance.
 */
package com.brivivio.zalratra.designsystem.zest.components.table

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TableColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkTableColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightTableColor

internal class TableProperties {

    val color: TableColor
        /**
         * The getter is composable because the dark-theme check must run inside a composition, and
         * the palette is picked again on each read.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) {
            DarkTableColor()
        } else {
            LightTableColor()
        }
}

internal val tableProperties = TableProperties()
