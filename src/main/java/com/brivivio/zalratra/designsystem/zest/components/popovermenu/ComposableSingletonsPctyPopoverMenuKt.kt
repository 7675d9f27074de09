/*
 * Holds two fixed pieces of popover menu content as stored composable lambdas, each typed as a
 * ColumnScope extension so it can be passed as column content. The first mixes a long filler
 * label, a group divider, and default, destructive and toggled options in enabled and disabled
 * states. The second lists three plain options. All click handlers are empty, so choosing an
 * option does nothing.
 */
package com.brivivio.zalratra.designsystem.zest.components.popovermenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.brivivio.zalratra.designsystem.utils.asCoherentText

object ComposableSingletonsPctyPopoverMenuKt {

    // Sample menu showing every option type, enabled and disabled.
    internal val lambda_560219905: @Composable ColumnScope.() -> Unit = {
        PctyPopoverMenuOption(LoremIpsum(12).asCoherentText(), {})
        PctyPopoverMenuGroupDivider()
        PctyPopoverMenuOption("default_option", {})
        PctyPopoverMenuOption("default_disabled_option", {}, enabled = false)
        PctyPopoverMenuOption(
            "destructive_option",
            {},
            type = PctyPopoverMenuOptionType.Destructive,
        )
        PctyPopoverMenuOption(
            "destructive_disabled_option",
            {},
            enabled = false,
            type = PctyPopoverMenuOptionType.Destructive,
        )
        PctyPopoverMenuOption(
            "toggled_option",
            {},
            type = PctyPopoverMenuOptionType.Toggled,
        )
        PctyPopoverMenuOption(
            "toggled_disabled_option",
            {},
            enabled = false,
            type = PctyPopoverMenuOptionType.Toggled,
        )
    }

    /**
     * Minimal content with three options and no divider, disabled entries or special types.
     */
    internal val lambda_2119181652: @Composable ColumnScope.() -> Unit = {
        PctyPopoverMenuOption("A", {})
        PctyPopoverMenuOption("B", {})
        PctyPopoverMenuOption("C", {})
    }
}
