/*
 * Forwards a tapped profile item unchanged to the view model's item-click handler.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

class ProfileItemClick(private val viewModel: ProfileViewModel) : (ProfileItem) -> Unit {
    override fun invoke(item: ProfileItem) {
        viewModel.onProfileItemClick(item)
    }
}
