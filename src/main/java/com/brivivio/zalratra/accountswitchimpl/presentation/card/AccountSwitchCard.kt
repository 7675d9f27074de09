/*
 * Shows a clickable account-switch card driven by AccountSwitchCardViewModel. The stateful
 * AccountSwitchCard gets the view model, collects its uiState, and listens to uiEvent while the
 * lifecycle is at least STARTED. An OpenSwitch event runs onCardClick and then navigates to
 * AccountSwitchScreenDestination. The stateless overload renders the state: a spinner for Loading,
 * company name and code for Loaded, and an empty padded box for None. Clicks go to the view
 * model's onOpenSwitchClick, and the card is enabled only in Loaded, so clicks in the other states
 * are ignored.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.accountswitch.R
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchCardTestIds
import com.brivivio.zalratra.accountswitchimpl.presentation.destinations.AccountSwitchScreenDestination
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DsR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch

@Composable
fun AccountSwitchCard(
    navigator: ScreenNavigator,
    onCardClick: () -> Unit,
    modifier: Modifier,
) {
    val model = scopedKoinViewModel<AccountSwitchCardViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // recomposes this function for each new state value.
    val state by model.uiState.collectAsStateWithLifecycle()
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Handle one-off UI events while the lifecycle is at least STARTED
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collection when the lifecycle falls below STARTED and
        // restarts it on return, so navigation is never triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is AccountSwitchCardViewModel.UiEvent.OpenSwitch -> {
                            // The caller's callback runs before navigation, so any work it does
                            // happens while this screen is still current.
                            onCardClick()
                            navigator.navigate(AccountSwitchScreenDestination)
                        }
                    }
                }
            }
        }
    }

    AccountSwitchCard(
        uiState = state,
        onOpenSwitchClick = remember(model) { model::onOpenSwitchClick },
        modifier = modifier,
    )
}

@Composable
fun AccountSwitchCard(
    uiState: AccountSwitchCardViewModel.UiState,
    onOpenSwitchClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        onClick = onOpenSwitchClick,
        modifier = modifier
            .fillMaxWidth()
            .testTag(AccountSwitchCardTestIds.rootView),
        enabled = uiState is AccountSwitchCardViewModel.UiState.Loaded,
        shape = MaterialTheme.shapes.large,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_xl),
            contentAlignment = Alignment.Center,
        ) {
            // The Box keeps its padding in every branch, so the card keeps a minimum height even
            // for None.
            when (uiState) {
                is AccountSwitchCardViewModel.UiState.Loading -> {
                    PctyCircularProgressIndicator(
                        size = LegacyProgressIndicatorSize.m28,
                    )
                }

                is AccountSwitchCardViewModel.UiState.Loaded -> {
                    Content(
                        companyName = uiState.companyName,
                        companyCode = uiState.companyCode,
                    )
                }

                AccountSwitchCardViewModel.UiState.None -> {
                    // nothing
                }
            }
        }
    }
}

@Composable
private fun Content(
    companyName: String,
    companyCode: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = companyName,
                modifier = Modifier
                    .testTag(AccountSwitchCardTestIds.companyName),
                color = legacyTextDark,
                style = legacyBody1Bold,
            )
            // The label resource takes companyCode as its format argument; with the preview's
            // "#99", the code is inserted into that label.
            Text(
                text = stringResource(
                    id = R.string.account_switch_company_id_label,
                    companyCode,
                ),
                modifier = Modifier
                    .testTag(AccountSwitchCardTestIds.companyCode),
                color = legacyGraphite1000,
                style = legacyCaptionListItem,
            )
        }

        Icon(
            painter = painterResource(DsR.drawable.ic_company_switch),
            contentDescription = null,
            modifier = Modifier.size(PctyIconSize.Xl.value),
            tint = legacyBlue900,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingPreview() {
    LegacyBrivivioTheme {
        // Previews use the default Modifier and a no-op click, so only the rendering of each state
        // is shown.
        AccountSwitchCard(
            uiState = AccountSwitchCardViewModel.UiState.Loading,
            onOpenSwitchClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ContentPreview() {
    LegacyBrivivioTheme {
        AccountSwitchCard(
            uiState = AccountSwitchCardViewModel.UiState.Loaded(
                companyName = "Sample Company",
                companyCode = "#99"
            ),
            onOpenSwitchClick = {},
        )
    }
}
