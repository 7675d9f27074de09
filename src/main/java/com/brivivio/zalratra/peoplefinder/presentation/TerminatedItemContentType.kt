/*
 * Supplies the lazy-list content type for terminated rows; reading items[index] still throws for
 * an index outside the list.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi

internal class TerminatedItemContentType(
    private val items: List<EmployeeSearchItemUi>,
): (Int) -> Any? {
    // All items share the default content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
