/*
 * Draws the asset management drawable at the large icon size as a purely decorative icon; its null
 * contentDescription means accessibility services skip it, so the surrounding text must carry
 * meaning.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

@Composable
fun InventoryIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_asset_management),
        contentDescription = null,
        modifier = Modifier.size(PctyIconSize.Lg.value),
    )
}
