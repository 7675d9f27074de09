/*
 * Applies a border weight picked from a dropdown to the heading's border config. It then reports
 * the rebuilt main content config and closes the dropdown.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

class BorderWeightSelectHandler(
    private val option: Enum<*>,
    private val collapse: () -> Unit,
    private val config: PreviewBorderConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // The option must be a PreviewBorderConfig.Weight; any other enum value makes this cast
        // throw a ClassCastException before any update is sent.
        val weight = option as PreviewBorderConfig.Weight
        val newConfig = config.copy(weight = weight)
        val newListItemConfig = mainContentConfig.copy(
            headingLeadingContent = headingConfig.copy(
                border = newConfig,
            ),
        )
        onConfigChange(newListItemConfig)

        // Collapse runs after onConfigChange, so the menu closes only once the new config has been
        // sent.
        collapse()
    }
}
