/*
 * Builds the rewards screen in Compose. The public RewardsPage gets a RewardsViewModel from Koin,
 * collects its UiState with lifecycle awareness and passes one-off events to collectRewardEvents.
 * It also asks the view model to refresh bank accounts whenever the direct-deposit result changes.
 * The private overload wraps the content in a scaffold. RewardsPageContent lays out a
 * pull-to-refresh list in which each item appears only when its part of UiState is present. Each
 * wallet or catalog state (Loading, Error, Loaded and, for wallets, Disabled) maps to a skeleton,
 * an error card or a content card, and every user action goes back through RewardsPageContract
 * callbacks.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMediumTitle
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCard
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardSkeleton
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState.WalletUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.BoostTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.CashRedemptionTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.GiftCardRedemptionTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Gets the view model, starts event collection and the bank-account refresh, then passes the
 * collected state and the view model, as the contract, to the private overload. navigator is used
 * only for event collection, and result is used only as an effect key.
 */
@Composable
fun RewardsPage(
    navigator: ScreenNavigator,
    result: DirectDepositNavigationResult?,
) {
    // Pick the Koin scope the view model is resolved from
    val koinScope: Scope =
        if (RewardsViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message when no owner is provided through the
    // composition local, so the view model is never resolved without a store to keep it in.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // Because it resolves against the owner's ViewModelStore, recompositions and configuration
    // changes get the same RewardsViewModel instance for as long as that owner lives. The Koin
    // scope chosen above supplies its dependencies.
    val viewModel: RewardsViewModel =
        resolveViewModel(
            RewardsViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            koinScope,
            null,
        )
    // State collection pauses while the lifecycle is below STARTED and resumes with the current
    // value when the screen is started again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The context is read here because a composition local can only be read during composition,
    // not inside the effect's coroutine below.
    val context = LocalContext.current

    // Collect ui events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    // The lifecycle is captured during composition for the same reason, then used inside the
    // effect.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the events flow, so the collector restarts only if the view model hands out a
    // different flow object. repeatOnLifecycle cancels the inner block when the lifecycle drops
    // below STARTED and relaunches it when the lifecycle returns, so events are not collected
    // while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectRewardEvents(uiEvent, navigator, context)
        }
    }

    // Runs on first composition, even when result is null, and again each time result changes by
    // equality. A recomposition with an equal result does not trigger another refresh.
    LaunchedEffect(result) {
        viewModel.onRefreshBankAccounts()
    }

    // The view model is passed as the RewardsPageContract, so everything below sees only the
    // callback interface and the state snapshot.
    RewardsPage(state = state, contract = viewModel)
}

/**
 * Lets the scaffold show its loading treatment from state.isLoading and draws the rewards list as
 * its content.
 */
@Composable
private fun RewardsPage(state: RewardsViewModel.UiState, contract: RewardsPageContract) {
    PctyScaffold(
        isLoading = state.isLoading,
        modifier =
            if (!state.isLoading) {
                // The tag is attached only after loading finishes, so a UI test can wait for
                // pageRewardsContentLoaded as its signal that the content is on screen.
                Modifier.testTag(RecognitionAndRewardsTestIds.pageRewardsContentLoaded)
            } else {
                Modifier
            },
    ) {
        RewardsPageContent(state = state, contract = contract)
    }
}

// Pull-to-refresh lazy list of the purchase callout, boost wallet, balance and catalog items.
// Pull-to-refresh is disabled while any wallet card is loading.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RewardsPageContent(state: UiState, contract: RewardsPageContract) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        val lazyListState = rememberLazyListState()
        // refreshing comes from the view model, not from local state. The indicator therefore
        // stays visible until the view model clears isRefreshing, and a completed pull calls
        // onPullToRefresh.
        val pullToRefreshState =
            rememberPullRefreshState(
                refreshing = state.isRefreshing,
                onRefresh = contract::onPullToRefresh,
            )
        // The pull gesture is ignored while either wallet part is Loading. The catalog's Loading
        // state does not block it, and a null wallet part counts as not loading.
        LazyColumn(
            modifier =
                Modifier.pullRefresh(
                    pullToRefreshState,
                    enabled = !isAnyCardLoading(state.balanceUiState, state.boostUiState)
                ),
            state = lazyListState,
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // This item depends on a flag, while the other items depend on their part of the state
            // being non-null.
            if (state.isPurchaseRewardsCalloutVisible) {
                item {
                    // Each bound reference is wrapped in remember keyed on the contract. Every
                    // recomposition therefore passes the same lambda instance, which lets
                    // unchanged children skip, and a new contract produces new references.
                    PurchaseRewardsCallout(
                        viewAdoptionKit = remember(contract) { contract::onViewAdoptionKitClick },
                        scheduleDemo = remember(contract) { contract::onScheduleDemoClick },
                    )
                }
            }

            // Items appear in this order: callout, boost wallet, balance wallet, catalog. A null
            // part drops its item without leaving a gap.
            state.boostUiState?.let { boostUiState ->
                item {
                    // With history enabled and a catalog present, showActivity is true but
                    // hasActivity is false, so the view activity action appears while the inline
                    // history list is left out. With no catalog, both are true.
                    BoostWalletCard(
                        state = boostUiState,
                        buttonEnabled = state.isBoostActionButtonEnabled,
                        hasActivity = state.isHistoryEnabled && state.rewardsCatalog == null,
                        showActivity = state.isHistoryEnabled,
                        onViewActivity = remember(contract) { contract::onBoostViewAllClick },
                        onBoost = remember(contract) { contract::onBoostGiveRecognitionClick },
                        onGiftCardOrder = remember(contract) { contract::onGiftCardTransactionClick },
                    )
                }
            }

            // This null check only decides whether to add the item. The item's composable re-reads
            // balanceUiState itself when it draws.
            state.balanceUiState?.let {
                rewardsPageBalanceItem(state, contract)
            }

            state.rewardsCatalog?.let {
                rewardsPageCatalogItem(state, contract)
            }
        }

        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Adds the balance wallet card as one lazy item, reading every flag from state at composition
 * time.
 */
private fun LazyListScope.rewardsPageBalanceItem(
    state: RewardsViewModel.UiState,
    contract: RewardsPageContract,
) {
    item {
        with(state) {
            // Arguments are positional. isBalanceActionButtonEnabled becomes showBalanceDetails,
            // which BalanceWalletCard uses as cashOutEnabled, and the plain isHistoryEnabled
            // becomes showRedeem, which controls the view activity action. onRedeemClick is the
            // primary button, onAddBankAccountClick serves the add bank account callout, and
            // return@with leaves the item empty if the part is null when the item draws.
            BalanceWalletCard(
                balanceUiState ?: return@with,
                isBalanceActionButtonEnabled,
                isHistoryEnabled && rewardsCatalog == null,
                isHistoryEnabled,
                remember(contract) { contract::onRedeemClick },
                remember(contract) { contract::onAddBankAccountClick },
                remember(contract) { contract::onBalanceViewAllClick },
                remember(contract) { contract::onGiftCardTransactionClick },
            )
        }
    }
}

/**
 * Adds the catalog card as one lazy item. Option taps and the view-all action go to separate
 * contract callbacks.
 */
private fun LazyListScope.rewardsPageCatalogItem(
    state: RewardsViewModel.UiState,
    contract: RewardsPageContract,
) {
    item {
        with(state) {
            // Read once so the card and the check see the same catalog value.
            val rewardsCatalogUiState = rewardsCatalog ?: return@with
            val navigateToRewardsCatalogFilterByKey =
                remember(contract) { contract::onRewardOptionClick }
            val navigateToRewardsCatalog =
                remember(contract) { contract::onRewardCatalogViewAllClick }
            // Arguments are positional: navigateToRewardsCatalog becomes onView for the title
            // action, and navigateToRewardsCatalogFilterByKey becomes onSelect, which receives the
            // tapped gift card's key.
            CatalogCard(
                rewardsCatalogUiState,
                navigateToRewardsCatalog,
                navigateToRewardsCatalogFilterByKey,
            )
        }
    }
}

/**
 * Info callout prompting the user to buy rewards, with two stacked outlined buttons that only
 * forward their taps.
 */
@Composable
private fun PurchaseRewardsCallout(
    viewAdoptionKit: () -> Unit,
    scheduleDemo: () -> Unit,
) {
    PctyCallout(
        text = stringResource(R.string.rnr_rewards_purchase_rewards_prompt),
        type = CalloutType.Info,
        action = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Transparent backgrounds let the callout's own colour show through both buttons.
                LegacyPctyOutlinedButton(
                    text = stringResource(R.string.rnr_rewards_purchase_rewards_view_adoption_kit),
                    backgroundColor = Color.Transparent,
                    onClick = viewAdoptionKit,
                    shape = MaterialTheme.shapes.small,
                )

                LegacyPctyOutlinedButton(
                    text = stringResource(R.string.rnr_rewards_purchase_rewards_schedule_demo),
                    backgroundColor = Color.Transparent,
                    onClick = scheduleDemo,
                    shape = MaterialTheme.shapes.small,
                )
            }
        },
    )
}

// Loading placeholder for a card: two shimmer boxes in the header row, then the content.
@Composable
fun CardContainerSkeleton(
    paddingValues: PaddingValues = PaddingValues(),
    content: @Composable BoxScope.() -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header placeholders mirror CardContainer's title row: a 140 by 24 dp box at the
            // start stands in for the title, and an 80 by 24 dp box at the end stands in for the
            // action, both inside xl horizontal and top padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
                contentAlignment = Alignment.TopStart,
            ) {
                PctyShimmerBox(
                    cornerRadius = borders.radius.sm,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .width(140.dp)
                        .height(24.dp),
                    background = legacyGraphite200,
                )

                PctyShimmerBox(
                    cornerRadius = borders.radius.sm,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .width(80.dp)
                        .height(24.dp),
                    background = legacyGraphite200,
                )
            }
            // Content is padded only by paddingValues, which is empty by default.
            // WalletCardSkeleton uses the default and pads its own rows, while CatalogCardSkeleton
            // passes xl padding on every side.
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false,
            ) {
                content()
            }
        }
    }
}

// Card with a title row (title plus optional action button) above padded content.
@Composable
private fun CardContainer(
    title: String,
    action: Action? = null,
    contentPaddingValues: PaddingValues = PaddingValues(),
    content: @Composable BoxScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row has a fixed height and only start padding, so an action button sits flush
        // against the card's end edge.
        Row(
            modifier = Modifier
                .height(LegacyRowHeight.default)
                .padding(start = spacing.space_xl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the button does not use, which pushes the
            // button to the end. A long title gets narrower instead of squeezing the button.
            Text(
                modifier = Modifier.weight(1.0f),
                text = title,
                color = legacyTextDark,
                style = legacyHeadlineRegular
            )
            // Without an action, the row holds the title alone.
            if (action != null) {
                PctyButton(
                    action.label,
                    PctyButtonType.Common.Tertiary,
                    action.onAction,
                    size = PctyButtonSize.Small
                )
            }
        }
        // The content padding is empty by default. Wallet bodies pad their own rows, and the
        // catalog passes start, end and bottom padding.
        Box(modifier = Modifier.padding(contentPaddingValues), contentAlignment = Alignment.TopStart){
            content()
        }
    }
}

/**
 * Maps the catalog state to a card. Loaded shows the gift card grid, Loading shows a skeleton, and
 * Error shows the error callout. Both Loaded and Error keep the view catalog action in the title
 * row, so the catalog can still be opened when this preview fails.
 */
@Composable
private fun CatalogCard(
    state: UiState.RewardsCatalogUiState,
    onView: () -> Unit,
    onSelect: (String) -> Unit
) = when (state) {
    is UiState.RewardsCatalogUiState.Loaded -> CardContainer(
        title = stringResource(R.string.rnr_rewards_catalog_title),
        action = Action(stringResource(R.string.rnr_rewards_view_catalog_action), onAction = onView),
        contentPaddingValues = PaddingValues(start = spacing.space_xl, end = spacing.space_xl, bottom = spacing.space_xl),
    ) { CatalogCardContent(state, onSelect) }

    is UiState.RewardsCatalogUiState.Loading -> CatalogCardSkeleton()
    is UiState.RewardsCatalogUiState.Error -> CardError(
        stringResource(R.string.rnr_rewards_catalog_title),
        state.errorMessage.asString(),
        Action(stringResource(R.string.rnr_rewards_view_catalog_action), onView)
    )
}

/**
 * Lays out the first four gift cards of a loaded catalog as a two by two grid. Every card shares
 * one throttled click wrapper that passes on the card's key.
 */
@Composable
private fun CatalogCardContent(
    loaded: UiState.RewardsCatalogUiState.Loaded,
    onGiftCardClick: (String) -> Unit,
) {
    // Throttles repeated taps on the gift cards
    val throttledOnGiftCardClick = rememberThrottledBlockWithPayload(onGiftCardClick)
    // Indexes 0 to 3 are read directly, so giftCards must hold at least four entries, or
    // composition throws IndexOutOfBoundsException. Entries after the fourth are not shown.
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            // Equal weights split each row into two columns of the same width after the xl gap.
            GiftCard(
                uiState = loaded.giftCards[0],
                onItemClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
            GiftCard(
                uiState = loaded.giftCards[1],
                onItemClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            GiftCard(
                uiState = loaded.giftCards[2],
                onItemClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
            GiftCard(
                uiState = loaded.giftCards[3],
                onItemClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Maps the balance wallet state to a card. The parameter names do not match their use:
 * showBalanceDetails enables cash out, showRedeem controls the view activity action, and
 * showHistory controls the inline list and the skeleton's transaction rows.
 */
@Composable
private fun BalanceWalletCard(
    state: UiState.WalletUiState,
    showBalanceDetails: Boolean,
    showHistory: Boolean,
    showRedeem: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    // Loading shows a skeleton with transaction placeholders only when showHistory is set. Error
    // shows a titled error callout with no action. Disabled shows the plain balanceFormatted
    // string with cash out disabled and no view activity action, callout, pending tag or history,
    // whatever the flags say.
    when (state) {
        is UiState.WalletUiState.Loading -> WalletCardSkeleton(showHistory)
        is UiState.WalletUiState.Error -> CardError(
            title = stringResource(R.string.rnr_rewards_balance_title),
            message = state.errorMessage.asString(),
        )
        is UiState.WalletUiState.Loaded -> {
            // Loaded allows view activity, so the action depends only on showRedeem. takeIf turns
            // the history into null when showHistory is false, which removes the divider and the
            // list entirely.
            BalanceWalletContent(
                onViewActivity = onHistoryClick,
                onCashOut = onPrimaryClick,
                showActivity = showRedeem,
                onAddBankAccount = onSecondaryClick,
                balance = state.postedBalanceFormatted.asString(),
                canViewActivity = true,
                cashOutEnabled = showBalanceDetails,
                showPendingTransactionTag = state.showPendingTransactionTag,
                callout = state.bankAccountCallout,
                history = HistoryData(
                    title = stringResource(R.string.rnr_rewards_balance_list_title),
                    emptyText = stringResource(R.string.rnr_rewards_redeem_no_activity),
                    data = state.transfers,
                ).takeIf { showHistory },
                onGiftCardOrder = onGiftCardOrder,
            )
        }
        is UiState.WalletUiState.Disabled -> BalanceWalletContent(
            onViewActivity = onHistoryClick,
            onCashOut = onPrimaryClick,
            showActivity = showRedeem,
            onAddBankAccount = onSecondaryClick,
            balance = state.balanceFormatted,
            canViewActivity = false,
            cashOutEnabled = false,
            showPendingTransactionTag = false,
            callout = null,
            history = null,
            onGiftCardOrder = onGiftCardOrder,
        )
    }
}

/**
 * Turns the balance card's inputs into the generic wallet layout: it builds the title row action,
 * the cash-out button and a callout slot, then passes them to WalletCardContent.
 */
@Composable
private fun BalanceWalletContent(
    onViewActivity: () -> Unit,
    onCashOut: () -> Unit,
    showActivity: Boolean,
    onAddBankAccount: () -> Unit,
    balance: String,
    canViewActivity: Boolean,
    cashOutEnabled: Boolean,
    showPendingTransactionTag: Boolean,
    callout: BankAccountCallout?,
    history: HistoryData?,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    val title = stringResource(R.string.rnr_rewards_balance_title)
    val label = stringResource(R.string.rnr_rewards_balance_cash_out_title)
    val viewActivityAction = Action(stringResource(R.string.rnr_rewards_view_activity_action), onViewActivity)
    // The view activity action is only offered when both flags allow it.
    val action = if (!canViewActivity || !showActivity) null else viewActivityAction
    // The cash-out button is always built. When cashOutEnabled is false it is shown disabled, not
    // hidden.
    val cashOutAction =
        Action(stringResource(R.string.rnr_rewards_balance_cash_out_button_text), onCashOut, cashOutEnabled)
    // Arguments are positional: title, balance label, balance text, pending flag, title action,
    // button action, extra content, history and gift card click.
    WalletCardContent(
        title,
        label,
        balance,
        showPendingTransactionTag,
        action,
        cashOutAction,
        {
            // The callout is drawn in the extra content slot above the balance row. AddBankAccount
            // gets the add-bank-account tap handler, WaitForPaycheck gets none, and null leaves
            // the slot empty.
            when (callout) {
                BankAccountCallout.AddBankAccount ->
                    AddBankAccountCallout(
                        onAddBankAccount,
                        Modifier.padding(horizontal = spacing.space_xl),
                    )
                BankAccountCallout.WaitForPaycheck ->
                    WaitForPaycheckCallout(Modifier.padding(horizontal = spacing.space_xl))
                null -> {}
            }
        },
        history,
        onGiftCardOrder,
    )
}

/**
 * Maps the boost wallet state to a card. hasActivity controls the inline history list, and
 * showActivity controls the view activity action.
 */
@Composable
private fun BoostWalletCard(
    state: RewardsViewModel.UiState.WalletUiState,
    buttonEnabled: Boolean,
    hasActivity: Boolean,
    showActivity: Boolean,
    onViewActivity: () -> Unit,
    onBoost: () -> Unit,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    // This local helper captures onViewActivity, onBoost, onGiftCardOrder and showActivity from
    // the enclosing call, so each branch below passes only what differs between states.
    @Composable
    fun WalletContent(
        balance: String,
        canViewActivity: Boolean,
        boostEnabled: Boolean,
        showPendingTransactionTag: Boolean,
        history: HistoryData?,
    ) {
        val title = stringResource(R.string.rnr_rewards_boost_title)
        val label = stringResource(R.string.rnr_rewards_boost_amount_label)
        val viewActivityAction = Action(stringResource(R.string.rnr_rewards_view_activity_action), onViewActivity)
        // The title action appears only when both canViewActivity and showActivity are true. The
        // boost button is always present and is disabled when boostEnabled is false. Boost has no
        // callout, so extraContent is null.
        WalletCardContent(
            title,
            label,
            balance,
            showPendingTransactionTag,
            if (!canViewActivity || !showActivity) null else viewActivityAction,
            Action(stringResource(R.string.rnr_rewards_boost_button_text), onBoost, boostEnabled),
            null,
            history,
            onGiftCardOrder,
        )
    }

    // Loading never shows transaction placeholders, unlike the balance card. Error has no title
    // action. Disabled turns off view activity, the button, the pending tag and history.
    when (state) {
        is RewardsViewModel.UiState.WalletUiState.Loading -> WalletCardSkeleton(false)
        is RewardsViewModel.UiState.WalletUiState.Error ->
            CardError(
                stringResource(R.string.rnr_rewards_boost_title),
                state.errorMessage.asString(),
            )
        is RewardsViewModel.UiState.WalletUiState.Loaded -> {
            // posted balance text is resolved here, during composition, because asString is called
            // inside this composable scope.
            val balance = state.postedBalanceFormatted.asString()
            val showPendingTransactionTag = state.showPendingTransactionTag
            val history =
                HistoryData(
                    stringResource(R.string.rnr_rewards_boost_list_title),
                    stringResource(R.string.rnr_rewards_boost_no_activity),
                    state.transfers,
                )
            // With a loaded state, showActivity true and hasActivity false, the view activity
            // action is shown but history is null, so no divider or list is drawn.
            WalletContent(
                balance,
                true,
                buttonEnabled,
                showPendingTransactionTag,
                if (!hasActivity) null else history,
            )
        }
        is RewardsViewModel.UiState.WalletUiState.Disabled ->
            WalletContent(
                state.balanceFormatted,
                false,
                false,
                false,
                null,
            )
    }
}

/**
 * Wraps the wallet body in a CardContainer with the given title and optional title action, and no
 * content padding.
 */
@Composable
private fun WalletCardContent(
    title: String,
    label: String,
    balance: String,
    showPendingTransactionTag: Boolean,
    action: Action?,
    buttonAction: Action,
    extraContent: (@Composable () -> Unit)?,
    history: HistoryData?,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    // The balance is the card body's large title and the label its subtitle.
    CardContainer(title, action) {
        // The named arguments and the BoxScope receiver from CardContainer's content lambda select
        // the BoxScope extension overload below, not this function again.
        WalletCardContent(
            extraContent = extraContent,
            history = history,
            onHistoryClick = onGiftCardOrder,
            action = buttonAction,
            title = balance,
            subtitle = label,
            isPending = showPendingTransactionTag,
        )
    }
}

// Body of the wallet card: an optional extra slot, a title and subtitle, an optional
// pending tag, an action button and an optional history section.
@Composable
private fun BoxScope.WalletCardContent(
    extraContent: (@Composable () -> Unit)?,
    history: HistoryData?,
    onHistoryClick: (GiftCardOrder) -> Unit,
    action: Action,
    title: String,
    subtitle: String,
    isPending: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The extra slot comes first, so a bank account callout sits above the balance row.
        extraContent?.invoke()
        // Bottom alignment lines the action button up with the bottom of the text column,
        // including the pending tag when it is shown.
        Row(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_lg,
                end = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.Start
            ) {
                // The balance is drawn in the title style at weight W600 with 0.25 sp letter
                // spacing.
                Text(
                    text = title,
                    color = legacyTextDark,
                    style = legacyTitle1Regular.copy(
                        fontWeight = FontWeight.W600,
                        letterSpacing = 0.25.sp
                    )
                )
                Text(
                    text = subtitle,
                    color = legacyTextDark,
                    style = legacyBody2Regular
                )
                // The pending tag is added under the subtitle only when isPending is set, which
                // makes the text column taller.
                if (isPending) {
                    PctyTag(
                        title = stringResource(R.string.rnr_rewards_card_pending_transaction),
                        type = PctyTagType.PendingLight,
                        modifier = Modifier.padding(top = spacing.space_xs)
                    )
                }
            }
            // The button stays visible when action.enabled is false and is only disabled.
            PctyButton(
                action.label,
                PctyButtonType.Common.Default,
                onClick = action.onAction,
                isDisabled = !action.enabled
            )
        }
        // A null history adds no divider and no list, so the card ends at the balance row.
        if (history != null) {
            Divider(
                modifier = Modifier.padding(horizontal = spacing.space_xl)
            )
            HistoryContent(history, onHistoryClick)
        }
    }
}

/**
 * Draws a wallet's transaction history. An empty list shows the illustration with the empty text;
 * otherwise a title is followed by one row per transaction.
 */
@Composable
private fun HistoryContent(data: HistoryData, onGiftCardClick: (GiftCardOrder) -> Unit) {
    // An empty list shows the empty state, not a title over an empty list.
    if (data.data.isEmpty()) {
        EmptyHistory(data.emptyText, modifier = Modifier.padding(spacing.space_xl))
    } else {
        Column(
            modifier = Modifier.padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.title,
                modifier = Modifier.padding(spacing.space_xl),
                color = legacyTextLight,
                style = legacyMediumTitle
            )

            // A divider goes before every row except the first, so n rows get n minus 1 dividers.
            // For example, three transactions get two dividers.
            data.data.forEachIndexed { index, it ->
                if (index != 0) Divider(
                    modifier = Modifier.padding(horizontal = spacing.space_xl)
                )
                // Each transaction UI type maps to its own row composable. Only gift card
                // redemption rows get a tap handler, which passes that row's giftCardOrder to
                // onGiftCardClick.
                when (it) {
                    is TransactionUi.BoostTransactionUi -> BoostTransaction(
                        recipientName = it.recipientName,
                        recipientInitials = it.recipientInitials,
                        badge = it.badge,
                        amount = it.amount,
                        isPending = it.isPending,
                        false,
                        avatarUrl = it.avatarUrl,
                        caption = it.date
                    )
                    is TransactionUi.CashRedemptionTransactionUi -> CashRedemptionTransaction(
                        bankAccount = it.bankAccount,
                        amount = it.amount,
                        isPending = it.isPending,
                        false,
                        caption = it.date
                    )
                    is TransactionUi.GiftCardRedemptionTransactionUi -> GiftCardRedemptionTransaction(
                        giftCardName = it.giftCard,
                        amount = it.amount,
                        isPending = it.isPending,
                        false,
                        caption = it.date
                    ) { onGiftCardClick(it.giftCardOrder) }
                }
            }
        }
    }
}

/**
 * Error version of a card: the usual title row, with an optional action, above an error callout
 * that shows the message.
 */
@Composable
private fun CardError(
    title: String,
    message: String,
    action: Action? = null
) {
    CardContainer(title = title, action = action) {
        // The callout carries its own horizontal and bottom padding because CardContainer adds no
        // content padding here.
        PctyCallout(
            text = message,
            type = CalloutType.Error(R.drawable.ic_error_white_filled),
            modifier = Modifier
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_xl)
        )
    }
}

/**
 * Empty history state: a centred illustration above centred text.
 */
@Composable
private fun EmptyHistory(text: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read only the text below.
        Image(
            painter = painterResource(id = R.drawable.img_rewards_no_activity),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(spacing.space_xl))

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

/**
 * Placeholder for a wallet card body that uses the same row layout as WalletCardContent.
 * Transaction placeholders are added only when showTransactions is true.
 */
@Composable
private fun WalletCardSkeleton(showTransactions: Boolean) {
    CardContainerSkeleton {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                Modifier.padding(spacing.space_xl),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Text skeletons
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(spacing.space_xs), horizontalAlignment = Alignment.Start) {
                    // Large title-like skeleton
                    PctyShimmerBox(
                        cornerRadius = borders.radius.sm,
                        modifier = Modifier
                            .width(100.dp)
                            .height(35.dp),
                        background = legacyGraphite300,
                    )
                    // Description-like skeleton
                    PctyShimmerBox(
                        cornerRadius = borders.radius.sm,
                        modifier = Modifier
                            .width(60.dp)
                            .height(20.dp),
                        background = legacyGraphite200,
                    )
                }
                // A corner radius of 50 percent makes this 100 by 48 dp box a pill that stands in
                // for the action button.
                PctyShimmerBox(
                    cornerRadiusPercent = 50,
                    modifier = Modifier
                        .width(100.dp)
                        .height(48.dp),
                    background = legacyGraphite200,
                )
            }

            // Transactions area skeleton
            if (showTransactions) {
                // These placeholders are drawn after the balance row, where the real history would
                // go.
                TransactionsSkeleton()
            }
        }
    }
}

/**
 * Draws three placeholder transaction rows, each with an avatar, two text lines on the left and
 * two lines aligned to the end.
 */
@Composable
private fun TransactionsSkeleton() {
    Column(
        modifier = Modifier.padding(top = spacing.space_md, bottom = spacing.space_lg),
    ) {
        // A divider goes only between rows, not above the first, which matches HistoryContent.
        repeat(3) { index ->
            if (index > 0) Divider(Modifier.padding(horizontal = spacing.space_xl))
            Row(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(vertical = spacing.space_md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The box is sized to AvatarSize.Default so it takes up the same space as a real
                // transaction avatar.
                PctyShimmerBox(
                    50,
                    modifier = Modifier
                        .padding(vertical = spacing.space_xxs)
                        .size(AvatarSize.Default.size),
                    background = legacyGraphite200,
                )
                Spacer(Modifier.width(spacing.space_lg))
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)) {
                    // No background is passed here, so this box uses PctyShimmerBox's default,
                    // unlike the other boxes in the row.
                    PctyShimmerBox(
                        borders.radius.sm,
                        Modifier
                            .width(50.dp)
                            .height(18.dp),
                    )
                    Spacer(Modifier.height(spacing.space_xs))
                    PctyShimmerBox(
                        borders.radius.sm,
                        Modifier
                            .width(120.dp)
                            .height(18.dp),
                        legacyGraphite200,
                    )
                }
                // End alignment keeps the amount and caption placeholders flush against the row's
                // end.
                Column(horizontalAlignment = Alignment.End) {
                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier
                            .height(spacing.space_xl)
                            .width(spacing.space_3xl),
                        background = legacyGraphite200,
                    )
                    Spacer(Modifier.height(spacing.space_xs))
                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier
                            .height(spacing.space_xl)
                            .width(60.dp),
                        background = legacyGraphite300,
                    )
                }
            }
        }
    }
}

/**
 * Catalog placeholder: the shared header skeleton above one gift card skeleton with xl padding on
 * every side.
 */
@Composable
private fun CatalogCardSkeleton() {
    CardContainerSkeleton(
        PaddingValues(spacing.space_xl),
    ) {
        GiftCardSkeleton()
    }
}

/**
 * True only when at least one wallet part is WalletUiState.Loading. A null part counts as not
 * loading, so with balance Loaded and boost null the result is false and pull-to-refresh stays
 * enabled.
 */
private fun isAnyCardLoading(
    balanceUiState: WalletUiState?,
    boostUiState: WalletUiState?,
) = balanceUiState is WalletUiState.Loading || boostUiState is WalletUiState.Loading
