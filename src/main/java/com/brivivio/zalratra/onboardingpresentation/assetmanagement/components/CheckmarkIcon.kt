/*
 * Draws a decorative checkmark icon whose look depends on the checked flag. When checked, it shows
 * a dark blue check on a white circle; when unchecked, it shows a graphite check with no
 * background. The size comes from the PctyIconSize token, Lg by default.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

@Composable
internal fun CheckmarkIcon(
    checked: Boolean,
    modifier: Modifier = Modifier,
    size: PctyIconSize = PctyIconSize.Lg
) {
    val painterResource = painterResource(id = R.drawable.ic_checkmark)
    
    // The tint and the background are both chosen from the same flag, so the two always change
    // together.
    val tint = if (checked) legacyBlue900 else legacyGraphite800
    val baseModifier = modifier.size(size.value)
    // The background comes after size, so the white circle fills exactly the sized bounds and not
    // the area the caller gives.
    val finalModifier = if (checked) {
        baseModifier.background(color = legacyWhite, shape = CircleShape)
    } else {
        baseModifier
    }
    
    Icon(
        painter = painterResource,
        contentDescription = null,
        modifier = finalModifier,
        tint = tint
    )
}
