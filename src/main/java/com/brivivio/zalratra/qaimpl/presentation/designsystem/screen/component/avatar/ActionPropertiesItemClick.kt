/*
 * Click handler for one dropdown item: it reports the chosen enum to onValueChange, then closes
 * the menu via collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

private class ActionPropertiesItemClick(
    val onValueChange: (Enum<*>) -> Unit,
    val item: Enum<*>,
    val collapse: () -> Unit
): Function0<Unit> {
    override fun invoke() {
        onValueChange.invoke(item)
        collapse()
    }
}
