/*
 * Maps each named icon size to a Dp built from the matching IconTokens value, with Xxl and Xxxl
 * reading icon_2xl and icon_3xl.
 */
package com.brivivio.zalratra.designsystem.components.icons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.sizes.sizetokens.IconTokens

enum class PctyIconSize(val value: Dp) {
    Xs(IconTokens.icon_xs.dp),
    Sm(IconTokens.icon_sm.dp),
    Md(IconTokens.icon_md.dp),
    Lg(IconTokens.icon_lg.dp),
    Xl(IconTokens.icon_xl.dp),
    Xxl(IconTokens.icon_2xl.dp),
    Xxxl(IconTokens.icon_3xl.dp)
}
