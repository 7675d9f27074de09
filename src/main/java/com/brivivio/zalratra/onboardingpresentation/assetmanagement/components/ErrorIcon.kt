/*
 * Draws the filled error icon, tinted with the error red color, at size Lg by default.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

@Composable
internal fun ErrorIcon(
    modifier: Modifier = Modifier,
    size: PctyIconSize = PctyIconSize.Lg
) {
    // With no content description the icon is treated as decorative. The token size is added after
    // the caller's modifier, so a size the caller set first still wins.
    Icon(
        painter = painterResource(R.drawable.ic_filled_error_red),
        contentDescription = null,
        modifier = modifier.size(size.value),
        tint = legacyErrorRed
    )
}
