/*
 * Contract for asking for navigation from suspending code, with one method per kind of move. The
 * requests come out as NavigationEvent values on navigationEvent, to be handled by whatever
 * collects that flow.
 */
package com.brivivio.zalratra.corepresentation.navigation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import kotlinx.coroutines.flow.Flow

interface NavigatorDelegate {
    val navigationEvent: Flow<NavigationEvent>

    /**
     * options defaults to null, so callers can pass only a destination.
     */
    suspend fun navigate(destination: Destination, options: NavigationOptions? = null)
    suspend fun navigate(content: @Composable (Injector) -> Unit)
    suspend fun openBottomSheet(content: @Composable (Injector) -> Unit)
    suspend fun navigateUp()
    suspend fun popBackStack()
    suspend fun popUpTo(route: String, inclusive: Boolean)
}
