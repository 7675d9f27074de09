package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the id of each new back stack entry to [ObdaviaViewModel.onDestinationChanged].
 */
internal class NavDestinationChangedCollector(private val viewModel: ObdaviaViewModel) : FlowCollector<NavBackStackEntry> {
    /**
     * Entry ids are unique per back stack entry, so revisiting the same destination still reports
     * a new id.
     */
    override suspend fun emit(entry: NavBackStackEntry) = viewModel.onDestinationChanged(entry.id)
}
