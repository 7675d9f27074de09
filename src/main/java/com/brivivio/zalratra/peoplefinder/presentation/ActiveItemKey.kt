/*
 * Builds the lazy-list key for an active row by passing the index and its item to the supplied key
 * function.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi

internal class ActiveItemKey(
    private val key: (Int, EmployeeSearchItemUi) -> Any,
    private val items: List<EmployeeSearchItemUi>,
): (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
