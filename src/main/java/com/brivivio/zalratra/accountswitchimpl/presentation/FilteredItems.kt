/*
 * Filters the account-switch items by search terms taken from the accent-stripped search text. If
 * companies match but the admin account does not, the admin account from the unfiltered list is
 * put in front of the results.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.base.extensions.removeAccents
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

internal suspend fun filteredItems(
    list: List<AccountSwitchViewModel.ListItem>,
    searchText: String,
): PersistentList<AccountSwitchViewModel.ListItem> {
    // The text is split on runs of whitespace, and repeated words collapse into one term.
    val queriedTerms = searchText.removeAccents().split("\\s+".toRegex()).toSet()
    val filteredList = list.filter { it.matches(queriedTerms) }

    return when {
        filteredList.none { it is AccountSwitchViewModel.ListItem.Company } -> filteredList
        filteredList.any { it is AccountSwitchViewModel.ListItem.AdminAccount } -> filteredList
        // Companies matched without their admin account: put the admin account from the full list in front
        else -> buildList {
            // The full list must contain an admin account; otherwise first throws
            // NoSuchElementException.
            val adminAccount = list.first { it is AccountSwitchViewModel.ListItem.AdminAccount }
            add(adminAccount)
            addAll(filteredList)
        }
    }.toPersistentList()
}
