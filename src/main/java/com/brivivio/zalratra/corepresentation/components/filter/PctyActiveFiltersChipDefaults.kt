/*
 * Fixed sizes, shape, padding and colors for the badge that counts active filters.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing

object PctyActiveFiltersChipDefaults {
    /**
     * Fifty percent corners make the badge a pill: a 20 dp height gives a 10 dp radius.
     */
    val ActiveCountBadgeShape = RoundedCornerShape(50)
    val ActiveCountBadgeBackgroundColor = legacyBlue1000
    val ActiveCountBadgeTextColor = legacyTextWhite
    val ActiveCountBadgeStartPadding = spacing.space_sm
    val ActiveCountBadgeHeight = 20.dp
    val ActiveCountBadgeMinWidth = 24.dp
}
