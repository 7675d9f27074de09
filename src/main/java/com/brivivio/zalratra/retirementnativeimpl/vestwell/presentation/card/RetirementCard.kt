/*
 * Shows a retirement summary card whose body follows a view model state: a loading spinner, a
 * not-enrolled prompt, enrolled balance and contribution details, or an error with retry. The
 * public RetirementCard resolves RetirementCardViewModel through Koin with a Duration parameter,
 * collects its uiState with lifecycle awareness, and hands uiEvent and the navigator to
 * collectRetirementEvents while the screen is at least STARTED. It then passes the state, plus the
 * view model as a RetirementCardContract, to the private overload, which picks one body; every
 * body sits inside HomeCardContainer. Buttons and the toggle only call the contract, so anything
 * visible changes only when the view model emits a new state. Previews render each state with a
 * reflection proxy in place of the view model.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.runtime.LaunchedEffect

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicator
import com.brivivio.zalratra.designsystem.zest.components.tile.PctyTile
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R

import java.lang.reflect.Proxy

import kotlin.time.Duration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point for hosts; it throws IllegalStateException from checkNotNull when the composition
 * provides no LocalViewModelStoreOwner, because the view model is stored in that owner's
 * ViewModelStore.
 */
@Composable
fun RetirementCard(
    navigator: ScreenNavigator,
    modifier: Modifier,
    duration: Duration,
) {
    // The duration reaches the view model only through parametersDefinition below; a new
    // Parameters object is built on every recomposition.
    val parameters = RetirementCardViewModel.Parameters(duration)
    // The view model is resolved from the Koin scope matching its kind
    val scope: Scope = if (RetirementCardViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // remember is keyed on parameters, so the lambda is rebuilt whenever the new Parameters is not
    // equal to the previous one; it wraps the single Parameters value in a ParametersHolder for
    // Koin.
    val parametersDefinition: () -> ParametersHolder = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    // The positional nulls are the key and the qualifier, so the instance lives in the owner's
    // store under a default key for the class; later recompositions receive the stored instance,
    // and parametersDefinition matters when the view model is first created.
    val viewModel: RetirementCardViewModel = resolveViewModel(
        RetirementCardViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition
    )

    // By default values are gathered only while the lifecycle is at least STARTED; each new value
    // recomposes this function through the delegated property.
    val uiState: RetirementCardViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only if the uiEvent object itself changes; repeatOnLifecycle cancels
    // collection when the lifecycle drops below STARTED and starts it again on return, so events
    // are handled only while the screen is started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectRetirementEvents(uiEvent, navigator)
        }
    }

    // The view model is passed where a RetirementCardContract is expected, which makes it the
    // receiver of every click and toggle in the card bodies.
    RetirementCard(uiState, viewModel, modifier)
}

@Composable
private fun RetirementCard(
    cardState: RetirementCardViewModel.UiState,
    retirementCardContract: RetirementCardContract,
    modifier: Modifier = Modifier,
) {
    // Each state maps to exactly one body; Enrolled is the only branch that reads data from the
    // state, while the other three pass only the modifier and callbacks.
    when (cardState) {
        is RetirementCardViewModel.UiState.Loading -> {
            LoadingCard(modifier = modifier)
        }

        is RetirementCardViewModel.UiState.NotEnrolled -> {
            NotEnrollCard(
                onSetupRetirementClicked = retirementCardContract::onSetupRetirementButtonClick,
                modifier = modifier
            )
        }

        is RetirementCardViewModel.UiState.Enrolled -> {
            EnrolledCard(
                state = cardState,
                onViewDetailsButtonClicked = retirementCardContract::onViewDetailsButtonClick,
                onShowDataToggleChanged = retirementCardContract::onShowDataToggleChanged,
                modifier = modifier
            )
        }

        is RetirementCardViewModel.UiState.Error -> {
            ErrorCard(
                onViewDetailsButtonClicked = retirementCardContract::onViewDetailsButtonClick,
                onRetryButtonClicked = retirementCardContract::onRetryButtonClick,
                modifier = modifier
            )
        }
    }
}

@Composable
private fun EnrolledCard(
    state: RetirementCardViewModel.UiState.Enrolled,
    onViewDetailsButtonClicked: () -> Unit,
    onShowDataToggleChanged: (Boolean) -> Unit,
    modifier: Modifier
) {
    HomeCardContainer(modifier = modifier) {
        // This outer padding gives every child of the enrolled body the same space_2xl inset from
        // the card edges.
        Column(
            modifier = Modifier.padding(spacing.space_2xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(bottom = spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacing.space_lg)
            ) {
                // weight(1f) lets the title take all width left over, pushing the label and switch
                // to the row's end.
                Text(
                    text = stringResource(id = R.string.retirement_card_title),
                    modifier = Modifier.weight(1f),
                    style = typography.heading.xxSmall,
                )

                Text(
                    text = stringResource(id = R.string.retirement_card_sensitive_data_label),
                    style = typography.label.base,
                    color = colors.text.primary
                )

                // checked is read from state rather than held locally, so flipping the switch only
                // sends the new Boolean to the contract; the switch moves once the view model
                // emits a state with isSensitiveDataVisible changed.
                PctySwitch(
                    checked = state.isSensitiveDataVisible,
                    onCheckedChange = onShowDataToggleChanged
                )
            }

            // Sensitive values are replaced by bullets while hidden
            PctyTile(
                label = state.balance.let { if (state.isSensitiveDataVisible) it else null }
                    ?: "\$ \u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022",
                topContent = PctyTileTopContent.LeftAligned({
                    // The trend text is the ytd percentage string resource formatted with
                    // trendValue, and its style follows trendType.
                    PctyTrendIndicator(
                        text = stringResource(
                            R.string.retirement_card_ytd_percentage,
                            state.trendValue
                        ),
                        type = state.trendType
                    )
                }),
                modifier = Modifier.fillMaxWidth(),
                paragraph1 = stringResource(R.string.retirement_card_balance_as_of, state.balanceDate)
            )

            // Each election becomes its own line, and while hidden each one turns into six
            // bullets, so the line count stays the same; for example, two hidden elections yield
            // two bullet lines joined by a newline, and an empty list yields an empty paragraph.
            PctyListItem(
                heading = stringResource(id = R.string.retirement_card_contribution_elections_label),
                paragraph = state.electionsValue.map {
                    if (state.isSensitiveDataVisible) it.asString() else "\u2022\u2022\u2022\u2022\u2022\u2022"
                }.joinToString(separator = "\n"),
            )

            HorizontalDivider(thickness = borders.weight.default, color = colors.border.primary)

            // The 56.dp minimum height keeps the row the same size whether the masked bullets or
            // the real total are shown; a null total falls back to the bullets even when data is
            // visible.
            PctyListItem(
                heading = stringResource(id = R.string.retirement_card_contribution_total_label),
                modifier = Modifier.heightIn(min = 56.dp),
                paragraph = state.totalYTDValue.let { if (state.isSensitiveDataVisible) it else null }
                    ?: "\$\u2022\u2022\u2022\u2022\u2022\u2022",
            )

            PctyButton(
                text = stringResource(id = R.string.retirement_card_view_details_action),
                type = PctyButtonType.Common.Default,
                onClick = onViewDetailsButtonClicked
            )
        }
    }
}

@Composable
private fun NotEnrollCard(
    onSetupRetirementClicked: () -> Unit,
    modifier: Modifier
) {
    HomeCardContainer(modifier = modifier) {
        // This column has no padding of its own; each child supplies its inset, with space_2xl
        // around the title and button and a smaller space_md vertical gap around the description.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.retirement_card_not_enrolled_title),
                modifier = Modifier
                    .padding(spacing.space_2xl),
                style = typography.heading.xxSmall,
            )

            Text(
                text = stringResource(R.string.retirement_card_not_enrolled_description),
                modifier = Modifier.padding(
                    horizontal = spacing.space_2xl,
                    vertical = spacing.space_md
                ),
                style = typography.body.base,
                color = colors.text.secondary,
            )

            // Primary is the only button style used in the not-enrolled body, where this is the
            // single action.
            PctyButton(
                text = stringResource(
                    R.string.retirement_card_not_enrolled_action
                ),
                type = PctyButtonType.Common.Primary,
                onClick = onSetupRetirementClicked,
                modifier = Modifier
                    .padding(spacing.space_2xl)
            )
        }
    }
}

@Composable
private fun LoadingCard(modifier: Modifier) {
    // The indicator is placed straight into the card with no padding or alignment, so it takes the
    // card's default top-start position.
    HomeCardContainer(modifier = modifier) {
        CircularProgressIndicator()
    }
}

@Composable
private fun ErrorCard(
    onViewDetailsButtonClicked: () -> Unit,
    onRetryButtonClicked: () -> Unit,
    modifier: Modifier
) {
    HomeCardContainer(modifier = modifier) {
        // Bottom padding is left out here because the retry button's own space_2xl padding
        // supplies the space below the button row.
        Column(
            modifier = Modifier
                .padding(
                    start = spacing.space_2xl,
                    top = spacing.space_2xl,
                    end = spacing.space_2xl
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.retirement_card_title),
                modifier = Modifier
                    .padding(bottom = spacing.space_xl),
                style = typography.heading.xxSmall
            )

            PctyBanner(
                description = stringResource(R.string.retirement_card_error),
                role = PctyBannerRole.Critical,
                priority = PctyBannerPriority.Low
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Tertiary details button has no padding, so it sits flush at the row's start,
                // next to the padded retry button.
                PctyButton(
                    text = stringResource(R.string.retirement_card_view_details_action),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = onViewDetailsButtonClicked
                )

                PctyButton(
                    text = stringResource(R.string.retirement_card_error_retry),
                    type = PctyButtonType.Common.Default,
                    onClick = onRetryButtonClicked,
                    modifier = Modifier
                        .padding(spacing.space_2xl)
                )
            }
        }
    }
}

@Composable
private fun HomeCardContainer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first in the chain, and full width plus horizontal space_xl
    // padding are added after it, so every card state keeps the same width and side inset.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl),
        shape = MaterialTheme.shapes.large,
        elevation = LegacyElevation.default1,
        content = content
    )
}

@Preview
@Composable
fun LoadingPreview() {
    // Calls the private overload directly, skipping Koin and the lifecycle, and fills the contract
    // with a dynamic proxy whose calls go to ContractPreviewInvocationHandler, so no view model is
    // needed; the other previews below use the same setup.
    RetirementCard(
        RetirementCardViewModel.UiState.Loading,
        Proxy.newProxyInstance(
            RetirementCardContract::class.java.classLoader,
            arrayOf(RetirementCardContract::class.java),
            ContractPreviewInvocationHandler(RetirementCardContract::class.java)
        ) as RetirementCardContract
    )
}

@Preview
@Composable
fun EnrolledCardVisiblePreview() {
    // Uses PreviewData.enrolledVisibleState, so the preview depends on that object's values for
    // balance, elections and totals.
    RetirementCard(
        PreviewData.enrolledVisibleState,
        Proxy.newProxyInstance(
            RetirementCardContract::class.java.classLoader,
            arrayOf(RetirementCardContract::class.java),
            ContractPreviewInvocationHandler(RetirementCardContract::class.java)
        ) as RetirementCardContract
    )
}

@Preview
@Composable
fun EnrolledCardHiddenPreview() {
    // Uses PreviewData.enrolledMaskedState, which shows the masked form of the enrolled body when
    // its isSensitiveDataVisible is false.
    RetirementCard(
        PreviewData.enrolledMaskedState,
        Proxy.newProxyInstance(
            RetirementCardContract::class.java.classLoader,
            arrayOf(RetirementCardContract::class.java),
            ContractPreviewInvocationHandler(RetirementCardContract::class.java)
        ) as RetirementCardContract
    )
}

@Preview
@Composable
fun NotEnrollCardPreview() {
    RetirementCard(
        RetirementCardViewModel.UiState.NotEnrolled,
        Proxy.newProxyInstance(
            RetirementCardContract::class.java.classLoader,
            arrayOf(RetirementCardContract::class.java),
            ContractPreviewInvocationHandler(RetirementCardContract::class.java)
        ) as RetirementCardContract
    )
}

@Preview
@Composable
fun ErrorCardPreview() {
    // The error state carries no data, so this preview shows only the fixed title, banner and two
    // buttons.
    RetirementCard(
        RetirementCardViewModel.UiState.Error,
        Proxy.newProxyInstance(
            RetirementCardContract::class.java.classLoader,
            arrayOf(RetirementCardContract::class.java),
            ContractPreviewInvocationHandler(RetirementCardContract::class.java)
        ) as RetirementCardContract
    )
}
