/*
 * Renders the stepped-up authentication step where the user picks which contact method receives a
 * verification code. The internal entry composable resolves its view model through Koin and
 * collects the screen state and the dialog state. It forwards one-shot events to the two
 * navigators only while the lifecycle is at least STARTED. It then hands a state snapshot and a
 * callbacks bundle to a private stateless overload, which previews can also drive with plain data.
 * Each contact method is drawn as a tappable card. Mobile methods add a switch for the delivery
 * mode, and the chosen mode is reported back together with its translated label.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.rememberModifiedText
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.toggle.PctyTextSwitch
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.*
import com.brivivio.zalratra.designsystem.legacy.theme.*
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.*
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod
import com.brivivio.zalratra.securityareaimpl.domain.model.Mode
import com.brivivio.zalratra.securityareaimpl.domain.model.SelectedMobileMode
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SuaTestIds
import com.brivivio.zalratra.securityarea.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@OptIn(KoinInternalApi::class)
@Composable
internal fun SteppedUpAuthContactMethodsScreen(
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator,
) {
    // Picks the Koin scope used to resolve the view model: the global scope when the check passes,
    // otherwise the user-session scope.
    val scope = if (SteppedUpAuthContactMethodsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with this message when nothing in the composition provides a ViewModelStoreOwner,
    // because both the store and the default extras passed below come from it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolves the view model against the owner's ViewModelStore, so recompositions reuse the
    // stored instance instead of creating a new one. The null arguments leave the remaining
    // optional lookup inputs unset.
    val viewModel: SteppedUpAuthContactMethodsViewModel = resolveViewModel(
        SteppedUpAuthContactMethodsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    // Both flows are collected only while the lifecycle is at least STARTED, and each emission
    // recomposes whatever reads the resulting State's value.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val dialogUiState = viewModel.dialogUiState.collectAsStateWithLifecycle()

    // The bundle is rebuilt on every recomposition from method references, so each callback still
    // goes straight to the view model.
    val callbacks = SteppedUpAuthContactMethodsCallbacks(
        onBackButtonClick = viewModel::onBackButtonClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onSendCodeClick = viewModel::onSendCodeClick,
        onMethodClick = viewModel::onMethodClick,
        onMobileModeSelect = viewModel::onMobileModeSelect,
        onUpdateContactClick = viewModel::onUpdateContactClick,
    )

    // The effect is keyed on the event flow instance, so it restarts only if the view model
    // exposes a different flow.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collector when the screen drops below STARTED and starts a
        // fresh one on return, so navigation events are not handled while the screen is in the
        // background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Receives the live uiState State rather than a value copy, so event handling can read
            // the screen state current at the moment the event arrives.
            EventObservingEffectLaunch(
                source = uiEvent,
                flowNavigator = flowNavigator,
                topDestinationNavigator = topDestinationNavigator,
                uiStateDelegate = uiState,
            ).collectIn(this)
        }
    }

    (dialogUiState.value as? SteppedUpAuthContactMethodsViewModel.DialogUiState.Shown)?.let { dialog ->
        PctyAlertDialog(title = dialog.title.asString(), text = dialog.reason.asString(), buttons = {
            PctyButton(
                text = dialog.buttonText.asString(),
                onClick = OnDialogDismissReference(viewModel),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
            )
        })
    }

    // The alert above is drawn only while the dialog state is the Shown variant, and its single
    // button dismisses through the view model. The screen itself always renders underneath, and it
    // gets a fresh value whenever the state flow emits.
    SteppedUpAuthContactMethodsScreen(
        uiState = uiState.value,
        callbacks = callbacks,
    )
}

/**
 * Stateless variant that depends only on its arguments. Both previews and the entry point share
 * it.
 */
@Composable
private fun SteppedUpAuthContactMethodsScreen(
    uiState: SteppedUpAuthContactMethodsViewModel.UiState,
    callbacks: SteppedUpAuthContactMethodsCallbacks,
) {
    // System back goes to the same handler as the view model's back action, while the top bar's
    // close button calls the separate close handler.
    BackHandler(onBack = callbacks.onBackButtonClick)

    // The scaffold shows its loading state only for UiState.Loading; every other state shows the
    // content.
    PctyScaffold(
        modifier = Modifier.testTag(SuaTestIds.ContactMethods.rootView),
        isLoading = uiState is SteppedUpAuthContactMethodsViewModel.UiState.Loading,
        backgroundColor = legacyBackgroundBottomSheet,
        topBar = {
            PctyTopBar(labelContent = {
                Text(stringResource(R.string.sua_verification_step_title))
            }, endAction = {
                PctyTopBarCloseButton(onClick = { callbacks.onCloseButtonClick() })
            })
        },
        bottomBar = {
            PctyBottomBar {
                // The send-code button is present in every state. Its spinner shows only when the
                // state is Content with isCodeSendingInProgress set; in Loading the safe cast
                // yields null and the comparison gives false.
                PctyButton(
                    text = stringResource(R.string.sua_verification_methods_cta_button_text),
                    onClick = callbacks.onSendCodeClick,
                    type = PctyButtonType.Common.Primary,
                    isLoading = (uiState as? SteppedUpAuthContactMethodsViewModel.UiState.Content)?.isCodeSendingInProgress == true,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    ) {
        // Loading deliberately draws no body, leaving the scaffold's loading state as the only
        // visual.
        when (uiState) {
            is SteppedUpAuthContactMethodsViewModel.UiState.Loading -> {

            }

            is SteppedUpAuthContactMethodsViewModel.UiState.Content -> {
                // The generic callbacks are passed under names specific to contact methods.
                ScreenContent(
                    uiState,
                    onPhoneNumberVerificationMethodClick = callbacks.onMethodClick,
                    onPhoneNumberDeliveryMethodSelected = callbacks.onMobileModeSelect,
                    onUpdateContactsClick = callbacks.onUpdateContactClick
                )
            }
        }
    }
}

/**
 * Scrollable body: a title, a description, the list of method cards and a centred button for
 * updating contact details.
 */
@Composable
private fun ScreenContent(
    screenData: SteppedUpAuthContactMethodsViewModel.UiState.Content,
    onPhoneNumberVerificationMethodClick: (contactMethod: ContactMethod) -> Unit,
    onPhoneNumberDeliveryMethodSelected: (SelectedMobileMode, String) -> Unit,
    onUpdateContactsClick: () -> Unit,
) {
    // verticalScroll is applied before padding, so the padding scrolls together with the content
    // instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_4xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.sua_verification_methods_title),
            modifier = Modifier.padding(bottom = spacing.space_xl),
            style = legacyTitle1Regular,
            fontWeight = FontWeight.W300
        )

        Text(
            text = stringResource(id = R.string.sua_verification_methods_description),
            modifier = Modifier.padding(bottom = spacing.space_3xl),
            style = legacyBody1Regular
        )

        ContactMethods(
            selectedContactMethod = screenData.selectedMethod,
            contactMethods = screenData.contactMethods,
            onPhoneNumberVerificationMethodClick = onPhoneNumberVerificationMethodClick,
            onPhoneNumberDeliveryMethodSelected = onPhoneNumberDeliveryMethodSelected
        )

        // Align overrides the column's Start alignment for this one button only.
        PctyButton(
            text = stringResource(id = R.string.sua_verification_methods_update_contact),
            type = PctyButtonType.Common.Tertiary,
            onClick = onUpdateContactsClick,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
private fun ContactMethods(
    selectedContactMethod: ContactMethod,
    contactMethods: List<ContactMethod>,
    onPhoneNumberVerificationMethodClick: (contactMethod: ContactMethod) -> Unit,
    onPhoneNumberDeliveryMethodSelected: (SelectedMobileMode, String) -> Unit,
) {
    // One card per method, in list order. A card is marked selected when it equals
    // selectedContactMethod under ==. An empty list draws no cards, and a selected method that is
    // not in the list leaves every card unselected.
    contactMethods.forEach { contactMethod ->
        ContactMethod(
            isSelected = selectedContactMethod == contactMethod,
            contactMethod = contactMethod,
            onMethodClick = onPhoneNumberVerificationMethodClick,
            onMobileModeSelected = onPhoneNumberDeliveryMethodSelected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacing.space_lg)
        )
    }
}

/**
 * Card for a single method. The label reads "type (masked value)", for example "Work
 * (xxx-xxx-5555)" with "Work" in a heavier weight. Phone cards add a mode line, mobile cards add a
 * mode switch, and every card ends with a selection indicator.
 */
@Composable
private fun ContactMethod(
    isSelected: Boolean,
    contactMethod: ContactMethod,
    onMethodClick: (ContactMethod) -> Unit,
    onMobileModeSelected: (SelectedMobileMode, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Cached with remember without keys, so it is read once for this position in the composition.
    val type = remember { contactMethod.type }
    // The type part is emphasized within "type (masked value)"
    val contactMethodText = rememberModifiedText(
        "$type (${contactMethod.maskedContactValue})",
        legacyBody2Bold.copy(fontWeight = FontWeight.W400).toSpanStyle(),
        type,
        legacyBody2Bold.copy(fontWeight = FontWeight.SemiBold).toSpanStyle(),
    )

    // clickable comes first, so the whole card, padding included, reacts to taps. Background,
    // border and clip all use the same medium shape so the corners match. A selected card gets the
    // light gray fill with the heaviest active border; an unselected card gets the surface colour
    // with the default inactive border.
    Row(
        modifier = modifier
            .clickable { onMethodClick(contactMethod) }
            .background(
                color = if (isSelected) legacyBackgroundLightGray else MaterialTheme.colors.surface,
                shape = MaterialTheme.shapes.medium
            )
            .border(
                width = if (isSelected) borders.weight.heaviest else borders.weight.default,
                color = if (isSelected) legacyBorderActive else legacyBorderInactive,
                shape = MaterialTheme.shapes.medium
            )
            .clip(MaterialTheme.shapes.medium)
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take the width left over after the icon, which keeps the
        // icon at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start
        ) {
            Text(contactMethodText)

            // Phone shows its mode as fixed text, Mobile shows an editable switch, and any other
            // subtype, such as the previews' Email, shows only the label.
            when (contactMethod) {
                is ContactMethod.Phone -> {
                    Text(
                        text = contactMethod.mode.translated.asString(),
                        style = legacyFootnoteRegular,
                        color = legacyGraphite1000,
                    )
                }

                is ContactMethod.Mobile -> {
                    // The order of Mode.entries sets both the order of the switch items and the
                    // mapping from a tapped index back to a mode.
                    val values = remember { Mode.entries }
                    // Captured here because the selection lambda runs outside composition, where
                    // the label is resolved through the context overload of asString.
                    val context = LocalContext.current
                    // The switch spans 60% of the text column's width. Its handler is rebuilt only
                    // when the modes, the callback, the method or the context change.
                    PctyTextSwitch(
                        modifier = Modifier.fillMaxWidth(0.6f),
                        selectedIndex = values.indexOf(contactMethod.mode),
                        switchItems = values.map { it.translated.asString() },
                        onSelectionChange = remember(values, onMobileModeSelected, contactMethod, context) {
                            { index ->
                                val newMode = values[index]
                                // For example, tapping index 1 selects Mode.entries[1]. The
                                // callback then receives this card's method paired with that mode,
                                // plus the mode's translated label.
                                onMobileModeSelected(
                                    SelectedMobileMode(
                                        contactMethod = contactMethod,
                                        mode = newMode,
                                    ),
                                    newMode.translated.asString(context),
                                )
                            }
                        },
                    )
                }

                else -> {
                }
            }
        }

        // A filled checkmark in the link colour marks the selected card, and an outline circle in
        // the inactive border colour marks the others. With a null content description, screen
        // readers skip the icon.
        Icon(
            painter = painterResource(
                if (isSelected) {
                    DesignSystemR.drawable.ic_checkmark
                } else {
                    DesignSystemR.drawable.ic_circle
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(PctyIconSize.Lg.value),
            tint = if (isSelected) {
                legacyTextLinkDefault
            } else {
                legacyBorderInactive
            }
        )
    }
}

/**
 * Preview with the first phone, "Work", selected. Neither preview contains a Mobile method, so no
 * mode switch appears in either.
 */
@Preview("Can Select To")
@Composable
private fun SteppedUpAuthContactMethodsScreenCanSelectTypePreview() {
    // The Email entry is built positionally, with its arguments following the constructor's
    // parameter order.
    val contactMethods = listOf(
        ContactMethod.Phone(
            id = "Phone1",
            maskedContactValue = "xxx-xxx-5555",
            type = "Work",
        ),
        ContactMethod.Phone(
            id = "Phone2",
            maskedContactValue = "xxx-xxx-5555",
            type = "Home",
        ),
        ContactMethod.Email(
            "xxx-xxx-5555",
            "xxxxx@gmail.com",
            "Email"
        )
    )

    // Wraps the screen in the legacy theme so the colours, shapes and type styles it uses are
    // available in the preview.
    LegacyBrivivioTheme {
        SteppedUpAuthContactMethodsScreen(
            uiState = SteppedUpAuthContactMethodsViewModel.UiState.Content(
                contactMethods,
                selectedMethod = contactMethods.first(),
            ),
            callbacks = SteppedUpAuthContactMethodsCallbacks(
                onBackButtonClick = {},
                onCloseButtonClick = {},
                onUpdateContactClick = {},
                onMethodClick = {},
                onMobileModeSelect = { _, _ -> },
                onSendCodeClick = {},
            ),
        )
    }
}

/**
 * Same data as the preview above, with the second phone, "Home", selected instead.
 */
@Preview("Cannot Select To")
@Composable
private fun SteppedUpAuthContactMethodsScreenCannotSelectTypePreview() {
    val contactMethods =
        listOf(
            ContactMethod.Phone(id = "Phone1", maskedContactValue = "xxx-xxx-5555", type = "Work"),
            ContactMethod.Phone(id = "Phone2", maskedContactValue = "xxx-xxx-5555", type = "Home"),
            ContactMethod.Email(
                "xxx-xxx-5555", "xxxxx@gmail.com",
                "Email"
            )
        )

    // Uses the same legacy theme wrapper as the first preview, so only the selected index differs
    // between the two.
    LegacyBrivivioTheme {
        SteppedUpAuthContactMethodsScreen(
            uiState = SteppedUpAuthContactMethodsViewModel.UiState.Content(
                contactMethods,
                selectedMethod = contactMethods[1],
            ),
            callbacks = SteppedUpAuthContactMethodsCallbacks(
                onBackButtonClick = {},
                onCloseButtonClick = {},
                onUpdateContactClick = {},
                onMethodClick = {},
                onMobileModeSelect = { _, _ -> },
                onSendCodeClick = {},
            ),
        )
    }
}
