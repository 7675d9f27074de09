/*
 * Maps the sign of a BigDecimal to a trend indicator; the comparison ignores scale, so 0.00 gives
 * Neutral.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils

import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType
import java.math.BigDecimal

internal fun BigDecimal.toTrendIndicatorType(): PctyTrendIndicatorType = when {
    this > BigDecimal.ZERO -> PctyTrendIndicatorType.Positive
    this < BigDecimal.ZERO -> PctyTrendIndicatorType.Negative
    else -> PctyTrendIndicatorType.Neutral
}
