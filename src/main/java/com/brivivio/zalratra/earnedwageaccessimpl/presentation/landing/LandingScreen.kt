/*
 * Shows the earned wage access landing screen, backed by a LandingViewModel resolved through Koin.
 * The public LandingScreen collects the ViewModel's UI state and one-off events, and hands the
 * state to a private stateless overload that renders by state. Clicks go to ViewModel methods
 * rather than navigating directly, so navigation and phone calls in this file come only from the
 * collected events. Those events map to the calculation, transaction amount or payment history
 * destinations, or to a call to a support number. SectionCard gives a rounded, optionally
 * clickable container, and the preview feeds fixed data to the stateless layout.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.startPhoneCall
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.components.PayactivBranding
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.CalculationScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.PaymentHistoryScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.TransactionAmountScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlinx.coroutines.launch

@Composable
@Destination
fun LandingScreen(
    navigator: ScreenNavigator,
) {
    // Global view models resolve from the global scope, all others from the user session scope
    val scope: Scope = if (LandingViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when the composition has no
    // ViewModelStoreOwner, since the ViewModel cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The ViewModel is kept in the owner's ViewModelStore, so recompositions and configuration
    // changes get the same instance. No key, qualifier or creation parameters are passed, and the
    // scope chosen above supplies the dependencies.
    val viewModel: LandingViewModel = resolveViewModel(
        LandingViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collects state only while the lifecycle is at least STARTED, and recomposes each time a new
    // UiState is emitted.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val eventsFlow = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow instance, so the collector restarts only if the ViewModel exposes a
    // different flow.
    LaunchedEffect(eventsFlow) {
        // Collection is cancelled when the screen drops below STARTED and restarts when it
        // returns, so no navigation or call is started while the screen is in the background.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventsFlow.collect {
                // Each event is handled in its own child coroutine, so the collector moves on to
                // the next event without waiting for the handler.
                launch {
                    when (it) {
                        is LandingViewModel.UiEvent.ShowCalculationInfo -> {
                            navigator.navigate(CalculationScreenDestination)
                        }

                        is LandingViewModel.UiEvent.ShowTransactionAmount -> {
                            navigator.navigate(TransactionAmountScreenDestination)
                        }

                        is LandingViewModel.UiEvent.ShowPaymentHistory -> {
                            navigator.navigate(PaymentHistoryScreenDestination)
                        }

                        is LandingViewModel.UiEvent.ContactSupport -> {
                            // The number to dial travels with the event itself, not with the
                            // rendered state.
                            context.startPhoneCall(it.phone)
                        }
                    }
                }
            }
        }
    }

    // Keeping rendering separate from ViewModel lookup lets the preview below drive the same
    // layout with fixed data and no Koin scope.
    LandingScreen(
        state = uiState,
        onCalculationInfoClick = viewModel::onCalculationInfoClick,
        onAccessWagesButtonClick = viewModel::onAccessWagesButtonClick,
        onPaymentHistoryClick = viewModel::onPaymentHistoryClick,
        onContactSupportClick = viewModel::onContactSupportClick,
    )
}

/**
 * Renders one UiState. The button dock sits in the scaffold's bottom bar outside the state switch,
 * so the access-wages button and branding show in the Loading and Error states as well as in
 * Loaded.
 */
@Composable
private fun LandingScreen(
    state: LandingStateHandler.UiState,
    onCalculationInfoClick: () -> Unit,
    onAccessWagesButtonClick: () -> Unit,
    onPaymentHistoryClick: () -> Unit,
    onContactSupportClick: () -> Unit,
) {
    PctyScaffold(
        bottomBar = {
            PctyButtonDock {
                PctyButton(
                    text = stringResource(id = R.string.employee_wage_access_landing_wages_button),
                    onClick = onAccessWagesButtonClick,
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                )

                PayactivBranding(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
        }
    ) {
        // Picks the scaffold body by UiState subtype. Only Loaded carries the data the sections
        // need.
        when (state) {
            is LandingStateHandler.UiState.Loading -> {
                Text("Loading")
            }

            is LandingStateHandler.UiState.Loaded -> {
                ScreenContent(
                    loaded = state,
                    onCalculationInfoClick = onCalculationInfoClick,
                    onPaymentHistoryClick = onPaymentHistoryClick,
                    onContactSupportClick = onContactSupportClick,
                )
            }

            is LandingStateHandler.UiState.Error -> {
                PctyErrorContent(onRetryButtonClick = {})
            }
        }

    }
}

/**
 * Lays out the loaded sections top to bottom: balance, limits, payment history, then support, with
 * a space_xl gap between each.
 */
@Composable
private fun ScreenContent(
    loaded: LandingStateHandler.UiState.Loaded,
    onCalculationInfoClick: () -> Unit,
    onPaymentHistoryClick: () -> Unit,
    onContactSupportClick: () -> Unit,
) {
    // Modifier order matters here: the background is drawn before scrolling so it fills the
    // viewport. The padding comes after verticalScroll, so it sits inside the scrolled content and
    // scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background.primary)
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BalanceSection(
            balance = loaded.balance,
            onCalculationInfoClick = onCalculationInfoClick,
        )

        Spacer(Modifier.height(spacing.space_xl))

        LimitsSection(
            limits = loaded.limitsUiState,
        )

        Spacer(Modifier.height(spacing.space_xl))

        PaymentHistorySection(
            historyItems = loaded.paymentHistory,
            onPaymentHistoryClick = onPaymentHistoryClick,
        )

        Spacer(Modifier.height(spacing.space_xl))

        // The whole row is one button-role click target that calls onContactSupportClick. It shows
        // the support phone from the loaded state as its description.
        PctyContainedListItem(
            title = stringResource(R.string.employee_wage_access_landing_contact_support_title),
            modifier = Modifier.clickable(
                role = Role.Button,
                onClick = onContactSupportClick
            ),
            description = loaded.supportPhone,
            leadingContent = PctyListItemLeadingContent.FeaturedIcon(
                icon = ZestIcon.QuestionBubble,
                color = PctyFeaturedIconColor.Sky
            ),
            trailingContent = PctyListItemTrailingContent.Icon(
                icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
                tint = colors.content.tertiary,
                contentDescription = null,
            ),
            backgroundColor = colors.background.secondary
        )
    }
}

/**
 * Full-width card with rounded corners. It becomes clickable, with the Button role, only when
 * onClick is non-null, so display-only sections get no click handling.
 */
@Composable
fun SectionCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val clickModifier = if (onClick != null) {
        // Clipping before clickable keeps the press ripple inside the rounded shape.
        modifier.fillMaxWidth().clip(RoundedCornerShape(borders.radius.xl)).clickable(
            role = Role.Button,
            onClick = onClick
        )
    } else {
        modifier.fillMaxWidth().clip(RoundedCornerShape(borders.radius.xl))
    }

    // The background is applied after the clip, so it takes the rounded corners. The padding comes
    // after the click modifier, so the padded area is also part of the touch target.
    Column(
        modifier = clickModifier
            .background(colors.background.secondary)
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_md
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

/**
 * Renders the stateless layout with PreviewData.loadedUiState and no-op callbacks, so the
 * ViewModel, Koin and navigation are not needed.
 */
@Composable
fun LandingScreenPreview() {
    LandingScreen(
        state = PreviewData.loadedUiState,
        onCalculationInfoClick = {},
        onAccessWagesButtonClick = {},
        onPaymentHistoryClick = {},
        onContactSupportClick = {},
    )
}
