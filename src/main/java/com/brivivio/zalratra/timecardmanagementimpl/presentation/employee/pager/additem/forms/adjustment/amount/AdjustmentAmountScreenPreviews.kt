/*
 * Renders the adjustment amount screen in three fixed states: a positive amount, a negative amount
 * and no amount. Each preview passes an AdjustmentAmountViewModel.UiState to
 * AdjustmentAmountScreen inside LegacyBrivivioTheme, with all four callbacks as no-ops, so typing,
 * toggling the negative switch, saving or closing does nothing. The positive and negative previews
 * share the same FormattedAmount of 180 in USD and differ only in isNegative. The empty preview
 * passes a null amount to show the screen with no value set.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyAmountInput
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
@PreviewLightDark
private fun PositivePreview() {
    LegacyBrivivioTheme {
        // FormattedAmount pairs the display text with its BigDecimal value. Here "180" and
        // BigDecimal(180) agree, but nothing in the preview checks that they do, so editing one
        // without the other would show mismatched data.
        AdjustmentAmountScreen(
            uiState = AdjustmentAmountViewModel.UiState(
                amount = FormattedAmount(formatted = "180", value = BigDecimal(180)),
                isNegative = false,
                currency = "USD",
            ),
            onCloseClick = {},
            onSaveClick = {},
            onValueChange = {},
            onNegativeCheckedChange = {}
        )
    }
}

@Composable
@PreviewLightDark
private fun NegativePreview() {
    LegacyBrivivioTheme {
        // isNegative is true while the value stays BigDecimal(180), which is positive. In this
        // state the minus sign is carried only by the flag, never by the amount itself.
        AdjustmentAmountScreen(
            uiState = AdjustmentAmountViewModel.UiState(
                amount = FormattedAmount(formatted = "180", value = BigDecimal(180)),
                isNegative = true,
                currency = "USD",
            ),
            onCloseClick = {},
            onSaveClick = {},
            onValueChange = {},
            onNegativeCheckedChange = {}
        )
    }
}

@Composable
@PreviewLightDark
private fun EmptyPreview() {
    LegacyBrivivioTheme {
        // amount is null only in this preview. currency is still "USD", so the screen is shown
        // with a currency but no amount.
        AdjustmentAmountScreen(
            uiState = AdjustmentAmountViewModel.UiState(
                amount = null,
                isNegative = false,
                currency = "USD"
            ),
            onCloseClick = {},
            onSaveClick = {},
            onValueChange = {},
            onNegativeCheckedChange = {}
        )
    }
}
