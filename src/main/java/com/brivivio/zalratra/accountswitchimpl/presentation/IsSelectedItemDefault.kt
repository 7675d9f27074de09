/*
 * Reports whether the selected item is a company whose matching list entry is flagged default; any
 * other selection, or an unmatched company, gives false.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

internal suspend fun isSelectedItemDefault(
    list: List<AccountSwitchViewModel.ListItem>,
    item: AccountSwitchViewModel.SelectableItem,
): Boolean {
    if (item is AccountSwitchViewModel.SelectableItem.Company) {
        return list.asSequence()
            .filterIsInstance<AccountSwitchViewModel.ListItem.Company>()
            .firstOrNull { it.isSelected(item) }?.default ?: false
    }
    return false
}
