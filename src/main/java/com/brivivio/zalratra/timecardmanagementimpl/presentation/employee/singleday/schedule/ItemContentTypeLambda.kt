/*
 * Maps a list index to a lazy-list content type by passing the shift at that index to the supplied
 * contentType function.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftUiModel

internal class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<ShiftUiModel>
) : Function1<Int, Any?> {
    /**
     * The index must be valid for items, or the lookup throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
