/*
 * Shows a card that breaks down the earned wage access balance figures, with a close button in the
 * title bar. The stateful entry resolves CalculationViewModel through Koin from an injector scope
 * and renders its uiState through a private stateless overload. Close clicks go to the view
 * model's onCloseButtonClick. A CloseCalculationInfo event arriving on the uiEvent flow is what
 * actually calls navigator.navigateUp(). The preview reuses the stateless overload with fixed
 * placeholder strings.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.InfoRow
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Stateful entry that needs a LocalViewModelStoreOwner in the composition; the navigator is used
 * only to leave the screen when a close event arrives.
 */
@Composable
internal fun CalculationScreen(navigator: ScreenNavigator) {
    // Global view models are resolved from the global scope, others from the user session scope
    val scope: Scope = if (CalculationViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with IllegalStateException when composed where no ViewModelStoreOwner is
    // provided, because resolution below needs both its store and its default extras.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Positional arguments are class, store, key, extras, qualifier, scope and parameters. With no
    // key the store keeps a single instance for this class, so recompositions get the same view
    // model rather than a new one.
    val viewModel = resolveViewModel(
        CalculationViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow, so the effect restarts only if the view model exposes a different flow
    // instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // restarts it on return, so navigation is not attempted while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is CalculationViewModel.UiEvent.CloseCalculationInfo -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Hands over the state and a method reference, so the stateless layout never touches the view
    // model itself.
    CalculationScreen(viewModel.uiState, viewModel::onCloseButtonClick)
}

/**
 * Pure layout: every value arrives already formatted as a string in UiState, and the close
 * callback is its only output.
 */
@Composable
private fun CalculationScreen(
    state: CalculationStateHandler.UiState,
    onCloseButtonClick: () -> Unit
) {
    // defaultMinSize sets a floor of 474dp, not a fixed height. Shorter content leaves primary
    // background showing below the card, and taller content makes the column grow.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 474.dp)
            .background(colors.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TitleBar
        PctyTitleBar(
            text = PctyTitleBarText.Title(
                text = stringResource(id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_landing_calculation_hint)
            ),
            trailing = { PctyCloseButton(onCloseButtonClick) }
        )

        // Modifier order matters here. The first padding is the outer margin, clip then rounds the
        // card, and background fills only the clipped area. The last padding insets the rows
        // horizontally, and its zero vertical value leaves vertical spacing to each child's own
        // top padding.
        Column(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
                .clip(RoundedCornerShape(borders.radius.xl))
                .fillMaxWidth()
                .background(colors.background.secondary)
                .padding(horizontal = spacing.space_xl, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Gross earnings
            InfoRow(
                label = stringResource(
                    id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_gross_earnings,
                    state.grossEarningsDateRange
                ),
                value = state.grossEarnings,
                modifier = Modifier.padding(top = spacing.space_xl),
                valueStyle = typography.label.baseStrong
            )

            // Gross allowed
            InfoRow(
                label = stringResource(id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_gross_allowed),
                value = state.grossAllowedPercentage,
                modifier = Modifier.padding(top = spacing.space_2xl),
                valueStyle = typography.label.baseStrong
            )

            // Separator
            PctyDivider(type = PctyDividerType.Cell(), modifier = Modifier.padding(top = spacing.space_2xl))

            // Gross accessible
            InfoRow(
                label = stringResource(id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_gross_accessible),
                value = state.grossAccessible,
                modifier = Modifier.padding(top = spacing.space_xl),
                valueStyle = typography.label.baseStrong
            )

            // Pending deduction
            InfoRow(
                label = stringResource(id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_pending_deduction),
                value = state.pendingDeduction,
                modifier = Modifier.padding(top = spacing.space_2xl),
                valueStyle = typography.label.baseStrong
            )

            // Explanatory note that sits directly under the pending deduction row, using small
            // secondary styling.
            Text(
                modifier = Modifier.padding(top = spacing.space_xs),
                text = stringResource(id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_pending_deduction_description),
                style = typography.label.xSmallStrong,
                color = colors.text.secondary
            )

            // Separator
            PctyDivider(type = PctyDividerType.Cell(), modifier = Modifier.padding(top = spacing.space_2xl))

            // Balance
            InfoRow(
                label = stringResource(id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_landing_balance_title),
                value = state.balance,
                modifier = Modifier.padding(top = spacing.space_xl),
                valueStyle = typography.label.baseStrong,
                labelStyle = typography.label.baseStrong
            )

            // state.maxAmountPerPayment fills the resource's format placeholder, so the amount's
            // formatting comes entirely from the state string.
            Text(
                modifier = Modifier.padding(top = spacing.space_xs),
                text = stringResource(
                    id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_max_amount_per_payment,
                    state.maxAmountPerPayment
                ),
                style = typography.label.xSmallStrong,
                color = colors.text.secondary
            )

            Text(
                modifier = Modifier.padding(top = spacing.space_xs),
                text = stringResource(
                    id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_max_payments_per_month,
                    state.maxPaymentsPerMonth
                ),
                style = typography.label.xSmallStrong,
                color = colors.text.secondary
            )

            // Carries the card's bottom padding. A row appended after this one must take over that
            // bottom space, or it will sit flush with the card's edge.
            Text(
                modifier = Modifier.padding(top = spacing.space_xs, bottom = spacing.space_2xl),
                text = stringResource(
                    id = com.brivivio.zalratra.earnedwageaccess.R.string.employee_wage_access_calculation_limits_description,
                    state.paymentLimitAmount
                ),
                style = typography.label.xSmall,
                color = colors.text.secondary
            )
        }
    }
}

/**
 * Renders the stateless layout with "VALUE" in every field and a no-op close action, so it needs
 * neither Koin nor a navigator.
 */
@Composable
fun CalculationScreenPreview() {
    CalculationScreen(
        CalculationStateHandler.UiState(
            grossEarningsDateRange = "VALUE",
            grossEarnings = "VALUE",
            grossAllowedPercentage = "VALUE",
            grossAccessible = "VALUE",
            pendingDeduction = "VALUE",
            balance = "VALUE",
            maxAmountPerPayment = "VALUE",
            maxPaymentsPerMonth = "VALUE",
            paymentLimitAmount = "VALUE"
        ),
        {}
    )
}
