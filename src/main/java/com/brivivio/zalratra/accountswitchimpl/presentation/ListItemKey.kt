/*
 * Maps a list index to a key by passing the index and the item at that index to the given key
 * function.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

class ListItemKey(
    private val key: (index: Int, item: AccountSwitchViewModel.ListItem) -> Any,
    private val items: List<AccountSwitchViewModel.ListItem>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
