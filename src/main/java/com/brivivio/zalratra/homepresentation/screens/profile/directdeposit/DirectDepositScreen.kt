/*
 * Draws the profile's direct deposit screen. It resolves a DirectDepositViewModel from Koin,
 * registering its factory first when no definition exists, and collects the view model's UiState
 * as Compose state. The stateless DirectDepositScreenContent turns that state into a scaffold with
 * a top bar, an add button and either a list of bank account rows or an empty message, plus an
 * error dialog when the state asks for one. User taps go to the view model as callbacks, and the
 * view model answers through uiEvent, which the screen turns into back navigation or navigation to
 * a direction. The previews pass fixed UiState values to the content to show the empty, loading,
 * error and list cases.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.blue300
import com.brivivio.zalratra.corepresentation.theme.body1Bold
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.grayBackground
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle1ListItem
import com.brivivio.zalratra.corepresentation.theme.subtitle2ListItem
import com.brivivio.zalratra.corepresentation.theme.textDark
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.white_75
import com.brivivio.zalratra.homeapi.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.DirectDepositUiData
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.scope.Scope

/**
 * Built once at file level from the theme's bold body style, so recomposition reuses it; it styles
 * only the optional nickname line of a bank account row.
 */
private val bankAccountRecordTitleStyle = body1Bold.copy(
    color = textDark,
    fontWeight = FontWeight.SemiBold
)

/**
 * Shared by the bank name line and the account number line of each row, with normal weight and 0.4
 * sp letter spacing over the list item subtitle style.
 */
private val bankAccountRecordSubTitleStyle = subtitle1ListItem.copy(
    color = textDark,
    fontWeight = FontWeight.Normal,
    letterSpacing = 0.4.sp
)

/**
 * Connects view model and content: state flows down, callbacks flow up, and UiEvent values become
 * calls on navigator or resultBackNavigator. The Koin lookup and registration below run inside
 * composition, so they repeat on every recomposition of this function.
 */
@Composable
fun DirectDepositScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    resultBackNavigator: ResultBackNavigator<DirectDepositNavigationResult>
) {
    // Register the view model factory on demand if no module provides it yet
    if (!injector.koinApp.koin.containsDefinition(DirectDepositViewModel::class)) {
        // Because this block runs on each recomposition, the containsDefinition check above keeps
        // it to a single registration; later passes skip it once the definition exists.
        injector.modules(
            module {
                // factoryOf builds the view model from its constructor reference, with Koin
                // resolving each constructor parameter from the graph.
                module.factoryOf(::DirectDepositViewModel)
            }
        )
    }
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // holds, the user session scope otherwise.
    val scope: Scope = if (DirectDepositViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // Must come after the registration above, or Koin would have no definition to resolve
    // DirectDepositViewModel from.
    val viewModel = koinViewModel<DirectDepositViewModel>(scope = scope)
    // Each new UiState emitted by the view model recomposes this screen with the new value.
    val state by viewModel.uiState.collectAsState()

    // System back goes straight to resultBackNavigator, while the top bar's back button goes
    // through viewModel.onBackButtonClick, so the two paths can differ in what the view model does
    // first.
    BackHandler {
        resultBackNavigator.navigateBack()
    }

    val uiEvent = viewModel.uiEvent
    // Keyed on the flow instance, so collection starts once, restarts only if uiEvent becomes a
    // different object, and is cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            when (event) {
                is DirectDepositViewModel.UiEvent.NavigateBack -> resultBackNavigator.navigateBack()
                is DirectDepositViewModel.UiEvent.NavigateTo -> navigator.navigate(event.direction)
            }
        }
    }

    // Passes the view model's onReenterScreen to ScreenLifecycleObserver as its onReenter
    // callback.
    ScreenLifecycleObserver(
        onReenter = viewModel::onReenterScreen
    )

    // The content gets only plain state and lambdas, never the view model, which lets the previews
    // below drive it with handmade UiState values.
    DirectDepositScreenContent(
        injector = injector,
        state = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onAddAccountButtonClick = viewModel::onAddAccountButtonClick,
        onErrorDialogButtonClick = viewModel::onErrorDialogButtonClick
    )
}

/**
 * Renders one UiState snapshot. The error dialog is drawn alongside the scaffold, not instead of
 * it, and the body branch depends only on bankAccounts: null draws no body, empty draws the empty
 * message, any other list draws rows.
 */
@Composable
private fun DirectDepositScreenContent(
    injector: Injector,
    state: DirectDepositViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onAddAccountButtonClick: () -> Unit,
    onErrorDialogButtonClick: () -> Unit
) {
    // Shown for as long as isError stays true; closing it depends on onErrorDialogButtonClick
    // making the view model emit a state with isError false.
    if (state.isError) {
        PctyAlertDialog(
            buttons = {
                FilledPrimaryTextSecondaryButtons(
                    false,
                    primaryText = stringResource(id = CorePresentationR.string.ok),
                    onPrimaryButtonClick = onErrorDialogButtonClick
                )
            },
            title = stringResource(id = CorePresentationR.string.verification_screen_error_dialog_general_title),
            text = state.errorMessage.asString()
        )
    }

    // The loading flag is handed to PctyScaffold as is, and the body below is still composed
    // whatever its value.
    PctyScaffold(
        topBar = {
            PctyProfileTopBar(
                title = stringResource(id = CorePresentationR.string.profile_profile_view_direct_deposit),
                onBackButtonClick = onBackButtonClick
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddAccountButtonClick,
                shape = MaterialTheme.shapes.large,
                backgroundColor = blue300
            ) {
                // Decorative icon tinted with white_75; the button carries no text label.
                Image(
                    painter = painterResource(id = CorePresentationR.drawable.ic_add),
                    colorFilter = ColorFilter.tint(white_75),
                    contentDescription = null
                )
            }
        },
        injector = injector,
        loading = state.isLoading
    ) {
        // A null list, as in the loading and error previews, leaves the scaffold body empty.
        // isEmptyBankAccount is not read here, so the empty message depends on the list being
        // empty, not on that flag.
        state.bankAccounts?.let { bankAccounts ->
            if (bankAccounts.isNotEmpty()) {
                // Gray column holding a section header, a divider and the list panel, stacked from
                // the top.
                Column(
                    modifier = Modifier
                        .background(grayBackground)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = CorePresentationR.dimen.dimen_4),
                            vertical = dimensionResource(id = CorePresentationR.dimen.dimen_2)
                        ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = stringResource(id = CorePresentationR.string.profile_direct_deposit_view_bank_accounts),
                            color = textLight,
                            style = subtitle2ListItem
                        )
                    }
                    // Drawn in the list panel's background color, so it blends into the panel edge
                    // below the header.
                    Divider(
                        Modifier.fillMaxWidth(),
                        color = backgroundBottomSheet,
                    )
                    // Only the list area gets the bottom sheet background; the header above stays
                    // on the gray column background.
                    Box(
                        Modifier
                            .background(backgroundBottomSheet)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Lazy, so rows are composed only as they scroll into view.
                        LazyColumn(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(id = CorePresentationR.dimen.dimen_4),
                                vertical = dimensionResource(id = CorePresentationR.dimen.dimen_2)
                            )
                        ) {
                            // orEmpty only gives items a non-null list; inside this branch the
                            // list is already known to be non-empty, so every account gets one
                            // BankAccountContent row.
                            items(state.bankAccounts.orEmpty()) { bankAccount ->
                                BankAccountContent(bankAccount)
                            }
                        }
                    }
                }
            } else {
                // Reached when the list is present but holds no accounts, e.g. the emptyList() in
                // EmptyDepositScreenPreview.
                NoBankAccountContent()
            }
        }
    }
}

@Composable
private fun NoBankAccountContent() {
    // The image and the text each take weight 1f, so they split the free height equally, with xl
    // spacing between them and the group centered vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = CorePresentationR.dimen.dimen_12)),
        verticalArrangement = Arrangement.spacedBy(
            space = MaterialTheme.spacing.xl,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.image_direct_deposit_empty),
            contentDescription = null,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = stringResource(R.string.profile_no_direct_deposit_acc_message),
            modifier = Modifier.weight(1f),
            color = textLight,
            textAlign = TextAlign.Center,
            style = body1Regular
        )
    }
}

/**
 * Shows the empty state on its own, outside the scaffold.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun NoBankAccountContentPreview() {
    BrivivioTheme {
        NoBankAccountContent()
    }
}

/**
 * One account row: an optional nickname, then the bank and masked account lines. Other fields of
 * DirectDepositUiData, such as percent and amount, are not drawn here.
 */
@Composable
private fun BankAccountContent(data: DirectDepositUiData) {
    Column(
        modifier = Modifier.padding(vertical = dimensionResource(id = CorePresentationR.dimen.dimen_0_5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Null and empty nicknames both skip the title, so such a row starts with the bank line; a
        // nickname of "" gives a two-line row.
        data.nickName.takeIf { !it.isNullOrEmpty() }?.let { name ->
            Text(
                text = name,
                style = bankAccountRecordTitleStyle
            )
        }
        // A null bank still draws an empty line in the subtitle style, so the account number line
        // keeps its position.
        Text(
            text = data.bank ?: "",
            style = bankAccountRecordSubTitleStyle
        )
        // Shows the result of maskedAccountNumber() rather than the raw accountNumber field.
        Text(
            text = data.maskedAccountNumber(),
            style = bankAccountRecordSubTitleStyle
        )
    }
}

/**
 * The nickname here is non-empty, so the row shows all three lines.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun BankAccountContentPreview() {
    BrivivioTheme {
        BankAccountContent(
            DirectDepositUiData(
                id = "01",
                nickName = "My Chase Account",
                bank = "BB&T",
                accountNumber = "92333434",
                all = true,
                percent = 0,
                amount = "0"
            )
        )
    }
}

/**
 * emptyList() makes the content take the NoBankAccountContent branch.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun EmptyDepositScreenPreview() {
    BrivivioTheme {
        DirectDepositScreenContent(
            injector = previewScopedInjector(),
            state = DirectDepositViewModel.UiState(
                isLoading = false,
                isError = false,
                errorMessage = null,
                isEmptyBankAccount = true,
                bankAccounts = emptyList()
            ),
            onBackButtonClick = {},
            onAddAccountButtonClick = {},
            onErrorDialogButtonClick = {},
        )
    }
}

/**
 * isLoading is true and bankAccounts is null, so only the scaffold's loading state and its chrome
 * appear, with no body.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun LoadingDepositScreenPreview() {
    BrivivioTheme {
        DirectDepositScreenContent(
            injector = previewScopedInjector(),
            state = DirectDepositViewModel.UiState(
                isLoading = true,
                isError = false,
                errorMessage = null,
                isEmptyBankAccount = false,
                bankAccounts = null
            ),
            onBackButtonClick = {},
            onAddAccountButtonClick = {},
            onErrorDialogButtonClick = {},
        )
    }
}

/**
 * isError is true and bankAccounts is null, so the dialog shows over an empty scaffold body.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun ErrorDepositScreenPreview() {
    BrivivioTheme {
        DirectDepositScreenContent(
            injector = previewScopedInjector(),
            state = DirectDepositViewModel.UiState(
                isLoading = false,
                isError = true,
                errorMessage = StringResource("Something went wrong, please try again."),
                isEmptyBankAccount = false,
                bankAccounts = null
            ),
            onBackButtonClick = {},
            onAddAccountButtonClick = {},
            onErrorDialogButtonClick = {},
        )
    }
}

/**
 * One account, so the list draws exactly one row; its percent and amount are not shown by
 * BankAccountContent.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun OneBankAccountDepositScreenPreview() {
    BrivivioTheme {
        DirectDepositScreenContent(
            injector = previewScopedInjector(),
            state = DirectDepositViewModel.UiState(
                isLoading = false,
                isError = false,
                errorMessage = null,
                isEmptyBankAccount = false,
                bankAccounts = listOf(
                    DirectDepositUiData(
                        id = "0000000000",
                        nickName = "Checking",
                        bank = "BOA",
                        accountNumber = "4568789524578645 7895",
                        all = false,
                        percent = 0,
                        amount = "$ 500.0"
                    )
                )
            ),
            onBackButtonClick = {},
            onAddAccountButtonClick = {},
            onErrorDialogButtonClick = {},
        )
    }
}

/**
 * Two accounts give two rows in list order; their differing percent and amount values do not
 * change what a row shows.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
private fun TwoBankAccountsDepositScreenPreview() {
    BrivivioTheme {
        DirectDepositScreenContent(
            injector = previewScopedInjector(),
            state = DirectDepositViewModel.UiState(
                isLoading = false,
                isError = false,
                errorMessage = null,
                isEmptyBankAccount = false,
                bankAccounts = listOf(
                    DirectDepositUiData(
                        id = "99",
                        nickName = "Checking",
                        bank = "BOA",
                        accountNumber = "ACC BOA",
                        all = false,
                        percent = 20,
                        amount = "$ 500.0"
                    ),
                    DirectDepositUiData(
                        id = "88",
                        nickName = "Saving",
                        bank = "Bank Of Maldiv",
                        accountNumber = "ACC Bank Of Maldiv",
                        all = false,
                        percent = 10,
                        amount = "$ 700.0"
                    )
                )
            ),
            onBackButtonClick = {},
            onAddAccountButtonClick = {},
            onErrorDialogButtonClick = {},
        )
    }
}
