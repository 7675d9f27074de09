/*
 * Click handler that passes its stored profile item unchanged to onProfileItemClick.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

internal class ProfileItemClickAction(
    private val onProfileItemClick: (ProfileItem) -> Unit,
    private val item: ProfileItem
) : () -> Unit {
    override fun invoke() {
        onProfileItemClick(item)
    }
}
