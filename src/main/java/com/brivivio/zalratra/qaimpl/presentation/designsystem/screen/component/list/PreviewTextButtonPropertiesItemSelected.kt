/*
 * Click handler that passes its fixed enum item to onValueChange and then runs collapse, so the
 * choice is reported before the menu closes.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class PreviewTextButtonPropertiesItemSelected(
    private val onValueChange: (Enum<*>) -> Unit,
    private val item: Enum<*>,
    private val collapse: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onValueChange(item)
        collapse()
    }
}
