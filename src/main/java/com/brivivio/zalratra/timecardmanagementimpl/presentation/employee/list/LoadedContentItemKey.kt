/*
 * Turns a per-item key function into a per-index one over items.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

private fun LoadedContentItemKey(
    key: (Any?) -> Any?,
    items: List<EmployeeTimeCardUiItem>,
): (Int) -> Any? = { index ->
    key(items[index])
}
