/*
 * Draws a small, decorative right-arrow icon tinted mid graphite, at size Sm by default.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

@Composable
internal fun ChevronIcon(
    modifier: Modifier = Modifier,
    size: PctyIconSize = PctyIconSize.Sm,
) {
    // With a null content description the icon is treated as decorative. The caller's modifier
    // comes before the size, so a size the caller already set takes precedence.
    Icon(
        painter = painterResource(R.drawable.ic_arrow_right),
        contentDescription = null,
        modifier = modifier.size(size.value),
        tint = legacyGraphite500
    )
}
