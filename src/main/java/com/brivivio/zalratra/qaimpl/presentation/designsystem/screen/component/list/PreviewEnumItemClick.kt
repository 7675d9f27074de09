/*
 * Click handler that sets the list config's leading-content type to item, reports it through
 * onConfigChange, then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

class PreviewEnumItemClick(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // PreviewEnumDropdownMenu passes only Type entries, so this cast holds for its clicks.
        val type = item as ListItemLeadingContentConfig.Type
        onConfigChange(listConfig.copy(type = type))
        collapse()
    }
}
