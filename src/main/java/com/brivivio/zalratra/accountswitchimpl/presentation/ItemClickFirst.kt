/*
 * Zero-argument callback that hands its stored list item to the click handler when invoked.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

internal class ItemClickFirst(
    private val onItemClick: (AccountSwitchViewModel.ListItem) -> Unit,
    private val item: AccountSwitchViewModel.ListItem,
) : () -> Unit {
    override fun invoke() = onItemClick(item)
}
