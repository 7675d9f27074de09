/*
 * Turns a per-item content-type function into a per-index one by looking up items[index].
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

private fun LoadedContentItemContentType(
    contentType: (Any?) -> Any?,
    items: List<EmployeeTimeCardUiItem>,
): (Int) -> Any? = { index ->
    contentType(items[index])
}
