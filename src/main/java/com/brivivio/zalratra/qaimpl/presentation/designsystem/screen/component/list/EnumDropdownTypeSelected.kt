/*
 * Click handler that puts item as the type in a copy of config, hands it to onConfigChange, then
 * collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class EnumDropdownTypeSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // A non-Type item makes this cast throw ClassCastException.
        val type = item as ListItemTrailingContentConfig.Type
        onConfigChange(config.copy(type = type))
        collapse()
    }
}
