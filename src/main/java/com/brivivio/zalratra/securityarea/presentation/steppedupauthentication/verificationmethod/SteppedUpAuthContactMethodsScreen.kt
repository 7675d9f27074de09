/*
 * Renders the stepped-up authentication step where the user picks which contact method receives a
 * verification code. The public composable resolves the view model, collects its screen and dialog
 * state with lifecycle awareness, passes one-off events to handleUiEvents for navigation, and
 * gathers view model methods into a callbacks object. The private overload is stateless. It draws
 * the scaffold, the bars and, for Content state, one selectable card per contact method. Cards
 * report clicks and mobile mode changes back through the callbacks. Two previews feed fixed data
 * into the stateless overload.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.toggle.PctyTextSwitch
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.rememberModifiedText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityarea.domain.model.ContactMethod
import com.brivivio.zalratra.securityarea.domain.model.Mode
import com.brivivio.zalratra.securityarea.domain.model.SelectedMobileMode
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.SuaTestIds
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SteppedUpAuthContactMethodsScreen(
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val koinScope = if (SteppedUpAuthContactMethodsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model comes from whichever Koin scope was chosen above, so its lifetime follows
    // that scope rather than this composable.
    val viewModel: SteppedUpAuthContactMethodsViewModel = koinViewModel(scope = koinScope)
    // Both flows are collected only while the lifecycle is at least STARTED, so these values stop
    // updating while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogUiState by viewModel.dialogUiState.collectAsStateWithLifecycle()

    // The view model method references are bundled once here, so the stateless overload and its
    // children never touch the view model directly.
    val callbacks = SteppedUpAuthContactMethodsCallbacks(
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onSendCodeClick = viewModel::onSendCodeClick,
        onMethodClick = viewModel::onMethodClick,
        onMobileModeSelect = viewModel::onMobileModeSelect,
        onUpdateContactClick = viewModel::onUpdateContactClick,
    )

    val uiEvents = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow instance, so it restarts only if the view model
    // exposes a different flow object, not on every recomposition.
    LaunchedEffect(uiEvents) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again on
        // return, so navigation is not attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { uiEvent ->
                handleUiEvents(
                    uiEvent = uiEvent,
                    flowNavigator = flowNavigator,
                    topDestinationNavigator = topDestinationNavigator,
                    uiState = uiState,
                )
            }
        }
    }

    (dialogUiState as? SteppedUpAuthContactMethodsViewModel.DialogUiState.Shown)?.let {
        // The dialog is composed only while dialogUiState is Shown, and it draws its title,
        // message and button text from that state. Any other dialog state renders nothing.
        PctyAlertDialog(
            title = it.title.asString(),
            message = it.reason.asString(),
        ) {
            // The single full-width button hands the dismissal decision back to the view model
            // through dialogButtonClick.
            PctyButton(
                text = it.buttonText.asString(),
                buttonType = PctyButtonType.Common.Primary,
                onClick = viewModel::dialogButtonClick,
                width = PctyButtonWidth.Fill,
            )
        }
    }
    // The screen is composed after the dialog in the same pass, so the dialog sits on top of the
    // screen rather than replacing it.
    SteppedUpAuthContactMethodsScreen(uiState, callbacks)
}

@Composable
private fun SteppedUpAuthContactMethodsScreen(
    uiState: SteppedUpAuthContactMethodsViewModel.UiState,
    callbacks: SteppedUpAuthContactMethodsCallbacks,
) {
    // The scaffold owns the loading indicator. It shows it whenever the state is Loading, which is
    // why the Loading branch below draws nothing.
    PctyScaffold(
        modifier = Modifier.testTag(SuaTestIds.ContactMethods.rootView),
        backgroundColor = legacyBackgroundBottomSheet,
        topBar = {
            PctyTopBar(
                isModal = true,
                title = { },
            ) {
                SteppedUpAuthContactMethodsScreenTopBarAction(callbacks)
            }
        },
        bottomBar = {
            PctyBottomBar {
                // The bottom bar is disabled only when the state is Content and
                // isCodeSendingInProgress is true. In Loading state the safe-cast yields null, the
                // comparison gives false, and the bar stays enabled.
                SteppedUpAuthContactMethodsScreenBottomBar(
                    callbacks = callbacks,
                    isDisabled = (uiState as? SteppedUpAuthContactMethodsViewModel.UiState.Content)
                        ?.isCodeSendingInProgress == true
                )
            }
        },
        isLoading = uiState is SteppedUpAuthContactMethodsViewModel.UiState.Loading,
    ) {
        // Content is the only state that produces a body. The selected method, the method list and
        // the three list callbacks are passed down from it.
        when (uiState) {
            is SteppedUpAuthContactMethodsViewModel.UiState.Loading -> {
                /* Loading is handled by PctyScaffold */
            }

            is SteppedUpAuthContactMethodsViewModel.UiState.Content -> {
                ScreenContent(
                    content = uiState,
                    onMethodClick = callbacks.onMethodClick,
                    onMobileModeSelect = callbacks.onMobileModeSelect,
                    onUpdateContactClick = callbacks.onUpdateContactClick
                )
            }
        }
    }
}

@Composable
private fun ScreenContent(
    content: SteppedUpAuthContactMethodsViewModel.UiState.Content,
    onMethodClick: (ContactMethod) -> Unit,
    onMobileModeSelect: (method: SelectedMobileMode, text: String) -> Unit,
    onUpdateContactClick: () -> Unit,
) {
    // The column scrolls vertically, so a long list of contact methods stays reachable even with
    // the fixed top and bottom bars.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_4xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.sua_verification_methods_title),
            modifier = Modifier.padding(
                bottom = spacing.space_xl
            ),
            style = legacyTitle1Regular,
            fontWeight = FontWeight.W300,
        )
        Text(
            text = stringResource(R.string.sua_verification_methods_description),
            modifier = Modifier.padding(
                bottom = spacing.space_3xl
            ),
            style = legacyBody1Regular,
        )

        // The list sits between the description text and the update-contact button, so the button
        // always follows the last card.
        ContactMethods(
            current = content.selectedMethod,
            all = content.contactMethods,
            onMethodClick = onMethodClick,
            onMobileModeSelect = onMobileModeSelect,
        )

        // The update-contact button is centred on its own, while the rest of the column stays
        // start-aligned.
        PctyButton(
            text = stringResource(R.string.sua_verification_methods_update_contact),
            buttonType = PctyButtonType.Common.Tertiary,
            onClick = onUpdateContactClick,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
private fun ContactMethods(
    current: ContactMethod,
    all: List<ContactMethod>,
    onMethodClick: (ContactMethod) -> Unit,
    onMobileModeSelect: (method: SelectedMobileMode, text: String) -> Unit,
) {
    // Selection is decided by equality with current. If current is not in the list, no card is
    // highlighted. If the list holds equal duplicates, each of them is highlighted.
    all.forEach { method ->
        ContactMethod(
            isSelected = method == current,
            contactMethod = method,
            onMethodClick = onMethodClick,
            onMobileModeSelect = onMobileModeSelect,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacing.space_lg)
        )
    }
}

@Composable
private fun ContactMethod(
    isSelected: Boolean,
    contactMethod: ContactMethod,
    onMethodClick: (ContactMethod) -> Unit,
    onMobileModeSelect: (SelectedMobileMode, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label text is the type followed by the masked contact value in parentheses. The type is
    // passed as the substring to restyle: SemiBold, with the rest at W400. For a type of "Email",
    // the label reads "Email (…masked value…)" with "Email" emphasised.
    val type = remember { contactMethod.type }
    val text = rememberModifiedText(
        text = "$type (${contactMethod.maskedContactValue})",
        style = legacyBody2Bold
            .copy(fontWeight = FontWeight.W400)
            .toSpanStyle(),
        substring = type,
        substringModifiedTextStyle = legacyBody2Bold
            .copy(fontWeight = FontWeight.SemiBold)
            .toSpanStyle(),
    )
    // The click modifier comes first and padding last, so the whole card, padding included, reacts
    // to taps. Selected cards use a light gray fill, the heaviest border and the active border
    // colour. Others use the surface colour, the default weight and the inactive colour.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .clickable {
                onMethodClick(contactMethod)
            }
            .background(
                color = if (isSelected) {
                    legacyBackgroundLightGray
                } else {
                    MaterialTheme.colors.surface
                },
                shape = MaterialTheme.shapes.medium,
            )
            .border(
                width = if (isSelected) {
                    borders.weight.heaviest
                } else {
                    borders.weight.default
                },
                color = if (isSelected) {
                    legacyBorderActive
                } else {
                    legacyBorderInactive
                },
                shape = MaterialTheme.shapes.medium,
            )
            .clip(MaterialTheme.shapes.medium)
            .padding(spacing.space_xl)
    ) {
        // The text column takes all remaining width via weight, which pushes the status icon to
        // the trailing edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = text)
            // Only the Mobile variant lets the user change the mode. Phone shows its mode as
            // read-only text, and Email adds nothing under the label.
            when (contactMethod) {
                is ContactMethod.Email -> {
                    /* Do nothing */
                }

                is ContactMethod.Mobile -> {
                    // The switch options follow the order of Mode.entries. The current mode's
                    // position in that list gives selectedIndex, which is -1 if the mode is not
                    // among the entries.
                    val modes = remember { Mode.entries }
                    val context = LocalContext.current
                    // The callback maps the reported index back to a Mode. It then sends the
                    // method paired with that mode, plus the mode's label. The label is resolved
                    // with the captured Context because the callback runs outside composition.
                    PctyTextSwitch(
                        selectedIndex = modes.indexOf(contactMethod.mode),
                        options = modes.map { it.translated.asString() },
                        onCancelSelect = { index ->
                            val mode = modes[index]
                            onMobileModeSelect(
                                SelectedMobileMode(contactMethod, mode),
                                mode.translated.asString(context)
                            )
                        },
                        modifier = Modifier.fillMaxWidth(0.6f)
                    )
                }

                is ContactMethod.Phone -> {
                    // The translated mode label is shown in a smaller footnote style under the
                    // main label.
                    Text(
                        text = contactMethod.mode.translated.asString(),
                        color = legacyGraphite1000,
                        style = legacyFootnoteRegular,
                    )
                }
            }
        }
        // The icon has no content description, so accessibility services skip it and selection is
        // conveyed only visually by this icon.
        Icon(
            painter = painterResource(
                id = if (isSelected) {
                    com.brivivio.zalratra.corepresentation.R.drawable.ic_checkmark
                } else {
                    com.brivivio.zalratra.corepresentation.R.drawable.ic_circle
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(PctyIconSize.Lg.value),
            tint = if (isSelected) {
                legacyTextLinkDefault
            } else {
                legacyBorderInactive
            },
        )
    }
}

@Composable
private fun SteppedUpAuthContactMethodsScreenCanSelectTypePreview() {
    // The sample list has two Phone entries and one Email, so no mode switch is rendered in this
    // preview. The first phone is selected.
    val listOfContactMethods = listOf(
        ContactMethod.Phone(
            "Phone1",
            "xxx-xxx-5555",
            "Work",
        ),
        ContactMethod.Phone(
            "Phone2",
            "xxx-xxx-5555",
            "Home",
        ),
        ContactMethod.Email(
            "xxx-xxx-5555",
            "xxxxx@gmail.com",
            "Email",
        )
    )

    LegacyBrivivioTheme {
        // The content is built inside the theme block, and the no-op callbacks mean taps in the
        // preview change nothing.
        val content = SteppedUpAuthContactMethodsViewModel.UiState.Content(
            contactMethods = listOfContactMethods,
            selectedMethod = listOfContactMethods.first(),
        )
        SteppedUpAuthContactMethodsScreen(
            uiState = content,
            callbacks = SteppedUpAuthContactMethodsCallbacks(
                onCloseButtonClick = { },
                onSendCodeClick = { },
                onMethodClick = { },
                onMobileModeSelect = { _, _ -> },
                onUpdateContactClick = { }
            )
        )
    }
}

@Composable
private fun SteppedUpAuthContactMethodsScreenCannotSelectTypePreview() {
    val listOfContactMethods = listOf(
        ContactMethod.Phone(
            "Phone1",
            "xxx-xxx-5555",
            "Work",
        ),
        ContactMethod.Phone(
            "Phone2",
            "xxx-xxx-5555",
            "Home",
        ),
        ContactMethod.Email(
            "xxx-xxx-5555",
            "xxxxx@gmail.com",
            "Email",
        )
    )

    LegacyBrivivioTheme {
        // This preview differs from the previous one only in selecting the second phone, at index
        // 1. That lets the highlighted card be compared at a different position.
        val content = SteppedUpAuthContactMethodsViewModel.UiState.Content(
            contactMethods = listOfContactMethods,
            selectedMethod = listOfContactMethods[1],
        )
        SteppedUpAuthContactMethodsScreen(
            uiState = content,
            callbacks = SteppedUpAuthContactMethodsCallbacks(
                onCloseButtonClick = { },
                onSendCodeClick = { },
                onMethodClick = { },
                onMobileModeSelect = { _, _ -> },
                onUpdateContactClick = { }
            )
        )
    }
}
