/*
 * Legacy icon sizes in dp, each name ending in its value. The five sizes from 12 to 32 each carry
 * a ReplaceWith pointing at the value of a PctyIconSize entry. The letter names do not line up
 * step for step: xs20 maps to Lg and m32 maps to Xxxl. default40 and xl48 have no replacement and
 * are flagged only by the object-level deprecation.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

@Deprecated("Use PctyIconSize instead")
object LegacyIconSize {
    @Deprecated(
        message = "Superseded by PctyIconSize.Xs.value",
        replaceWith = ReplaceWith("PctyIconSize.Xs.value", imports = ["com.brivivio.zalratra.designsystem.components.icons"]),
        level = DeprecationLevel.WARNING,
    )
    val xxxs12 = 12.dp

    @Deprecated(
        message = "Superseded by PctyIconSize.Sm.value",
        replaceWith = ReplaceWith("PctyIconSize.Sm.value", imports = ["com.brivivio.zalratra.designsystem.components.icons"]),
        level = DeprecationLevel.WARNING,
    )
    val xxs16 = 16.dp

    @Deprecated(
        message = "Superseded by PctyIconSize.Lg.value",
        replaceWith = ReplaceWith("PctyIconSize.Lg.value", imports = ["com.brivivio.zalratra.designsystem.components.icons"]),
        level = DeprecationLevel.WARNING,
    )
    val xs20 = 20.dp

    @Deprecated(
        message = "Superseded by PctyIconSize.Xl.value",
        replaceWith = ReplaceWith("PctyIconSize.Xl.value", imports = ["com.brivivio.zalratra.designsystem.components.icons"]),
        level = DeprecationLevel.WARNING,
    )
    val s24 = 24.dp

    @Deprecated(
        message = "Superseded by PctyIconSize.Xxxl.value",
        replaceWith = ReplaceWith("PctyIconSize.Xxxl.value", imports = ["com.brivivio.zalratra.designsystem.components.icons"]),
        level = DeprecationLevel.WARNING,
    )
    val m32 = 32.dp
    /**
     * Like xl48 below, this has no member deprecation or ReplaceWith, so uses must be moved by
     * hand.
     */
    val default40 = 40.dp
    val xl48 = 48.dp
}
