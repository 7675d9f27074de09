/*
 * Collects UI events from a flow, casts each one to IdentityViewModel.UiEvent and handles it in
 * its own coroutine launched in the receiver scope. Navigation events call the matching callback,
 * with arguments built from the event data and, where needed, codeVerificationId. The date-picker
 * event opens a dialog whose chosen date goes back to viewModel.onDateChange. The scroll event
 * clears focus and scrolls to the top.
 */
package com.brivivio.zalratra.loginpresentation.registration

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.AlreadyRegisteredNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyData
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.MultipleCompanyFoundArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.observeIdentityScreenEvents(
    source: Flow<PctyUiEvent>,
    popUpToLogin: () -> Unit,
    navigateToCreatePassword: (Int, CompanyInfo) -> Unit,
    codeVerificationId: Int,
    navigateToMultipleCompanyFound: (MultipleCompanyFoundArgs) -> Unit,
    navigateToNoEmployeeRecord: () -> Unit,
    navigateToAlreadyRegistered: (AlreadyRegisteredNavArgs) -> Unit,
    viewModel: IdentityViewModel,
    context: Context,
    focusManager: FocusManager,
    scrollState: ScrollState,
    uiState: State<IdentityViewModel.UiState>
) {
    // collect suspends the caller until source completes. Each event runs in a child coroutine, so
    // a suspending animateScrollTo does not delay handling of the next event.
    source.collect { event ->
        launch {
            when (val uiEvent = event as IdentityViewModel.UiEvent) {
                is IdentityViewModel.UiEvent.NavigateToLoginScreen -> popUpToLogin()
                is IdentityViewModel.UiEvent.NavigateToCreatePasswordScreen -> {
                    // The single matched user's mapped company info is paired with the
                    // codeVerificationId given to this function.
                    navigateToCreatePassword(codeVerificationId, uiEvent.user.mapToNavArg())
                }
                is IdentityViewModel.UiEvent.NavigateToMultipleCompanyScreen -> {
                    // Every user is mapped, so the multiple-company screen receives the whole
                    // list, wrapped in CompanyData next to codeVerificationId.
                    val userNavArgs = uiEvent.users.map { user -> user.mapToNavArg() }
                    navigateToMultipleCompanyFound(
                        MultipleCompanyFoundArgs(
                            codeVerificationId,
                            CompanyData(userNavArgs)
                        )
                    )
                }
                is IdentityViewModel.UiEvent.NavigateToNoMatchScreen -> navigateToNoEmployeeRecord()
                is IdentityViewModel.UiEvent.NavigateToAlreadyRegisteredScreen -> {
                    // Only companyId and username from the event are forwarded.
                    navigateToAlreadyRegistered(
                        AlreadyRegisteredNavArgs(
                            uiEvent.companyId,
                            uiEvent.username
                        )
                    )
                }
                is IdentityViewModel.UiEvent.ShowDatePickerDialog -> {
                    // The picker starts at the event's date, and its limits are read from uiState
                    // when the event arrives. A null pick is dropped, and any other date goes to
                    // viewModel.onDateChange.
                    createDatePickerDialog(
                        context,
                        uiEvent.date,
                        { date -> date?.let(viewModel::onDateChange) },
                        uiState.value.maxDate,
                        uiState.value.minDate
                    )
                }
                is IdentityViewModel.UiEvent.ScrollUpAndClearFocus -> {
                    // Focus is cleared before the scroll, which animates to offset 0 and suspends
                    // until the animation finishes.
                    focusManager.clearFocus()
                    scrollState.animateScrollTo(0)
                }
            }
        }
    }
}
