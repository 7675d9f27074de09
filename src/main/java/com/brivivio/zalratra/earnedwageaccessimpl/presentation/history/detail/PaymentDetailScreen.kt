/*
 * Shows the details of one earned wage access payment. The public entry point resolves a view
 * model through Koin, forwards its navigation events to the screen navigator while the lifecycle
 * is at least STARTED, and passes the view model's state and back handler to a private overload.
 * That overload only lays out a PaymentDetailUi: a title bar, two rounded cards of label and value
 * rows, and an info banner. The preview calls the same overload directly, so it needs no view
 * model or dependency injection.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.InfoRow
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PaymentDetailScreen(navigator: ScreenNavigator) {
    // Resolve the view model from the global or the user session Koin scope
    val koinScope: Scope = if (PaymentDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException and this message when the composable is hosted
    // somewhere without a view model store owner, because the view model has to be stored there.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is looked up by class in the owner's store, so recompositions and
    // configuration changes within the same owner get the same instance back rather than a new
    // one.
    val viewModel = resolveViewModel(
        PaymentDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled whenever the lifecycle drops below STARTED and resumes when it
        // returns, so navigation is not triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PaymentDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }
    val uiState = viewModel.uiState
    PaymentDetailScreen(
        ui = uiState,
        onBackButtonClick = remember(viewModel) { viewModel::onBackButtonClick }
    )
}

/**
 * Stateless layout that depends only on its arguments, which lets the preview render it with
 * sample data.
 */
@Composable
private fun PaymentDetailScreen(
    ui: PaymentDetailUi,
    onBackButtonClick: () -> Unit
) {
    // The title bar shows the payment date as the title and the amount as the hint, and both are
    // repeated in the rows below.
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.TitleAndHint(
                    title = ui.date,
                    hint = ui.amount
                ),
                leading = { PctyBackButton(onBackButtonClick) }
            )
        },
        bottomBar = paymentDetailButtonDock
    ) {
        // Padding comes after verticalScroll, so it belongs to the scrolled content and moves with
        // it instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_xl)
        ) {
            // Clip comes before background so the fill gets rounded corners, and the horizontal
            // padding comes after background so the fill also extends under the padded area.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(borders.radius.xl))
                    .fillMaxWidth()
                    .background(colors.background.secondary)
                    .padding(horizontal = spacing.space_xl)
            ) {
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_amount),
                    value = ui.amount,
                    modifier = Modifier.padding(top = spacing.space_xl)
                )
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_fee),
                    value = ui.fee,
                    modifier = Modifier.padding(top = spacing.space_2xl)
                )
                // The divider separates the amount and fee rows from the total beneath them.
                PctyDivider(
                    type = PctyDividerType.Cell(),
                    modifier = Modifier.padding(top = spacing.space_2xl))
                // The bottom padding here is the only spacing that closes the first card below its
                // last row.
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_total_transaction_amount),
                    value = ui.totalTransactionAmount,
                    modifier = Modifier.padding(
                        top = spacing.space_xl,
                        bottom = spacing.space_2xl
                    )
                )
            }
            // The top padding is applied before clip and background, so the gap sits outside the
            // second card and is not filled.
            Column(
                modifier = Modifier
                    .padding(top = spacing.space_3xl)
                    .clip(RoundedCornerShape(borders.radius.xl))
                    .fillMaxWidth()
                    .background(colors.background.secondary)
                    .padding(horizontal = spacing.space_xl)
            ) {
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_status),
                    value = ui.status,
                    modifier = Modifier.padding(top = spacing.space_xl)
                )
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_accessed_on),
                    value = ui.date,
                    modifier = Modifier.padding(top = spacing.space_2xl)
                )
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_deposit_by),
                    value = ui.depositBy,
                    modifier = Modifier.padding(top = spacing.space_2xl)
                )
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_deposit_to),
                    value = ui.bankAccount,
                    modifier = Modifier.padding(top = spacing.space_2xl)
                )
                // The two counts are passed in this order, used first and available second, to
                // fill a single formatted string resource.
                InfoRow(
                    label = stringResource(R.string.employee_wage_access_payment_detail_payments_used),
                    value = stringResource(
                        R.string.employee_wage_access_payment_detail_payments_used_value,
                        ui.paymentsUsed,
                        ui.paymentsAvailable
                    ),
                    modifier = Modifier.padding(vertical = spacing.space_2xl)
                )
            }
            // The banner sits outside both cards, spaced below the second one.
            PctyBanner(
                description = stringResource(R.string.employee_wage_access_payment_detail_banner_text),
                role = PctyBannerRole.Info,
                priority = PctyBannerPriority.Low,
                modifier = Modifier.padding(top = spacing.space_3xl)
            )
        }
    }
}

/**
 * Uses the sample PreviewData state with a no-op back handler, so nothing happens when the back
 * button is pressed in the preview.
 */
@Preview
@Composable
fun PaymentDetailScreenPreview() {
    PaymentDetailScreen(
        ui = PreviewData.uiState,
        onBackButtonClick = { }
    )
}
