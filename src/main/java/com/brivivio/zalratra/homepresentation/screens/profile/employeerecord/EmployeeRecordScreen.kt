/*
 * Shows the signed-in user's employee record: work contact details first, then supervisor, cost
 * center and job title. EmployeeRecordScreen registers the view model in Koin if it is missing,
 * resolves it and collects its state and one-shot events. It passes phone, email and back handlers
 * down to EmployeeRecordScreenContent, which stays stateless and previewable. Content state flows
 * through ScreenContent into the two record sections. Each section builds its rows with
 * EmployeeRecordRowItem, which makes a subtitle clickable only when it is non-empty and has a
 * handler.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.employeerecord

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.sendEmail
import com.brivivio.zalratra.corepresentation.startPhoneCall
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.subtitle1ListItem
import com.brivivio.zalratra.corepresentation.theme.textLinkDefault
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmployeeRecordUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.PersonalProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.fullAddress
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Plain subtitle style used by non-link rows; it is subtitle1ListItem with a lighter weight.
 */
private val defaultSubTitleStyle =
    subtitle1ListItem.copy(
        fontWeight = FontWeight.W400,
    )

/**
 * Link look for phone, mobile and email subtitles. It is applied even when the value is empty or
 * the row is not clickable.
 */
private val linkTextStyle =
    subtitle1ListItem.copy(
        color = textLinkDefault,
        fontWeight = FontWeight.W400,
        letterSpacing = 0.5.sp,
    )

@Composable
fun EmployeeRecordScreen(
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // Register the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(EmployeeRecordViewModel::class)) {
        // The definition is a factory, so each resolution builds a new EmployeeRecordViewModel
        // whose two constructor arguments come from Koin via get(). The containsDefinition guard
        // above keeps recompositions and repeat visits from adding it again.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    this.module.factory {
                        EmployeeRecordViewModel(get(), get())
                    },
                )
            },
        )
    }
    injector.koinApp.koin
    // The chosen scope is what koinViewModel resolves the view model from, so it decides which
    // Koin scope supplies its dependencies.
    val scope =
        if (EmployeeRecordViewModel::class is GlobalViewModel) {
            injector.globalScope
        } else {
            injector.userSessionScope
        }
    val viewModel = koinViewModel<EmployeeRecordViewModel>(scope = scope)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val uiEvent = viewModel.uiEvent
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow. It is cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                // Any other event type is ignored here.
                if (event is EmployeeRecordViewModel.UiEvent.NavigateUp) {
                    navigator.navigateUp()
                }
            }
        }
    }
    // Phone and email taps go straight to the Context helpers. The back tap goes to the view
    // model, so navigation here happens only through a NavigateUp event collected above.
    EmployeeRecordScreenContent(
        injector = injector,
        uiState = uiState,
        onPhoneNumberClick = { context.startPhoneCall(it) },
        onEmailAddressClick = { context.sendEmail(it) },
        onBackButtonClick = viewModel::onBackButtonClick,
    )
}

@Composable
internal fun EmployeeRecordScreenContent(
    injector: Injector,
    uiState: EmployeeRecordViewModel.UiState,
    onPhoneNumberClick: (String) -> Unit,
    onEmailAddressClick: (String) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // The scaffold's loading flag is derived only from the Loading state. Error and Loading both
    // leave the content area empty.
    PctyScaffold(
        topBar = {
            PctyProfileTopBar(
                title = stringResource(id = R.string.profile_employee_record_view_employee_record),
                onBackButtonClick = onBackButtonClick,
            )
        },
        isLoading = uiState is EmployeeRecordViewModel.UiState.Loading,
        injector = injector,
        content = {
            when (uiState) {
                is EmployeeRecordViewModel.UiState.Content -> {
                    ScreenContent(
                        model = uiState.value,
                        onPhoneNumberClick = onPhoneNumberClick,
                        onEmailAddressClick = onEmailAddressClick,
                    )
                }

                is EmployeeRecordViewModel.UiState.Error -> {
                }

                is EmployeeRecordViewModel.UiState.Loading -> {
                }
            }
        },
    )
}

@Composable
private fun ScreenContent(
    model: UserProfileUiModel,
    onPhoneNumberClick: (String) -> Unit,
    onEmailAddressClick: (String) -> Unit,
) {
    // The column fills the screen and scrolls vertically. Its medium gray background shows behind
    // and between the list cells.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(mediumGray),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyListHeader(
            title = stringResource(id = R.string.profile_employee_record_view_work),
        )
        // When personal is null, only the "Work" header is shown.
        model.personal?.let { personal ->
            EmployeeAssignmentDataRecord(
                model = personal,
                onPhoneNumberClick = onPhoneNumberClick,
                onEmailAddressClick = onEmailAddressClick,
            )
            // The position rows and the trailing spacer need a non-null employeeRecord. The
            // assignment rows above are still drawn without one, with null subtitles.
            personal.employeeRecord?.let { EmployeeRecord ->
                EmployeeCurrentPositionRecord(
                    model = EmployeeRecord,
                )
                // Adds a white strip of dimen_4 padding below the last row.
                Spacer(
                    modifier =
                        Modifier
                            .background(backgroundWhite)
                            .fillMaxWidth()
                            .padding(dimensionResource(id = R.dimen.dimen_4)),
                )
            }
        }
    }
}

@Composable
private fun EmployeeAssignmentDataRecord(
    model: PersonalProfileUiModel,
    onPhoneNumberClick: (String) -> Unit,
    onEmailAddressClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every subtitle in this section goes through the nullable employeeRecord, so a missing
        // record yields rows with no values rather than hiding them.
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_id),
            subtitle = model.employeeRecord?.id,
        )
        // Phone and mobile share the same call handler. The tapped row's own number is what gets
        // passed.
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_phone),
            subtitle = model.employeeRecord?.phone,
            subTitleStyle = linkTextStyle,
            onSubTitleClick = onPhoneNumberClick,
        )
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_mobile),
            subtitle = model.employeeRecord?.mobile,
            subTitleStyle = linkTextStyle,
            onSubTitleClick = onPhoneNumberClick,
        )
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_email),
            subtitle = model.employeeRecord?.email,
            subTitleStyle = linkTextStyle,
            onSubTitleClick = onEmailAddressClick,
        )
        // The address comes from the fullAddress extension, not from a single field, and it is not
        // clickable.
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_address),
            subtitle = model.employeeRecord?.fullAddress(),
        )
    }
}

@Composable
private fun EmployeeCurrentPositionRecord(model: EmployeeRecordUiModel) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_supervisor),
            subtitle = model.supervisor,
        )
        // The cost center text is computed by costCenterValue() on the model, not read from a
        // field.
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_cost_center),
            subtitle = model.costCenterValue(),
        )
        EmployeeRecordRowItem(
            title = stringResource(id = R.string.profile_employee_record_view_job_title),
            subtitle = model.jobTitle,
        )
    }
}

/**
 * A single labelled row. subtitle2 is passed through to PctyListCell, but no caller in this file
 * sets it.
 */
@Composable
internal fun EmployeeRecordRowItem(
    title: String,
    subtitle: String? = null,
    subtitle2: String? = null,
    subTitleStyle: TextStyle = defaultSubTitleStyle,
    onSubTitleClick: ((String) -> Unit)? = null,
) {
    // Only a non-empty subtitle with a click handler is clickable
    val modifier =
        if (onSubTitleClick != null && !subtitle.isNullOrEmpty()) {
            Modifier.clickableWithRippleEffect(
                onClick = remember(onSubTitleClick, subtitle) { { onSubTitleClick(subtitle) } },
            )
        } else {
            Modifier
        }
    // Arguments are positional, so their order must match PctyListCell's parameter order.
    PctyListCell(
        title,
        modifier,
        subtitle,
        subtitle2,
        subTitleStyle,
    )
}

@Preview
@Composable
private fun EmployeeRecordRowItemPreview() {
    BrivivioTheme {
        // Preview of a long subtitle with no click handler, so it renders in the plain style and
        // is not clickable.
        EmployeeRecordRowItem(
            title = "The job titlue",
            subtitle = "Software Engineer SUPER Duper Developer",
        )
    }
}

@Preview
@Composable
private fun EmployeeRecordScreenContentPreview() {
    BrivivioTheme {
        // Preview of the Content state built from a default UserProfileUiModel, passing the
        // Injector object itself and no-op callbacks.
        EmployeeRecordScreenContent(
            injector = Injector,
            onBackButtonClick = {},
            onPhoneNumberClick = {},
            onEmailAddressClick = {},
            uiState =
                EmployeeRecordViewModel.UiState.Content(
                    UserProfileUiModel(),
                ),
        )
    }
}
