/*
 * Keeps one stored composable lambda that shows PctySettingToggle switched on. It has a fixed
 * title, a long caption and a change callback that does nothing.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsPctySettingToggle {
    @Suppress("ComposableNaming")
    @JvmField
    val lambda972233474: @Composable () -> Unit = {
        PctySettingToggle(
            checked = true,
            title = "Title",
            onCheckChanged = {},
            caption = "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum."
        )
    }
}
