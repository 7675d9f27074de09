/*
 * Click handler bound to one navigable item; invoking it passes the item's semantics, not the item
 * itself, to onProfileItemClick.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

internal class NavigableItemClickAction(
    private val onProfileItemClick: (ProfileItem) -> Unit,
    private val item: ProfileViewModel.NavigableItem
) : () -> Unit {
    override fun invoke() {
        onProfileItemClick(item.semantics)
    }
}
