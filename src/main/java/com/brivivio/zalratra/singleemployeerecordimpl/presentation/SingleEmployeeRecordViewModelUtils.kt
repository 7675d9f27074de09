/*
 * Gives every screen of the single employee record graph one shared view model. The view model is
 * stored in the graph's root back stack entry and resolved through Koin from an injector scope,
 * and any nav args passed in are pushed into it with setIdentity.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun scopedSingleEmployeeRecordSharedViewModel(
    navigator: ScreenNavigator,
    args: SingleEmployeeRecordNavArgs? = null,
): SingleEmployeeRecordSharedViewModel {
    // Root most back stack entry for current graph
    val backStackEntry = remember(navigator.navController.currentBackStackEntry) {
        // getBackStackEntry throws IllegalArgumentException when the graph route is not on the
        // back stack, so call this only from a destination inside that graph. The remember key
        // repeats the lookup whenever the current entry changes.
        navigator.navController.getBackStackEntry(SingleemployeerecordNavGraph.route)
    }
    val owner: ViewModelStoreOwner = backStackEntry

    // Global view models live in the global scope, all others in the user session scope
    val scope = if (SingleEmployeeRecordSharedViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel: SingleEmployeeRecordSharedViewModel = resolveViewModel(
        SingleEmployeeRecordSharedViewModel::class,
        owner.viewModelStore,
        null,
        defaultExtras(owner),
        null,
        scope,
        null,
    )

    // update at once at first
    if (args != null) {
        // Runs on each recomposition while args is non-null; passing null leaves the view model's
        // current identity as it is.
        viewModel.setIdentity(
            navArgs = args,
        )
    }

    return viewModel
}
