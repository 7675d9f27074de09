/*
 * Predicate for list items that returns whatever the loaded state's isSelected reports for the
 * item.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

internal class DefaultCompanyContentIsSelected(
    private val loaded: AccountSwitchViewModel.UiState.Loaded,
) : (AccountSwitchViewModel.ListItem) -> Boolean {
    override fun invoke(item: AccountSwitchViewModel.ListItem) = loaded.isSelected(item)
}
