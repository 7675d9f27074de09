/*
 * Chooses the pagination color set by theme; PaginationProperties keeps no state, so each read of
 * color builds a fresh dark or light color object.
 */
package com.brivivio.zalratra.designsystem.zest.components.pagination

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.PaginationColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkPaginationColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightPaginationColor

class PaginationProperties {

    val color: PaginationColor
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkPaginationColor() else LightPaginationColor()
}

/**
 * A single stateless instance shared within the module, so callers need not build their own.
 */
internal val paginationProperties = PaginationProperties()
