/*
 * Icon size scale kept as raw Double values, not dp, aliasing SizeTokens steps from 12 for icon_xs
 * up to 32 for icon_3xl.
 */
package com.brivivio.zalratra.designsystem.zest.theme.sizes.sizetokens

data object IconTokens {
    val icon_xs: Double = SizeTokens.s150
    val icon_sm: Double = SizeTokens.s200
    val icon_md: Double = SizeTokens.s225
    val icon_lg: Double = SizeTokens.s250
    val icon_xl: Double = SizeTokens.s300
    val icon_2xl: Double = SizeTokens.s350
    val icon_3xl: Double = SizeTokens.s400
}
