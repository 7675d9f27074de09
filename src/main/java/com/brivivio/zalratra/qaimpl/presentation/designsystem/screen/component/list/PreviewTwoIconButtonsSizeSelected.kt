/*
 * Click handler for one size item: it reports a copy of its stored config with size set to the
 * item, then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class PreviewTwoIconButtonsSizeSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : () -> Unit {
    override fun invoke() {
        // No cast is needed because this assignment compiles only if size accepts an Enum<*>; the
        // item is stored as given.
        onConfigChange.invoke(config.copy(size = item))
        collapse()
    }
}
