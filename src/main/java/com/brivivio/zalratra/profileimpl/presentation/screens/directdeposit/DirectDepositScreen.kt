/*
 * Shows the user's direct deposit bank accounts and connects that screen to its view model and
 * navigation. DirectDepositScreen resolves the view model from Koin and collects its UI state and
 * one-shot events. It hands the state and the view model's click handlers to
 * DirectDepositScreenContent, which draws only from what it is given. That content shows an error
 * dialog, a top bar with an AI assistant button, a floating add button, and a body that is either
 * a list of accounts or an empty state. Navigation events from the view model either pop back with
 * a result or push a new destination.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyGrayBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.profileimpl.R
import com.brivivio.zalratra.profileimpl.domain.model.DirectDepositBankAccountData
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import com.ramcosta.composedestinations.result.ResultBackNavigator

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.designsystem.R as designsystemR
import com.brivivio.zalratra.profile.R as profileR

@Composable
fun DirectDepositScreen(
    navigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<DirectDepositNavigationResult>,
) {
    // Chooses which Koin scope resolves the view model, the global scope or the user session
    // scope, before the view model is created.
    val scope: Scope = if (DirectDepositViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Resolution needs a ViewModelStoreOwner from the composition, so a missing one fails fast
    // with an IllegalStateException carrying this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Tying the view model to the owner's ViewModelStore means recompositions and configuration
    // changes reuse the same instance instead of creating a new one.
    val viewModel: DirectDepositViewModel = resolveViewModel(
        vmClass = DirectDepositViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Collection with lifecycle stops while the screen is below STARTED, so state changes made in
    // the background are picked up on return.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // System back returns straight through the result navigator and does not pass through
    // viewModel.onBackButtonClick, unlike the top bar's back icon.
    BackHandler { resultBackNavigator.navigateBack() }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least started
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collecting block when the lifecycle drops below STARTED
        // and launches it again when it returns, so navigation is never attempted while the screen
        // is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                when (it) {
                    is DirectDepositViewModel.UiEvent.NavigateUp -> {
                        // Both branches leave this screen, either by popping it back to the caller
                        // or by pushing a new destination.
                        resultBackNavigator.navigateBack()
                    }
                    is DirectDepositViewModel.UiEvent.Navigate -> {
                        // Pushes the destination carried by the event onto the navigator.
                        navigator.navigate(it.destination)
                    }
                }
            }
        }
    }

    // Forwards the observer's re-entry callback to the view model, which decides what to refresh.
    ScreenLifecycleObserver(onReenter = { viewModel.onReenterScreen() })

    // The content composable receives a plain state snapshot and callbacks, so previews can drive
    // it without a view model.
    DirectDepositScreenContent(
        uiState = state.value,
        onBackButtonClick = viewModel::onBackButtonClick,
        onAddAccountButtonClick = viewModel::onAddAccountButtonClick,
        onErrorDialogButtonClick = viewModel::onErrorDialogButtonClick,
        onNavigateRequest = { navigator.navigate(it) },
    )
}

/**
 * Draws the screen purely from uiState. The error dialog, the loading flag and the body state are
 * independent, so several can be visible at once.
 */
@Composable
fun DirectDepositScreenContent(
    uiState: DirectDepositViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onAddAccountButtonClick: () -> Unit,
    onErrorDialogButtonClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // The dialog is drawn on top of the scaffold rather than replacing it. It stays for as long as
    // the state passed in has isError set, and its only button forwards to
    // onErrorDialogButtonClick.
    if (uiState.isError) {
        PctyAlertDialog(
            title = stringResource(corepresentationR.string.verification_screen_error_dialog_general_title),
            text = uiState.errorMessage.asString(),
            buttons = {
                PctyButton(
                    text = stringResource(id = corepresentationR.string.ok),
                    type = PctyButtonType.Common.Primary,
                    onClick = onErrorDialogButtonClick,
                    width = PctyButtonWidth.Fill,
                )
            }
        )
    }

    // isLoading is handed to the scaffold, which draws the loading state itself; the body below is
    // still composed from bankAccounts at the same time.
    PctyScaffold(
        topBar = {
            ProfileTopBar(
                label = stringResource(profileR.string.profile_direct_deposit),
                onLeadingIconClick = onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileDirectDepositList,
                        onNavigateRequest = onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                }
            )
        },
        floatingActionButton = {
            PctyFloatingActionButton(
                icon = PctyButtonIcon.Legacy(painterResource(designsystemR.drawable.ic_plus_bold)),
                onClick = onAddAccountButtonClick,
            )
        },
        isLoading = uiState.isLoading,
    ) {
        // bankAccounts is nullable and gives three outcomes: a non-empty list shows the account
        // list, an empty list shows the empty state, and null matches no branch, so the body stays
        // blank.
        val bankAccounts = uiState.bankAccounts
        when {
            !bankAccounts.isNullOrEmpty() -> {
                Column(
                    modifier = Modifier
                        .background(color = legacyGrayBackground)
                        .fillMaxSize()
                ) {

                    // Section header above the list, padded to match the list rows below it.
                    Box(
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_md,
                        )
                    ) {
                        Text(
                            text = stringResource(profileR.string.profile_direct_deposit_bank_accounts),
                            color = legacyTextLight,
                            style = legacySubtitle2ListItem,
                        )
                    }

                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = legacyBackgroundBottomSheet
                    )
                    // The bottom-sheet background is drawn on this full-width box, so it spans the
                    // width while the list inside keeps its own padding.
                    Box(
                        modifier = Modifier
                            .background(color = legacyBackgroundBottomSheet)
                            .fillMaxWidth()
                    ) {
                        LazyColumn(
                            modifier = Modifier.padding(
                                horizontal = spacing.space_xl,
                                vertical = spacing.space_md,
                            )
                        ) {
                            // Items carry no key, so rows are identified by position; inserting or
                            // removing an account recomposes the rows after it.
                            items(bankAccounts) {
                                BankAccountContent(bankAccount = it)
                            }
                        }
                    }
                }
            }
            // Written with an explicit null check so that a null list skips this branch instead of
            // counting as empty.
            bankAccounts != null && bankAccounts.isEmpty() -> NoBankAccountContent()
        }
    }
}

/**
 * Empty state shown when the account list is known and contains nothing.
 */
@Composable
private fun NoBankAccountContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_3xl,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image and the text both take weight 1f, so they split the column's height equally
        // after the 48dp padding and the 3xl spacing between them.
        Image(
            painter = painterResource(id = R.drawable.image_direct_deposit_empty),
            contentDescription = null,
            modifier = Modifier
                .weight(
                    weight = 1f
                )
        )
        Text(
            modifier = Modifier
                .weight(
                    weight = 1f
                ),
            text = stringResource(id = profileR.string.profile_no_direct_deposit_acc_message),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

/**
 * Preview of the empty state on its own, inside the legacy theme.
 */
@Preview
@Composable
private fun NoBankAccountContentPreview() = LegacyBrivivioTheme {
    NoBankAccountContent()
}

/**
 * One account row: an optional nickname title, then the bank name and the masked account number.
 */
@Composable
private fun BankAccountContent(bankAccount: DirectDepositBankAccountData) {
    Column(
        modifier = Modifier.padding(vertical = spacing.space_xxs)
    ) {
        // The title line appears only for a non-null, non-empty nickname. A nickName of ""
        // therefore gives a two-line row, while "Sample Holder" gives three lines.
        bankAccount.nickName?.takeIf { it.isNotEmpty() }
            ?.let {
                Text(
                    text = it,
                    style = bankAccountRecordTitleStyle,
                )
            }

        // A null bank is rendered as an empty string rather than dropping the Text, so the account
        // number keeps its place as the last line.
        Text(
            text = bankAccount.bank ?: "",
            style = bankAccountRecordSubtitleStyle,
        )

        // The row shows maskedAccountNumber(), never the raw accountNumber field.
        Text(
            text = bankAccount.maskedAccountNumber(),
            style = bankAccountRecordSubtitleStyle,
        )
    }
}

@Preview
@Composable
private fun BankAccountContentPreview() = LegacyBrivivioTheme {
    // Sample data with every field filled, so all three lines of the row render.
    BankAccountContent(
        DirectDepositBankAccountData(
            nickName = "Sample Holder",
            bank = "CITIBANK",
            accountNumber = "0000000000001",
        )
    )
}

@Preview
@Composable
private fun EmptyDepositScreenPreview() = LegacyBrivivioTheme {
    // An empty list takes the NoBankAccountContent branch.
    DirectDepositScreenContent(
        uiState = DirectDepositViewModel.UiState(
            bankAccounts = emptyList()
        ),
        onBackButtonClick = {},
        onAddAccountButtonClick = {},
        onErrorDialogButtonClick = {},
        onNavigateRequest = {},
    )
}

@Preview
@Composable
private fun LoadingDepositScreenPreview() = LegacyBrivivioTheme {
    // Only isLoading is set, and every other field stays at the UiState defaults, so this shows
    // the scaffold's loading state over whatever those defaults produce in the body.
    DirectDepositScreenContent(
        uiState = DirectDepositViewModel.UiState(
            isLoading = true
        ),
        onBackButtonClick = {},
        onAddAccountButtonClick = {},
        onErrorDialogButtonClick = {},
        onNavigateRequest = {},
    )
}

@Preview
@Composable
private fun ErrorDepositScreenPreview() = LegacyBrivivioTheme {
    // isError with a dynamic message shows the alert dialog over the scaffold.
    DirectDepositScreenContent(
        uiState = DirectDepositViewModel.UiState(
            isError = true,
            errorMessage = UiText.DynamicString("Something went wrong")
        ),
        onBackButtonClick = {},
        onAddAccountButtonClick = {},
        onErrorDialogButtonClick = {},
        onNavigateRequest = {},
    )
}

@Preview
@Composable
private fun OneBankAccountDepositScreenPreview() = LegacyBrivivioTheme {
    // A single account exercises the list branch with one row.
    DirectDepositScreenContent(
        uiState = DirectDepositViewModel.UiState(
            bankAccounts = listOf(
                    DirectDepositBankAccountData(
                        nickName = "Sample Holder",
                        bank = "CITIBANK",
                        accountNumber = "0000000000001",
                    )
                )
        ),
        onBackButtonClick = {},
        onAddAccountButtonClick = {},
        onErrorDialogButtonClick = {},
        onNavigateRequest = {},
    )
}

@Preview
@Composable
private fun TwoBankAccountsDepositScreenPreview() = LegacyBrivivioTheme {
    // Two accounts show how consecutive rows are spaced by each row's own vertical padding.
    DirectDepositScreenContent(
        uiState = DirectDepositViewModel.UiState(
            bankAccounts = listOf(
                    DirectDepositBankAccountData(
                        nickName = "Sample Holder",
                        bank = "CITIBANK",
                        accountNumber = "0000000000001",
                    ),
                    DirectDepositBankAccountData(
                        nickName = "Other Holder",
                        bank = "CHASE",
                        accountNumber = "0000000000002",
                    )
                )
        ),
        onBackButtonClick = {},
        onAddAccountButtonClick = {},
        onErrorDialogButtonClick = {},
        onNavigateRequest = {},
    )
}

/**
 * Title style for the nickname line: the legacy bold body style, recoloured dark and set to
 * SemiBold weight.
 */
private val bankAccountRecordTitleStyle = legacyBody1Bold.copy(
    color = legacyTextDark,
    fontWeight = FontWeight.SemiBold,
)

/**
 * Shared by the bank and account number lines: the subtitle list style at regular W400 weight with
 * 0.4sp letter spacing.
 */
private val bankAccountRecordSubtitleStyle = legacySubtitle1ListItem.copy(
    color = legacyTextDark,
    fontWeight = FontWeight.W400,
    letterSpacing = 0.4.sp,
)
