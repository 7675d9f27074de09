/*
 * Shows the screen where the user picks a transfer amount. The screen entry point gets a view
 * model from Koin, collects its UiState, and passes that state plus callbacks to a stateless
 * content composable. Taps on predefined amount chips go back to the view model. The Settings row
 * and the Next button only navigate. The Next button is shown only while the amount parses to a
 * non-zero number no larger than the maximum per payment. The previews draw the same content from
 * PreviewData with changed amounts.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyQuickFiltersBar
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.PctyFontSize
import com.brivivio.zalratra.designsystem.zest.theme.PctyFontWeight
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.PaymentSettingsScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.TransferDetailsScreenDestination
import com.brivivio.zalratra.earnedwageaccess.R
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import java.math.BigDecimal

@Composable
internal fun TransactionAmountScreen(
    navigator: ScreenNavigator,
) {
    // Passed to the view model as its only injection parameter, wrapped in a ParametersHolder
    // below.
    val parameter = false
    // Global view models are resolved in the global scope, all others in the user session scope
    val koinScope = if (TransactionAmountViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Throws IllegalStateException with this message if the composition has no
    // ViewModelStoreOwner, so the view model is never created without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameter so the same definition lambda is reused across recompositions. Because
    // parameter is constant, it is built once per composition entry.
    val parametersDefinition = remember(parameter) {
        { ParametersHolder(mutableListOf<Any?>(parameter)) }
    }
    // Bound to the owner's ViewModelStore, so recompositions get the same instance rather than a
    // new one.
    val model = koinViewModel<TransactionAmountViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = koinScope,
        parameters = parametersDefinition,
    )
    // Collects only while the lifecycle is at least STARTED. Each new UiState recomposes the
    // content below.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Only the chip callback reaches the view model. Back, Settings and Next go straight to the
    // navigator, and both destinations are opened without arguments.
    TransactionAmountContent(
        state = state,
        onBackClick = navigator::navigateUp,
        onPredefinedAmountClick = model::onPredefinedAmountClick,
        onSettingsClick = { navigator.navigate(PaymentSettingsScreenDestination) },
        onNextClick = { navigator.navigate(TransferDetailsScreenDestination) },
    )
}

@Composable
private fun TransactionAmountContent(
    state: TransactionAmountStateHandler.UiState,
    onBackClick: () -> Unit,
    onPredefinedAmountClick: (TransactionAmountStateHandler.UiState.PredefinedAmount) -> Unit,
    onSettingsClick: () -> Unit,
    onNextClick: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    text = stringResource(R.string.employee_wage_access_transaction_amount_title),
                ),
                leading = {
                    PctyBackButton(
                        onClick = onBackClick,
                    )
                },
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Each chip's payload is a PredefinedAmount and is forwarded unchanged to
                // onPredefinedAmountClick.
                Column {
                    PctyDivider(type = PctyDividerType.Cell())
                    PctyQuickFiltersBar(
                        chips = Configuration.predefinedAmounts,
                        onChipClick = { item ->
                            onPredefinedAmountClick(item.payload)
                        },
                    )
                }
                // This sits in the same Box as the chips column, both aligned to the bottom
                // centre. When visible, the dock is drawn over the chips bar, and it expands or
                // shrinks vertically as nextButtonVisible changes.
                AnimatedVisibility(
                    visible = state.nextButtonVisible,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    PctyButtonDock(
                        showDivider = true,
                    ) {
                        PctyButton(
                            text = stringResource(R.string.employee_wage_access_transaction_amount_next),
                            type = PctyButtonType.Common.Primary,
                            onClick = onNextClick,
                            width = PctyButtonWidth.Fill,
                        )
                    }
                }
            }
        },
        backgroundColor = colors.background.primary,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives this column all the height left over, which keeps SettingsItem
                // pinned at the bottom of the outer column.
                Column(
                    modifier = Modifier
                        .padding(
                            start = spacing.space_xl,
                            top = spacing.space_xl,
                            end = spacing.space_xl,
                            bottom = spacing.space_4xl,
                        )
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The amount is shown exactly as the state holds it, before any parsing. The
                    // amount text (often empty) is not a number.
                    Amount(amount = state.amount)
                    Description(
                        accessible = state.accessible,
                        maxPayment = state.maxPayment,
                    )
                }
                SettingsItem(
                    onClick = onSettingsClick,
                )
            }
        },
    )
}

/**
 * A comma is first turned into a dot so both decimal separators parse, for example "12,50" becomes
 * 12.50. A null from unparsable or empty text hides the button. compareTo is used instead of
 * equals because BigDecimal equals also compares scale, so "0.00" would otherwise count as
 * non-zero. For example, with maxPayment 100, "12,50" shows the button, while "0.00", "" and "150"
 * hide it.
 */
internal val TransactionAmountStateHandler.UiState.nextButtonVisible: Boolean
    get() = amount
        .replace(oldValue = ",", newValue = ".")
        .toBigDecimalOrNull()
        ?.takeUnless { it.compareTo(BigDecimal.ZERO) == 0 }
        ?.takeIf { it <= maxPayment.amount }
        .isNotNull()

/**
 * Renders the large amount label with the USD currency code always used as the prefix, whatever
 * currency the state's Money values carry.
 */
@Composable
private fun Amount(amount: String) {
    val amountText = buildAnnotatedString {
        // The currency code and the non-breaking space get a tertiary colour, so only the number
        // stands out. The non-breaking space keeps the code and the number on one line.
        withStyle(style = SpanStyle(color = colors.text.tertiary)) {
            append(CurrencyInstance.usd.currencyCode)
            append(non_breaking_character)
        }
        // A blank amount shows "0" rather than a bare currency code, for example "" renders as the
        // USD code followed by 0.
        append(amount.ifBlank { "0" })
    }
    Text(
        text = amountText,
        color = colors.text.primary,
        fontSize = PctyFontSize.fontSize12,
        fontWeight = PctyFontWeight.bold,
    )
}

@Composable
private fun Description(
    accessible: Money,
    maxPayment: Money,
) {
    // Builds two lines: the accessible balance in secondary colour, then the per-payment maximum
    // in tertiary colour. Both are formatted with Money.format. appendLine also leaves a trailing
    // line break after the second line.
    val descriptionText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = colors.text.secondary)) {
            appendLine(
                stringResource(
                    R.string.employee_wage_access_transaction_amount_accessible,
                    accessible.format(),
                ),
            )
        }
        withStyle(style = SpanStyle(color = colors.text.tertiary)) {
            appendLine(
                stringResource(
                    R.string.employee_wage_access_transaction_amount_max_per_payment,
                    maxPayment.format(),
                ),
            )
        }
    }
    // Centred below the amount with a small top gap, and the whole text block uses
    // typography.label.smallStrong.
    Text(
        text = descriptionText,
        modifier = Modifier.padding(top = spacing.space_xs),
        textAlign = TextAlign.Center,
        style = typography.label.smallStrong,
    )
}

@Composable
private fun SettingsItem(
    onClick: () -> Unit,
) {
    // Two padding calls give horizontal inset and a bottom margin, so the row clears the bottom
    // bar.
    Box(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_md),
        contentAlignment = Alignment.TopStart,
    ) {
        // The whole list item is clickable, with Role.Button so accessibility services announce it
        // as a button.
        PctyContainedListItem(
            title = stringResource(R.string.employee_wage_access_transaction_amount_settings),
            modifier = Modifier.clickable(
                role = Role.Button,
                onClick = onClick,
            ),
            leadingContent = PctyListItemLeadingContent.FeaturedIcon(
                icon = ZestIcon.Bank,
                color = PctyFeaturedIconColor.Neutral,
            ),
            trailingIcon = PctyListItemTrailingIcon(
                icon = PctyButtonIcon.Zest(icon = ZestIcon.ChevronRight),
                tint = colors.content.tertiary,
                null,
            ),
            backgroundColor = colors.background.secondary,
        )
    }
}

/**
 * Joins the Money's own currency code, a non-breaking space and the locale-formatted number.
 * Unlike Amount, this uses the value's currency and not a fixed USD. It is public, so it can be
 * used outside this screen.
 */
fun Money.format(): String {
    return currency.currencyCode + non_breaking_character + formatByLocaleWithZeroMinimumFractionDigits()
}

/**
 * Unicode no-break space (U+00A0), used between the currency code and the number so line wrapping
 * never splits them.
 */
private const val non_breaking_character = "\u00A0"

// region Preview

@Preview
@Composable
fun TransactionAmountContentDefaultPreview() {
    // Renders the content with the default PreviewData state. All callbacks are no-ops.
    TransactionAmountContent(
        state = PreviewData.uiState,
        onBackClick = {},
        onPredefinedAmountClick = {},
        onSettingsClick = {},
        onNextClick = {},
    )
}

@Preview
@Composable
fun TransactionAmountContentEmptyPreview() {
    // An empty amount makes Amount show "0" and makes nextButtonVisible false, so the Next dock is
    // hidden.
    TransactionAmountContent(
        state = PreviewData.uiState.copy(amount = ""),
        onBackClick = {},
        onPredefinedAmountClick = {},
        onSettingsClick = {},
        onNextClick = {},
    )
}

@Preview
@Composable
fun TransactionAmountContentOverflowingPreview() {
    // A five-digit amount tests how the large amount text fits. Whether Next appears depends on
    // PreviewData's maxPayment.
    TransactionAmountContent(
        state = PreviewData.uiState.copy(amount = "99999"),
        onBackClick = {},
        onPredefinedAmountClick = {},
        onSettingsClick = {},
        onNextClick = {},
    )
}

// endregion Preview
