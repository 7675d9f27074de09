/*
 * Renders a product badge as a PctyTwoToneIcon whose icon, dark color and light color all come
 * from the badge type, and passes enabled as its active flag.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyProductBadge(
    badgeType: PctyProductBadgeType,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    size: PctyTwoToneIconSize? = PctyTwoToneIconDefaults.size
) {
    // Null size falls back to the default, like omitting it; the null contentDescription leaves
    // the badge without an accessibility label.
    PctyTwoToneIcon(
        activeColor = badgeType.darkColor,
        inactiveColor = badgeType.lightColor,
        icon = painterResource(badgeType.icon),
        contentDescription = null,
        isActive = enabled,
        modifier = modifier,
        size = size ?: PctyTwoToneIconDefaults.size
    )
}

//region Previews

@LightModePreviews
@Composable
private fun PctyProductBadgePreview() {
    LegacyBrivivioTheme {

    }
}

//endregion
