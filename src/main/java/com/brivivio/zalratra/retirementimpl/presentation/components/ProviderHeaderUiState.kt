/*
 * Turns a RetirementProfile into the provider header's state: deeplink, logo, name and a colour
 * palette. The palette comes from the header's colour configuration. If the gradient yields fewer
 * than two colours, or the text colour cannot be converted, a warning is logged and a flat gray
 * background with dark text is used instead.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.toColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGrayBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.retirementimpl.domain.model.HeaderConfiguration
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile

data class ProviderHeaderUiState(
    val deeplink: String?,
    val headerPalette: HeaderPalette,
    val logoUrl: String,
    val providerName: String,
) {
    data class HeaderPalette(val brush: Brush, val textColor: Color)
}

fun RetirementProfile.providerHeaderUiState(): ProviderHeaderUiState {
    return ProviderHeaderUiState(
        deeplink = provider.deeplinkUrl,
        headerPalette = resolveHeaderPalette(),
        logoUrl = provider.headerConfiguration.logoUrl,
        providerName = provider.name,
    )
}

/**
 * Both the gradient and the text colour must convert. If either fails, the other is discarded too
 * and the gray palette is returned, so a configured gradient is never paired with a default text
 * colour.
 */
private fun RetirementProfile.resolveHeaderPalette(): ProviderHeaderUiState.HeaderPalette {
    val colorPalette = provider.headerConfiguration.colorPalette
    val brush = createBrush(colorPalette)
    if (brush == null) {
        return fallbackToGrayPalette()
    }

    val textColor = colorPalette.textColor.toColor()
    return if (textColor != null) {
        ProviderHeaderUiState.HeaderPalette(brush, textColor)
    } else {
        fallbackToGrayPalette()
    }
}

private fun RetirementProfile.fallbackToGrayPalette(): ProviderHeaderUiState.HeaderPalette {
    Logger.warning(
        "RetirementProfile: Failed to process ColorPalette [${provider.headerConfiguration.colorPalette}]",
        LogCategory.Retirement,
    )

    // The same gray is listed twice because gradient brushes need at least two colours; two equal
    // stops paint a solid fill.
    return ProviderHeaderUiState.HeaderPalette(
        brush = Brush.verticalGradient(listOf(legacyGrayBackground, legacyGrayBackground)),
        textColor = legacyTextDark,
    )
}

private fun createBrush(palette: HeaderConfiguration.ColorPalette): Brush? {
    val colors = listOfNotNull(
        palette.gradient.start.toColor(),
        palette.gradient.middle.toColor(),
        palette.gradient.end.toColor(),
    )
    // Null colours are dropped, so two of three are enough: a null middle gives a plain
    // start-to-end gradient. If only one colour converts, this returns null and the caller falls
    // back to gray. The check also keeps the gradient builders from being given fewer than two
    // colours.
    if (colors.size < 2) return null

    return when (palette.gradient.direction) {
        HeaderConfiguration.ColorPalette.GradientDirection.Horizontal ->
            Brush.horizontalGradient(colors)

        HeaderConfiguration.ColorPalette.GradientDirection.Vertical ->
            Brush.verticalGradient(colors)

        // Compose resolves infinite offsets to the drawing size, so this runs from the top-left to
        // the bottom-right corner at any header size.
        HeaderConfiguration.ColorPalette.GradientDirection.DiagonalToBottomRight ->
            Brush.linearGradient(colors = colors, start = Offset.Zero, end = Offset.Infinite)

        // Once resolved, this runs from the bottom-left corner (0, height) to the top-right corner
        // (width, 0).
        HeaderConfiguration.ColorPalette.GradientDirection.DiagonalToTopRight ->
            Brush.linearGradient(
                colors = colors,
                start = Offset(0f, Float.POSITIVE_INFINITY),
                end = Offset(Float.POSITIVE_INFINITY, 0f),
            )
    }
}
