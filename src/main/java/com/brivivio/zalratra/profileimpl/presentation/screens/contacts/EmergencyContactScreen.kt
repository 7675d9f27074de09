/*
 * Shows the user's list of emergency contacts and turns the view model's state and one-shot events
 * into UI, navigation and platform actions. EmergencyContactScreen resolves
 * EmergencyContactViewModel through Koin and collects its uiEvent flow while the screen is at
 * least STARTED. Those events make it navigate up, open the edit or add portal routes, send an
 * email or start a phone call. It passes uiState and the view-model callbacks to
 * EmergencyContactsScreenContent, which holds no state of its own. That function picks between an
 * error message, an empty view and the scrollable contact list, and shows the add button only
 * while adding is still allowed. The previews feed it fixed states with no-op callbacks.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.contacts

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.sendEmail
import com.brivivio.zalratra.corepresentation.startPhoneCall
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Upper bound on the number of contacts; once the list reaches this size the add button is no
 * longer shown.
 */
private const val MAX_CONTACTS = 3

/**
 * Needs a LocalViewModelStoreOwner in the composition, because the view model is stored there, and
 * a Koin scope from Injector to resolve it.
 */
@Composable
fun EmergencyContactScreen(
    navigator: ScreenNavigator,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope: Scope = if (EmergencyContactViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner, because the view model would have nowhere to live.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin looks up or creates the view model in the owner's ViewModelStore using the chosen
    // scope, so recompositions reuse the same instance instead of building a new one each time.
    val viewModel: EmergencyContactViewModel = resolveViewModel(
        EmergencyContactViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    val uiState = viewModel.uiState
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow itself, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the screen is at least STARTED. It is cancelled on stop and
        // restarted on the next start, so no navigation or external intent fires while the screen
        // is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine, so the collector moves on to
                // the next event without waiting for a handler. These children are cancelled
                // together with the lifecycle block.
                launch {
                    // The edit route carries the contact's id as the contactId query parameter,
                    // while the add route has no parameters; email and phone events leave the app
                    // through Context helpers rather than the navigator.
                    when (it) {
                        is EmergencyContactViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }

                        is EmergencyContactViewModel.UiEvent.NavigateToEditContact -> navigator.navigate(
                            DestinationTo.Portals.Screen(
                                portalRoute = PortalRoute(
                                    portalPath = PortalPath.ProfileEditEmergencyContact,
                                    queryParams = mapOf("contactId" to it.id)
                                )
                            )
                        )

                        is EmergencyContactViewModel.UiEvent.NavigateToAddEmergencyContact -> navigator.navigate(
                            DestinationTo.Portals.Screen(
                                portalRoute = PortalRoute(
                                    portalPath = PortalPath.ProfileAddEmergencyContact
                                )
                            )
                        )

                        is EmergencyContactViewModel.UiEvent.SendEmail -> context.sendEmail(it.emailAddress)
                        is EmergencyContactViewModel.UiEvent.StartPhoneCall -> context.startPhoneCall(
                            it.phoneNumber
                        )
                    }
                }
            }
        }
    }

    // The first entry and every later return both call the same view-model method.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter,
    )

    // The AI assistant's navigation request goes straight to the navigator instead of passing
    // through the view model.
    EmergencyContactsScreenContent(
        uiState = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onAddNewContactClick = viewModel::onAddNewContactClick,
        onEditContactClick = viewModel::onEditContactClick,
        onPhoneNumberClick = viewModel::onPhoneNumberClick,
        onEmailClick = viewModel::onEmailClick,
        onNavigateRequest = { navigator.navigate(it) }
    )
}

/**
 * Renders a given UiState and reports every user action through the callbacks, which is why the
 * previews can drive it with plain no-op lambdas.
 */
@Composable
fun EmergencyContactsScreenContent(
    uiState: EmergencyContactViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onAddNewContactClick: () -> Unit,
    onEditContactClick: (id: String) -> Unit,
    onPhoneNumberClick: (phoneNumber: String) -> Unit,
    onEmailClick: (to: String) -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            ProfileTopBar(
                label = stringResource(id = R.string.profile_emergency_contacts_title),
                onLeadingIconClick = onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileEmergencyContactsList,
                        onNavigateRequest = onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface
                    )
                }
            )
        },
        floatingActionButton = {
            if (!uiState.isError && uiState.contacts.size < MAX_CONTACTS) {
                // Shown only when there is no error and the list is below MAX_CONTACTS. For
                // example, 2 contacts gives 2 < 3 and the button appears, while 3 contacts hides
                // it.
                PctyFloatingActionButton(
                    icon =
                        PctyButtonIcon.Legacy(
                            painter = painterResource(id = DesignSystemR.drawable.ic_plus_bold)
                        ),
                    onClick = onAddNewContactClick,
                    contentDescription = stringResource(id = R.string.profile_content_description_new_emergency_contact)
                )
            }
        },
        isFloatingActionButtonDocked = true,
        isLoading = uiState.isLoading
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = legacyMediumGray),
            contentAlignment = Alignment.TopStart
        ) {
            // Order matters here. An error replaces the content even if contacts are present, and
            // an empty list shows ZeroContacts instead of an empty column.
            when {
                uiState.isError -> Error()
                uiState.contacts.isEmpty() -> ZeroContacts()
                else -> {
                    Contacts(
                        list = uiState.contacts,
                        areChangesPending = uiState.areChangesPending,
                        onEditContactClick = onEditContactClick,
                        onPhoneNumberClick = onPhoneNumberClick,
                        onEmailClick = onEmailClick
                    )
                }
            }
        }
    }
}

/**
 * Scrollable column of numbered contact cards, with an optional pending-changes banner above them.
 */
@Composable
private fun Contacts(
    list: List<EmergencyContact>,
    areChangesPending: Boolean,
    onEditContactClick: (id: String) -> Unit,
    onPhoneNumberClick: (phoneNumber: String) -> Unit,
    onEmailClick: (to: String) -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .testTag(ProfileTestIds.EmergencyContactScreen.scrollableContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Driven by the state-level flag passed in, not by any single contact's hasPendingChanges.
        if (areChangesPending) {
            PctyBanner(
                leadingIcon = painterResource(id = DesignSystemR.drawable.ic_clock_right_bold),
                message = stringResource(id = R.string.profile_emergency_contacts_pending_changes),
                backgroundColor = legacyMessagingPendingMedium,
                contentColor = MaterialTheme.colors.onPrimary
            )
        }

        // Headers are numbered from 1, so the contact at index 0 gets the label with 1 and the
        // third contact gets 3.
        list.forEachIndexed { index, contact ->
            ContactView(
                index = index,
                emergencyContact = contact,
                contactLabel = stringResource(id = R.string.profile_emergency_contacts_header, index + 1),
                onEditContactClick = onEditContactClick,
                onPhoneNumberClick = onPhoneNumberClick,
                onEmailClick = onEmailClick
            )
        }
        // Trailing 48dp gap inside the scrollable column, so the list can scroll that far past its
        // last card.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

/**
 * Shows only a fixed error message, with no retry action.
 */
@Composable
private fun Error() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(CorePresentationR.string.emergency_contacts_screen_error_message),
        )
    }
}

@Preview
@Composable
private fun EmergencyContactsScreenContentPreview() {
    // Three contacts equals MAX_CONTACTS, so this preview shows no add button; the third contact
    // also has a null email.
    LegacyBrivivioTheme {
        val contacts = listOf(
            EmergencyContact(emergencyContactId = "id1", firstName = "Jane", lastName = "Doe", mobilePhone = "5555551212", relation = "Mom", email = "jdoe@mail.example", hasPendingChanges = true),
            EmergencyContact(emergencyContactId = "id2", firstName = "John", lastName = "Doe", mobilePhone = "5555551212", relation = "Pop", email = "jodoe@mail.example", hasPendingChanges = false),
            EmergencyContact(emergencyContactId = "id3", firstName = "Joe", lastName = "Doe", mobilePhone = "None", relation = "Bin", email = null, hasPendingChanges = false)
        )
        val uiState = EmergencyContactViewModel.UiState(
            contacts = contacts,
            isLoading = false,
            isError = false
        )
        // The six no-op lambdas fill the callbacks in declaration order after the named uiState.
        EmergencyContactsScreenContent(
            uiState = uiState,
            {}, {}, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun EmergencyContactsScreenContentErrorPreview() {
    LegacyBrivivioTheme {
        // With isError set, the Error message is shown and the add button is hidden, whatever the
        // contacts list holds.
        val uiState = EmergencyContactViewModel.UiState(
            contacts = emptyList(),
            isLoading = false,
            isError = true
        )
        EmergencyContactsScreenContent(
            uiState = uiState,
            {}, {}, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun EmergencyContactsScreenPendingContentPreview() {
    LegacyBrivivioTheme {
        // Two contacts is below MAX_CONTACTS, so the add button appears; the first contact has
        // hasPendingChanges set.
        val uiState = EmergencyContactViewModel.UiState(
            contacts = listOf(
                EmergencyContact(emergencyContactId = "id1", firstName = "Jane", lastName = "Doe", mobilePhone = "5555551212", relation = "Mom", email = "jdoe@mail.example", hasPendingChanges = true),
                EmergencyContact(emergencyContactId = "id2", firstName = "John", lastName = "Doe", mobilePhone = "5555551212", relation = "Pop", email = "jodoe@mail.example", hasPendingChanges = false),
            ),
            isLoading = false,
            isError = false,
        )
        EmergencyContactsScreenContent(
            uiState = uiState,
            {}, {}, {}, {}, {}, {}
        )
    }
}
