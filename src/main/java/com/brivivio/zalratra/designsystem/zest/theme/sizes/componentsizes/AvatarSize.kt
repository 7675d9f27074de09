/*
 * Avatar dimensions in dp, with four steps converted from SizeTokens: xs is 24, sm 40, md 64 and
 * lg 80.
 */
package com.brivivio.zalratra.designsystem.zest.theme.sizes.componentsizes

import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.sizes.sizetokens.SizeTokens

class AvatarSize {
    val xs = SizeTokens.s300.dp
    val sm = SizeTokens.s500.dp
    val md = SizeTokens.s800.dp
    val lg = SizeTokens.s1000.dp
}
