/*
 * Shows the bottom navigation bar for a navigator, driven by a Koin-resolved view model. The view
 * model's item list feeds the bar, and item clicks go back to the view model along with the
 * navigator. A destination listener keeps the view model told of the current route. The view
 * model's page-not-available events become snackbar messages.
 */
package com.brivivio.zalratra.bottomnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomNavigationBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.UiText
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun BottomNavigationBar(
    navigator: ScreenNavigator,
    onShowSnackBar: suspend (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (BottomNavigationBarViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message, so the bar must be composed
    // under a host that provides a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Binding to the owner's viewModelStore with a null key reuses one stored instance across
    // recompositions, while Koin builds it from the chosen scope.
    val viewModel = resolveViewModel(
        vmClass = BottomNavigationBarViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )
    val bottomBarDestinationItems = viewModel.bottomBarDestinationItems.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent

    PctyBottomNavigationBar(
        menuItems = bottomBarDestinationItems.value ?: emptyList(),
        selectItem = { bottomBarDestination ->
            viewModel.onItemClick(
                navigator = navigator,
                bottomBarDestination = bottomBarDestination,
            )
        },
        modifier = modifier,
    )

    // Keyed on navigator, so setup and listener registration run once per navigator instance and
    // run again when a different one is passed.
    LaunchedEffect(key1 = navigator) {
        viewModel.setupBottomNavBar(
            navigator = navigator,
        )
        navigator.navController.addOnDestinationChangedListener { _, navDestination, _ ->
            viewModel.onDestinationChanged(navDestination)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    LaunchedEffect(key1 = uiEvent) {
        // Events are collected only while the lifecycle is at least STARTED, so no snackbar is
        // requested while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is BottomNavigationBarViewModel.UiEvent.PageNotAvailable -> {
                            val moduleName = UiText.StringResource(
                                id = event.pageResourceId,
                            ).asString(context)

                            // The page name resolved above is passed as the format argument of
                            // module_not_enabled.
                            val snackMessage = UiText.StringResource(
                                id = R.string.module_not_enabled,
                                moduleName,
                            ).asString(context)

                            onShowSnackBar(snackMessage)
                        }
                    }
                }
            }
        }
    }
}
