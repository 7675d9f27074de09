/*
 * Maps a list index to a lazy-list key by applying the supplied key function to the shift at that
 * index; the index must be in range.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftUiModel

internal class ItemKeyLambda(private val key: Function1<Any, Any>, private val items: List<ShiftUiModel>) :
    Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
