/*
 * Turns the view model's item-click handler into a one-argument callback that passes each clicked
 * ProfileItem through unchanged.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

private class ProfileScreenProfileItemCallback(
    private val viewModel: ProfileViewModel
) : (ProfileItem) -> Unit {
    override fun invoke(item: ProfileItem) {
        viewModel.onProfileItemClick(item)
    }
}
