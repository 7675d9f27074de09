/*
 * Maps a list index to that item's content type, and an out-of-range index throws.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

class ListItemContentType(
    private val items: List<AccountSwitchViewModel.ListItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = items[index].contentType
}
