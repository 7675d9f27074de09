/*
 * Shows an employee's record: work contact details always, and supervisor, cost center and job
 * title only when the user is not flagged as a non-employee. EmployeeRecordScreen resolves the
 * view model through Koin, turns its state flows into Compose state and forwards one-off
 * navigation events to the ScreenNavigator. It then hands plain values and callbacks to
 * EmployeeRecordScreenContent, which the previews call directly with sample data, so no view model
 * or Koin scope is needed there. The content picks the title, shows the loading state through the
 * scaffold and builds the rows through EmployeeRecordRowItem, which makes a row clickable only
 * when it has a non-empty value and a click handler.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.sendEmail
import com.brivivio.zalratra.corepresentation.startPhoneCall
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profile.presentation.model.Address
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.domain.model.fullAddress
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar

import kotlinx.coroutines.launch

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun EmployeeRecordScreen(
    navigator: ScreenNavigator,
) {
    // Koin scope the view model is resolved from
    val scope = if (EmployeeRecordViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message if the composition has no
    // ViewModelStoreOwner, since the view model is stored in that owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore returns the same instance on each recomposition
    // for as long as that store lives, instead of creating a new view model each time.
    val viewModel: EmployeeRecordViewModel = resolveViewModel(
        vmClass = EmployeeRecordViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Both flows are collected only while the lifecycle is at least STARTED, and each new value
    // triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isNonEmployee by viewModel.isNonEmployee.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val lifeCycleOwner = LocalLifecycleOwner.current

    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(key1 = viewModel.uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns, so events are not handled while the screen is stopped.
        lifeCycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine of the repeatOnLifecycle scope, so
            // a slow handler does not hold up the collector, and pending handlers are cancelled
            // with that scope.
            viewModel.uiEvent.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is EmployeeRecordViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // The callbacks are remembered against their owners, so the same lambda instances are passed
    // on each recomposition unless the context, navigator or view model changes.
    EmployeeRecordScreenContent(
        uiState = uiState,
        isNonEmployee = isNonEmployee,
        onPhoneNumberClick = remember(context) { context::startPhoneCall },
        onEmailAddressClick = remember(context) { { emailAddress: String -> context.sendEmail(emailAddress) } },
        onNavigateRequest = remember(navigator) { navigator::navigate },
        onBackButtonClick = remember(viewModel) { viewModel::onBackButtonClick },
    )
}

@Composable
fun EmployeeRecordScreenContent(
    uiState: EmployeeRecordViewModel.UiState,
    isNonEmployee: Boolean,
    onPhoneNumberClick: (String) -> Unit,
    onEmailAddressClick: (String) -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // Because remember is keyed on isNonEmployee, the derived title is rebuilt when the flag
    // changes; for example, true gives profile_non_employee_record and false gives
    // profile_employee_record.
    val employeeRecordTitleRes by remember(isNonEmployee) {
        derivedStateOf {
            if (isNonEmployee) {
                R.string.profile_non_employee_record
            } else {
                R.string.profile_employee_record
            }
        }
    }

    // The top bar is drawn in every state, and its back icon and AI assistant button stay usable
    // while loading or after an error. The scaffold's loading indicator is on only for the Loading
    // state.
    PctyScaffold(
        topBar = {
            ProfileTopBar(
                label = stringResource(employeeRecordTitleRes),
                onLeadingIconClick = onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileEmployeeRecord,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        isLoading = uiState is EmployeeRecordViewModel.UiState.Loading,
    ) {
        // Only Content fills the body. A null user name becomes an empty string, so the username
        // row shows no value.
        when (uiState) {
            is EmployeeRecordViewModel.UiState.Content -> {
                ScreenContent(
                    isNonEmployee = isNonEmployee,
                    userName = uiState.userName.orEmpty(),
                    record = uiState.record,
                    onPhoneNumberClick = onPhoneNumberClick,
                    onEmailAddressClick = onEmailAddressClick,
                )
            }
            is EmployeeRecordViewModel.UiState.Error -> {
                // Nothing is shown on error
            }
            is EmployeeRecordViewModel.UiState.Loading -> {
                // Do nothing while loading
            }
        }
    }
}

@Composable
private fun ScreenContent(
    isNonEmployee: Boolean,
    userName: String,
    record: EmployeeRecord,
    onPhoneNumberClick: (String) -> Unit,
    onEmailAddressClick: (String) -> Unit,
) {
    // The whole record scrolls as one column on a gray background, and the test tag lets UI tests
    // find the scrollable container.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .background(legacyMediumGray)
            .testTag(ProfileTestIds.EmployeeRecordScreen.scrollableContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyListHeader(
            startText = stringResource(id = R.string.profile_employee_record_work),
        )
        // The assignment block is shown for employees and non-employees alike.
        EmployeeAssignmentDataRecord(
            userName = userName,
            record = record,
            onPhoneNumberClick = onPhoneNumberClick,
            onEmailAddressClick = onEmailAddressClick,
        )
        // Non-employees get no supervisor, cost center or job title rows.
        if (!isNonEmployee) {
            EmployeeCurrentPositionRecord(record = record)
        }
        // The spacer has no size of its own, so padding on every side makes it the full width and
        // twice space_xl tall. Because background comes before padding, the white fill covers the
        // padded area and closes the list with a white strip.
        Spacer(
            modifier = Modifier
                .background(legacyBackgroundWhite)
                .fillMaxWidth()
                .padding(spacing.space_xl),
        )
    }
}

/**
 * Six rows in a fixed order: ID, username, phone, mobile, email and address. Phone and mobile
 * share the phone callback and email uses the email callback, so these three are drawn in the link
 * style and can be tapped when they have a value.
 */
@Composable
private fun EmployeeAssignmentDataRecord(
    userName: String,
    record: EmployeeRecord,
    onPhoneNumberClick: (String) -> Unit,
    onEmailAddressClick: (String) -> Unit,
) {
    Column {
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_id),
            value = record.id,
        )
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_username),
            value = userName,
        )
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_phone),
            value = record.phone,
            style = linkTextStyle,
            onClick = onPhoneNumberClick,
        )
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_mobile),
            value = record.mobile,
            style = linkTextStyle,
            onClick = onPhoneNumberClick,
        )
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_email),
            value = record.email,
            style = linkTextStyle,
            onClick = onEmailAddressClick,
        )
        // The address row shows the text from the fullAddress() extension and has no click action.
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_address),
            value = record.fullAddress(),
        )
    }
}

/**
 * Supervisor, cost center and job title rows, shown only for employees. The cost center text comes
 * from costCenterValue() on the record, not from a plain field.
 */
@Composable
private fun EmployeeCurrentPositionRecord(
    record: EmployeeRecord,
) {
    Column {
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_supervisor),
            value = record.supervisor,
        )
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_cost_center),
            value = record.costCenterValue(),
        )
        EmployeeRecordRowItem(
            label = stringResource(R.string.profile_employee_record_job_title),
            value = record.jobTitle,
        )
    }
}

/**
 * Default row value style: the list-item subtitle style at regular weight.
 */
private val defaultSubtitleStyle = legacySubtitle1ListItem.copy(fontWeight = FontWeight.W400)

/**
 * Link style for tappable values: the same base style with the link color and 0.5 sp letter
 * spacing.
 */
private val linkTextStyle = legacySubtitle1ListItem.copy(
    color = legacyTextLinkDefault,
    fontWeight = FontWeight.W400,
    letterSpacing = 0.5.sp,
)

/**
 * The label goes in the header slot, value in subtitle and the optional extra text in subtitle2. A
 * click handler is useful only when value is non-empty.
 */
@Composable
fun EmployeeRecordRowItem(
    label: String,
    value: String? = null,
    subtitle: String? = null,
    style: TextStyle = defaultSubtitleStyle,
    onClick: ((String) -> Unit)? = null,
) {
    // The non-empty check also smart-casts value to String, so onClick(value) compiles. For
    // example, a phone value of null or "" gives the plain Modifier, and the row has no ripple and
    // does nothing when tapped.
    val onClickModifier = if (onClick != null && !value.isNullOrEmpty()) {
        Modifier.clickableWithRippleEffect {
            onClick(value)
        }
    } else {
        Modifier
    }

    // The value shows under the label, and the click modifier makes the whole cell clickable.
    PctyListCell(
        header = label,
        modifier = onClickModifier,
        subtitle = value,
        subtitle2 = subtitle,
        style = style,
    )
}

@Preview(showBackground = true)
@Composable
private fun EmployeeRecordRowItemPreview() {
    LegacyBrivivioTheme {
        Column {
            // Shows one row with a value and one with a null value, so both value cases can be
            // compared side by side.
            EmployeeRecordRowItem(
                label = stringResource(R.string.profile_employee_record_phone),
                value = "555 010 0100",
            )

            EmployeeRecordRowItem(
                label = stringResource(R.string.profile_employee_record_mobile),
                value = null,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun EmployeeRecordScreenContentPreview() {
    LegacyBrivivioTheme {
        // Employee preview: isNonEmployee is false, so the employee title and the supervisor, cost
        // center and job title rows all appear.
        EmployeeRecordScreenContent(
            uiState = EmployeeRecordViewModel.UiState.Content(
                userName = "Alex Sample",
                record = EmployeeRecord(
                    id = "EX00234",
                    phone = "555 010 0100",
                    mobile = "555 010 0199",
                    email = "alex.sample@example.com",
                    address1 = "1 Example Street",
                    city = "Sampletown",
                    zipcode = "00000",
                    state = "NY",
                    country = "US",
                    supervisor = "Sam Example",
                    jobTitle = "Type error translator",
                ),
            ),
            isNonEmployee = false,
            onPhoneNumberClick = {},
            onEmailAddressClick = {},
            onNavigateRequest = {},
            onBackButtonClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NonEmployeeRecordScreenContentPreview() {
    LegacyBrivivioTheme {
        // Same record with isNonEmployee set to true, so the non-employee title is used and the
        // position rows are left out.
        EmployeeRecordScreenContent(
            uiState = EmployeeRecordViewModel.UiState.Content(
                userName = "Alex Sample",
                record = EmployeeRecord(
                    id = "EX00234",
                    phone = "555 010 0100",
                    mobile = "555 010 0199",
                    email = "alex.sample@example.com",
                    address1 = "1 Example Street",
                    city = "Sampletown",
                    zipcode = "00000",
                    state = "NY",
                    country = "US",
                    supervisor = "Sam Example",
                    jobTitle = "Type error translator",
                ),
            ),
            isNonEmployee = true,
            onPhoneNumberClick = {},
            onEmailAddressClick = {},
            onNavigateRequest = {},
            onBackButtonClick = {},
        )
    }
}
