/*
 * Renders the signed-in user's own time card. It resolves MyTimeCardViewModel through Koin into
 * the current ViewModelStoreOwner and collects its nullable UI state. Once that state holds an
 * employee and company id, it passes the id to EmployeeTimeCardPager as a one-item list. The
 * navigator and the notes and form result recipients go straight to the pager, so results from
 * those destinations reach the pager rather than this screen. Nothing is drawn until the state is
 * non-null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.my

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.NotesScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPager
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesResult
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun MyTimeCardScreen(
    navigator: ScreenNavigator,
    notesResultRecipient: ResultRecipient<NotesScreenDestination, NotesResult>,
    formFlowResultRecipient: ResultRecipient<FormsFlowScreenDestination, FormResult>,
    modifier: Modifier = Modifier
) {
    // Resolve the view model from the global or the user session Koin scope
    val scope: Scope = if (MyTimeCardViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed outside any ViewModelStoreOwner, because the view
    // model has to live in that owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The positional arguments are class, store, key, extras, qualifier, scope and parameters.
    // With no key, the store keeps one instance per class, so every recomposition gets the same
    // view model.
    val viewModel = resolveViewModel(
        MyTimeCardViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    // Collection pauses while the lifecycle is below STARTED. Reading value here makes each new
    // state trigger a recomposition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

    if (uiState != null) {
        Box(
            modifier = modifier.testTag(TimeCardManagementTestIds.Landing.pageMyTimeCardContentLoaded),
            contentAlignment = Alignment.TopStart
        ) {
            EmployeeTimeCardPager(
                navigator,
                EmployeeTimeCardPagerNavArgs(
                    null,
                    listOf(uiState.employeeAndCompanyId),
                    true
                ),
                notesResultRecipient,
                formFlowResultRecipient
            )
        }
    }
}
