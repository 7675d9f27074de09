/*
 * Converts the provider's JSON models into domain objects, with the header's colors and logo URL
 * copied as they are and the gradient direction mapped one to one. The provider mapping is the one
 * step with a fallback: if the effective date text cannot be parsed, it is logged and the date
 * from timeProvider.getLocalDate is used in its place.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.retirementimpl.domain.model.HeaderConfiguration
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProvider
import kotlinx.datetime.LocalDate

internal fun HeaderConfigurationDto.toDomain() = HeaderConfiguration(
    colorPalette = colorPalette.toDomain(),
    logoUrl = logoUrl
)

/**
 * Color values pass through unchanged, and only the direction enum is translated, constant by
 * constant.
 */
internal fun ColorPaletteDto.toDomain() = HeaderConfiguration.ColorPalette(
    gradient = HeaderConfiguration.ColorPalette.Gradient(
        start = gradient.start,
        middle = gradient.middle,
        end = gradient.end,
        direction = when (gradient.direction) {
            GradientDirectionDto.Horizontal -> HeaderConfiguration.ColorPalette.GradientDirection.Horizontal
            GradientDirectionDto.Vertical -> HeaderConfiguration.ColorPalette.GradientDirection.Vertical
            GradientDirectionDto.DiagonalToBottomRight ->
                HeaderConfiguration.ColorPalette.GradientDirection.DiagonalToBottomRight

            GradientDirectionDto.DiagonalToTopRight ->
                HeaderConfiguration.ColorPalette.GradientDirection.DiagonalToTopRight
        }
    ),
    textColor = textColor
)

internal fun RetirementProviderDto.toDomain(timeProvider: TimeProvider) =
    RetirementProvider(
        deeplinkUrl = deeplinkUrl,
        effectiveDate = LocalDate.parseOrNull(effectiveDate) ?: run {
            Logger.error(
                "RetirementProviderDto#toDomain: " +
                    "Failed to parse '$effectiveDate' to effective date",
                LogCategory.Api
            )
            timeProvider.getLocalDate()
        },
        headerConfiguration = headerConfiguration.toDomain(),
        name = name
    )
