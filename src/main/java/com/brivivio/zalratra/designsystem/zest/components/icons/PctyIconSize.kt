/*
 * Gives each named icon size a Dp value taken from the IconTokens scale; Xxl and Xxxl use the 2xl
 * and 3xl tokens.
 */
package com.brivivio.zalratra.designsystem.zest.components.icons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.theme.sizes.sizetokens.IconTokens

enum class PctyIconSize(val value: Dp) {
    Xs(value = IconTokens.icon_xs.dp),
    Sm(value = IconTokens.icon_sm.dp),
    Md(value = IconTokens.icon_md.dp),
    Lg(value = IconTokens.icon_lg.dp),
    Xl(value = IconTokens.icon_xl.dp),
    Xxl(value = IconTokens.icon_2xl.dp),
    Xxxl(value = IconTokens.icon_3xl.dp)
}
