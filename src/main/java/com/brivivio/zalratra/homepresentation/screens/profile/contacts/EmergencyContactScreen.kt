/*
 * Shows a profile screen that lists the user's emergency contacts and lets them add, edit, call or
 * email one. EmergencyContactScreen registers and resolves EmergencyContactViewModel through the
 * injector, forwards screen enter and re-enter to it, and collects its one-off events to navigate
 * or hand off to the phone and email apps. Rendering is left to the stateless
 * EmergencyContactsScreenContent, which receives only the UI state and callbacks. That content
 * chooses between an error message, an empty state and the contact list, and offers an add button
 * only while fewer than MAX_CONTACTS contacts exist. The previews call the content directly with a
 * stub injector and hand-built states.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.sendEmail
import com.brivivio.zalratra.corepresentation.startPhoneCall
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.blue300
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.messagingPendingMedium
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchEmergencyContactsUseCase
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Stateful entry point: it owns the view model and the side effects, and everything it draws is
 * delegated to EmergencyContactsScreenContent so the UI can be previewed without a view model.
 */
@Composable
fun EmergencyContactScreen(
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // Registers the view model definition the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(EmergencyContactViewModel::class)) {
        // The containsDefinition check runs on every recomposition, so without it the same module
        // would be added to the injector again each time the screen recomposes.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel {
                        // The constructor dependencies are looked up with get at the moment the
                        // view model is created, so both use cases must already be registered in
                        // the injector by then.
                        EmergencyContactViewModel(
                            get<FetchEmergencyContactsUseCase>(),
                            get<TrackAnalyticsActionUseCase>(),
                        )
                    }
                )
            }
        )
    }
    // Picks the injector scope that koinViewModel resolves from, so the view model instance lives
    // as long as that scope does.
    val scope = if (EmergencyContactViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel: EmergencyContactViewModel = koinViewModel(scope = scope)
    val state = viewModel.uiState
    // The context is read here because LocalContext.current is only available during composition,
    // not inside the event coroutine, where sendEmail and startPhoneCall need it.
    val context = LocalContext.current

    // Keyed on the flow instance, so collection starts once and restarts only if the view model
    // exposes a different flow, not on every recomposition.
    LaunchedEffect(viewModel.uiEvent) {
        // Because each event gets its own coroutine, collect returns for the next event right away
        // instead of waiting for the handler to finish.
        viewModel.uiEvent.collect {
            // Each event is handled in its own coroutine
            launch {
                // The cast throws ClassCastException if the flow ever emits something that is not
                // a UiEvent.
                when (val event = it as EmergencyContactViewModel.UiEvent) {
                    is EmergencyContactViewModel.UiEvent.NavigateToAddEmergencyContact -> {
                        // The add route carries no arguments, since the target screen creates a
                        // new contact rather than loading an existing one.
                        navigator.navigate(
                            destination = DestinationTo.Portals.Screen(
                                route = PortalRoute<Any>(
                                    path = PortalPath.ProfileAddEmergencyContact
                                ),
                            )
                        )
                    }

                    is EmergencyContactViewModel.UiEvent.NavigateToEditContact -> {
                        // The contact's id travels in the route args under the key "contactId", so
                        // renaming that key changes what the edit destination receives.
                        navigator.navigate(
                            destination = DestinationTo.Portals.Screen(
                                route = PortalRoute(
                                    path = PortalPath.ProfileEditEmergencyContact,
                                    args = mapOf(
                                        "contactId" to event.id
                                    )
                                )
                            )
                        )
                    }

                    is EmergencyContactViewModel.UiEvent.SendEmail -> {
                        // Hands off to an external email app through the context extension; this
                        // screen gets nothing back from it.
                        context.sendEmail(email = event.emailAddress)
                    }

                    is EmergencyContactViewModel.UiEvent.StartPhoneCall -> {
                        context.startPhoneCall(phoneNumber = event.phoneNumber)
                    }

                    is EmergencyContactViewModel.UiEvent.NavigateUp -> {
                        navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Both first entry and returning to this screen, for example after the add or edit screen
    // closes, call the same view model method.
    ScreenLifecycleObserver(
        onScreenEnter = viewModel::onScreenEnterOrReenter,
        onScreenReenter = viewModel::onScreenEnterOrReenter,
    )

    EmergencyContactsScreenContent(
        injector = injector,
        state = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onAddNewContactClick = viewModel::onAddNewContactClick,
        onEditContactClick = viewModel::onEditContactClick,
        onPhoneNumberClick = viewModel::onPhoneNumberClick,
        onEmailClick = viewModel::onEmailClick,
    )
}

/**
 * Stateless and driven only by state and callbacks, which is what lets the previews below render
 * it with fixed UiState values.
 */
@Composable
private fun EmergencyContactsScreenContent(
    injector: Injector,
    state: EmergencyContactViewModel.UiState,
    onBackButtonClick : () -> Unit,
    onAddNewContactClick : () -> Unit,
    onEditContactClick : (String) -> Unit,
    onPhoneNumberClick : (String) -> Unit,
    onEmailClick : (String) -> Unit,
) {
    // The add button is hidden both on error and when the limit is reached. For example, with two
    // contacts 2 < 3 so it shows, and with three it disappears.
    PctyScaffold(
        topBar = {
            PctyProfileTopBar(
                titleText = stringResource(id = R.string.profile_emergency_contacts_title),
                onBackButtonClicked = onBackButtonClick,
            )
        },
        floatingActionButton = {
            if (state.isError.not() && state.contacts.size < MAX_CONTACTS) {
                FloatingActionButton(
                    onClick = onAddNewContactClick,
                    shape = MaterialTheme.shapes.large,
                    backgroundColor = blue300,
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        tint = MaterialTheme.colors.onPrimary
                    )
                }
            }
        },
        injector = injector,
        isLoading = state.isLoading,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(mediumGray),
            contentAlignment = Alignment.TopStart
        ) {
            // The error check comes first, so an error state hides the list even if contacts is
            // non-empty.
            if (state.isError) {
                Error()
            } else {
                // An empty list with no error shows the zero-contacts view instead of an empty
                // column.
                if (state.contacts.isEmpty()) {
                    ZeroContacts()
                } else {
                    Contacts(
                        contacts = state.contacts,
                        areChangesPending = state.areChangesPending,
                        onEditContactClick = onEditContactClick,
                        onPhoneNumberClick = onPhoneNumberClick,
                        onEmailClick = onEmailClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun Error() {
    // Fills the width and pins the message to the top start with padding, matching the TopStart
    // alignment of the enclosing Box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.dimen_4)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = R.string.emergency_contacts_screen_error_message)
        )
    }
}

/**
 * Draws the optional pending-changes banner followed by one ContactView per contact, inside one
 * scrolling column.
 */
@Composable
private fun Contacts(
    contacts: List<EmergencyContact>,
    areChangesPending: Boolean,
    onEditContactClick : (String) -> Unit,
    onPhoneNumberClick : (String) -> Unit,
    onEmailClick : (String) -> Unit,
) {
    // The column scrolls itself, so the whole list stays reachable however many contacts there
    // are.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner sits above the first contact and shows only while areChangesPending is true;
        // the contacts are listed either way.
        if (areChangesPending) {
            PctyBanner(
                icon = painterResource(R.drawable.ic_clock),
                text = stringResource(com.brivivio.zalratra.homepresentation.R.string.pending_changes),
                backgroundColor = messagingPendingMedium,
                contentColor = MaterialTheme.colors.onPrimary,
            )
        }
        // Labels are numbered from one: the contact at index 0 gets the label formatted with 1,
        // index 1 with 2, and so on.
        contacts.forEachIndexed { index, contact ->
            ContactView(
                contact = contact,
                contactLabel = stringResource(
                    id = R.string.emergency_contacts_screen_contact_label,
                    index + 1,
                ),
                onEditContactClick = onEditContactClick,
                onPhoneNumberClick = onPhoneNumberClick,
                onEmailClick = onEmailClick,
            )
        }
        // Adds space after the last contact so the list does not end flush with the bottom of the
        // scroll area.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_12)))
    }
}

@Preview
@Composable
private fun EmergencyContactScreenPreview() {
    // Preview of the normal list, built with previewEmergencyContacts and StubInjector so it needs
    // no real dependencies.
    BrivivioTheme(
        content = {
            EmergencyContactsScreenContent(
                injector = StubInjector(),
                state = EmergencyContactViewModel.UiState(
                    contacts = previewEmergencyContacts,
                ),
                onBackButtonClick = {},
                onAddNewContactClick = {},
                onEditContactClick = {},
                onPhoneNumberClick = {},
                onEmailClick = {}
            )
        }
    )
}

@Preview
@Composable
private fun EmergencyContactErrorScreenPreview() {
    // Preview of the error state; since isError is true, both the list and the add button are
    // hidden.
    BrivivioTheme(
        content = {
            EmergencyContactsScreenContent(
                injector = StubInjector(),
                state = EmergencyContactViewModel.UiState(
                    isError = true
                ),
                onBackButtonClick = {},
                onAddNewContactClick = {},
                onEditContactClick = {},
                onPhoneNumberClick = {},
                onEmailClick = {}
            )
        }
    )
}

@Preview
@Composable
private fun EmergencyContactPendingChangesPreview() {
    // Preview of the list with the pending-changes banner shown above the contacts.
    BrivivioTheme(
        content = {
            EmergencyContactsScreenContent(
                injector = StubInjector(),
                state = EmergencyContactViewModel.UiState(
                    contacts = previewEmergencyContacts, areChangesPending = true
                ),
                onBackButtonClick = {},
                onAddNewContactClick = {},
                onEditContactClick = {},
                onPhoneNumberClick = {},
                onEmailClick = {}
            )
        }
    )
}

/**
 * Upper bound on contacts for this screen: once the list holds this many, the add button is no
 * longer shown.
 */
private const val MAX_CONTACTS = 3
