/*
 * Featured icon dimensions in dp, converted from SizeTokens; the four steps equal AvatarSize
 * exactly: 24, 40, 64 and 80.
 */
package com.brivivio.zalratra.designsystem.zest.theme.sizes.componentsizes

import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.sizes.sizetokens.SizeTokens

class FeaturedIconSize {
    val xs = SizeTokens.s300.dp
    val sm = SizeTokens.s500.dp
    val md = SizeTokens.s800.dp
    val lg = SizeTokens.s1000.dp
}
