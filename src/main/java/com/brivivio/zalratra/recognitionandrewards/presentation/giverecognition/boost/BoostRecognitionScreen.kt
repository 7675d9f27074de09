/*
 * Shows a screen where the user enters an amount against a wallet balance for a set number of
 * recipients, driven by BoostRecognitionViewModel from Koin. The public composable packs its
 * navigation arguments into the view model's Parameters, resolves the view model in a Koin scope,
 * collects its UiState and UiEvent stream, and passes the state plus view-model callbacks to a
 * private stateless composable. That composable draws a top bar with the wallet balance, an error
 * banner, an amount input, a recipient-count and total-cost line, and a row of predefined amount
 * chips. User actions go back only through BoostRecognitionCallbacks. A ConfirmBoost event ends
 * the flow by returning the chosen Money to the caller through the ResultBackNavigator.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.PctyAmountInput
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.rememberModifiedText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.model.boost.PredefinedBoost
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.math.BigDecimal
import java.util.Currency
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Handed to PctyAmountInput as maxLength for the typed amount.
 */
private const val amountInputMaxLength = 5

/**
 * Wires the view model to the stateless screen below. Closing returns with no result, while a
 * confirmed boost returns its Money to the caller.
 */
@Composable
fun BoostRecognitionScreen(
    initialBoostAmount: Money?,
    numberOfRecipients: Int,
    walletBalance: Money,
    backNavigator: ResultBackNavigator<Money>
) {
    val parameters = BoostRecognitionViewModel.Parameters(
        recipientCount = numberOfRecipients,
        initialBoost = initialBoostAmount,
        walletBalance = walletBalance
    )
    // Koin scope the view model is resolved in
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(BoostRecognitionViewModel::class.java)) {
        // Taken when BoostRecognitionViewModel is a subtype of GlobalViewModel. The check compares
        // classes, not instances, so the branch is fixed for this view model on every
        // recomposition.
        Injector.getGlobalScope()
    } else {
        // Otherwise the view model lives in the user-session scope.
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is present, so the
    // screen must be hosted under a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // remember keyed on parameters keeps the same lambda across recompositions as long as the new
    // Parameters value equals the previous one. The holder carries parameters as its single value
    // for the view model's construction.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The view model is resolved from the owner's ViewModelStore, so one instance is kept for as
    // long as that store lives rather than per recomposition.
    val viewModel = resolveViewModel(
        BoostRecognitionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition
    )
    // collectAsStateWithLifecycle pauses collection below STARTED and keeps the last collected
    // UiState, so the screen always has a state to draw.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only handled while the screen is at least started
    LaunchedEffect(uiEvent) {
        // Keyed on the uiEvent object, so collection restarts only if a different flow instance is
        // exposed. repeatOnLifecycle cancels the inner collect when the lifecycle drops below
        // STARTED and launches it again on return.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                // A confirmed boost closes the screen and goes back to the caller as the result.
                when (event) {
                    is BoostRecognitionViewModel.UiEvent.ConfirmBoost ->
                        backNavigator.navigateBack(result = event.boostAmount)
                }
            }
        }
    }

    // The close button's method reference resolves to the no-argument navigateBack, so closing
    // returns no Money. The other three callbacks are view-model methods, so every edit, chip tap
    // and confirm is handled there.
    BoostRecognitionScreen(
        state = uiState,
        callbacks = BoostRecognitionCallbacks(
            onCloseButtonClick = backNavigator::navigateBack,
            onKeyboardInput = viewModel::onKeyboardInput,
            onPredefinedChipClick = viewModel::onPredefinedChipClick,
            onConfirmAmountClick = viewModel::onConfirmAmountClick
        )
    )
}

/**
 * Stateless rendering of UiState. It reads only state and reports actions through callbacks, which
 * lets the previews drive it with fixed values and no view model.
 */
@Composable
private fun BoostRecognitionScreen(
    state: BoostRecognitionViewModel.UiState,
    callbacks: BoostRecognitionCallbacks,
) {
    // Both requesters are remembered so the same instances survive recomposition and are shared
    // between PctyAutofocus and the amount input.
    val focusRequester = remember { FocusRequester() }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Gets the same focusRequester as PctyAmountInput, so the autofocus targets the amount field.
    PctyAutofocus(focusRequester = focusRequester)

    // fillMaxHeight(0.95F) takes 95 percent of the available height; in an 800 dp tall container
    // that is 760 dp.
    PctyScaffold(
        modifier = Modifier.fillMaxHeight(0.95F),
        topBar = {
            PctyTopBar(
                modifier = Modifier.testTag(GiveRecognitionTestIds.BoostRecognition.title),
                backgroundColor = legacyBackgroundWhite,
                labelContent = {
                    PctyTopBarTextWithSubtitleLabel(
                        title = stringResource(id = R.string.rnr_give_recognition_add_boost_title),
                        subtitle = stringResource(
                            id = R.string.rnr_give_recognition_add_boost_wallet_balance,
                            state.formattedWalletBalance
                        )
                    )
                },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = callbacks.onCloseButtonClick
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Uses the same callback as the amount input's own confirm action, so both paths
                // end in onConfirmAmountClick.
                PctyButton(
                    text = stringResource(id = R.string.rnr_give_recognition_add_boost_primary_button_text),
                    type = PctyButtonType.Common.Primary,
                    onClick = callbacks.onConfirmAmountClick,
                    modifier = Modifier
                        .padding(spacing.space_xl)
                        .testTag(GiveRecognitionTestIds.BoostRecognition.confirmButton),
                    width = PctyButtonWidth.Fill
                )
            }
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Copied to a local val so the smart cast to Shown works and its text can be read.
            val errorBannerState = state.errorBannerState
            // Only the Shown variant yields text. Every other banner state maps to null, which
            // hides the banner, and content only ever receives the non-null text.
            PctyAnimatedNullableVisibility(
                target = if (errorBannerState is BoostRecognitionViewModel.UiState.ErrorBannerState.Shown) {
                    errorBannerState.text
                } else {
                    null
                },
                content = { PctyBanner(description = it.asString(), role = PctyBannerRole.Critical, priority = PctyBannerPriority.High) }
            )

            // fillMaxSize takes the space left below the banner, and the LazyColumn is centred
            // inside it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(GiveRecognitionTestIds.BoostRecognition.content),
                contentAlignment = Alignment.TopStart
            ) {
                // Holds three fixed items: the amount input, the recipients and cost line, and the
                // chip row.
                LazyColumn(
                    modifier = Modifier.align(Alignment.Center),
                    contentPadding = PaddingValues(spacing.space_xl),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item {
                        // isInErrorState follows doesBoostExceedBalance, the same flag that turns
                        // the total cost red below, so the field and the cost line show the error
                        // together. The currency symbol comes from the wallet balance, not from
                        // the boost.
                        PctyAmountInput(
                            formattedAmount = state.formattedBoostAmount,
                            currencySymbol = state.walletBalance.currency.symbol,
                            isInErrorState = state.doesBoostExceedBalance,
                            bringIntoViewRequester = bringIntoViewRequester,
                            focusRequester = focusRequester,
                            onValueChange = callbacks.onKeyboardInput,
                            onConfirmAmountClick = callbacks.onConfirmAmountClick,
                            modifier = Modifier.testTag(GiveRecognitionTestIds.BoostRecognition.amountInput),
                            maxLength = amountInputMaxLength
                        )
                    }
                    item {
                        // animateContentSize animates the row's size when the recipient or cost
                        // text changes length.
                        Row(
                            modifier = Modifier.animateContentSize(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
                        ) {
                            val baseFontStyle = MaterialTheme.typography.body2.copy(
                                color = legacyTextLight
                            )
                            // The count is both the format argument and modifiedText, so
                            // rememberModifiedText is asked to give the count's own digits the
                            // SemiBold style. For example, 3 recipients gives the substring "3".
                            val numberOfRecipients = state.recipientCount
                            val recipients = rememberModifiedText(
                                originalText = stringResource(
                                    id = R.string.rnr_give_recognition_add_boost_recipient_count,
                                    numberOfRecipients,
                                ),
                                originalTextStyle = baseFontStyle.toSpanStyle(),
                                modifiedText = numberOfRecipients.toString(),
                                modifiedTextStyle = baseFontStyle.toSpanStyle().copy(
                                    fontWeight = FontWeight.SemiBold
                                )
                            )

                            val isError = state.doesBoostExceedBalance
                            // The target switches between red and the light text colour over 300
                            // ms whenever doesBoostExceedBalance changes. costFontStyle reads the
                            // animated value, so the cost text recomposes as the colour moves.
                            val textColorState = animateColorAsState(
                                targetValue = if (isError) legacyErrorRed else legacyTextLight,
                                animationSpec = tween(durationMillis = 300),
                                label = "Error text color animation"
                            )
                            val costFontStyle = MaterialTheme.typography.body2.copy(
                                color = textColorState.value
                            )
                            // The formatted cost is both the format argument and modifiedText, so
                            // the part given the SemiBold style is the amount itself.
                            val cost = state.formattedTotalCost
                            val totalCost = rememberModifiedText(
                                originalText = stringResource(
                                    id = R.string.rnr_give_recognition_add_boost_total_cost,
                                    cost,
                                ),
                                originalTextStyle = costFontStyle.toSpanStyle(),
                                modifiedText = cost,
                                modifiedTextStyle = costFontStyle.toSpanStyle().copy(
                                    fontWeight = FontWeight.SemiBold
                                )
                            )

                            Text(text = recipients)
                            // Acts as a divider between the two texts: a 1 dp wide strip of the
                            // light border colour, space_xl tall.
                            Spacer(
                                modifier = Modifier
                                    .background(legacyBorderLight)
                                    .size(width = 1.dp, height = spacing.space_xl)
                            )
                            Text(text = totalCost)
                        }
                    }
                    item {
                        Row(
                            modifier = Modifier.padding(top = spacing.space_3xl),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Selection compares only the amounts, using BigDecimal equals, which
                            // also checks scale: 5 and 5.00 are not equal. Currencies are not
                            // compared.
                            state.predefinedBoostList.forEachIndexed { index, predefinedBoostAmount ->
                                PredefinedAmountChip(
                                    predefinedBoostAmount = predefinedBoostAmount,
                                    onChipClick = { callbacks.onPredefinedChipClick(it) },
                                    isSelected = predefinedBoostAmount.money.amount == state.boost.amount,
                                    modifier = Modifier.run {
                                        // Every chip except the last gets end padding of space_lg.
                                        // With 3 chips, indices 0 and 1 are padded and index 2 is
                                        // not, so there is no trailing gap.
                                        if (index < state.predefinedBoostList.size - 1) {
                                            padding(end = spacing.space_lg)
                                        } else {
                                            this
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one amount chip. Border and background animate between their selected and unselected
 * colours. A disabled chip gets no click handler and a fixed disabled text colour, while an
 * enabled one animates its text between the selected and dark colours.
 */
@Composable
private fun PredefinedAmountChip(
    predefinedBoostAmount: PredefinedBoost,
    onChipClick: (predefinedBoostAmount: PredefinedBoost) -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    val borderColor = animateColorAsState(
        targetValue = if (isSelected) legacyBorderActive else legacyBorderInactive,
        label = "Border color animation"
    )
    val backgroundColor = animateColorAsState(
        targetValue = if (isSelected) {
            legacyGraphite100
        } else {
            MaterialTheme.colors.surface
        },
        label = "Chip background color animation"
    )
    // Modifier order matters here. Border and background are drawn in the rounded shape, clip
    // confines the clickable ripple to that shape, and the padding comes after clickable so the
    // whole chip, padding included, takes the tap.
    Box(
        modifier = modifier
            .border(
                width = borders.weight.default,
                color = borderColor.value,
                shape = RoundedCornerShape(borders.radius.md)
            )
            .background(
                color = backgroundColor.value,
                shape = RoundedCornerShape(borders.radius.md)
            )
            .clip(RoundedCornerShape(borders.radius.md))
            .run {
                // Disabled chips skip clickable entirely, so they show no ripple, expose no click
                // action and never call onChipClick.
                if (predefinedBoostAmount.isEnabled) {
                    clickable { onChipClick(predefinedBoostAmount) }
                } else {
                    this
                }
            }
            .padding(horizontal = spacing.space_lg),
        contentAlignment = Alignment.TopStart
    ) {
        // animateColorAsState runs only in the enabled branch. When a chip is disabled its
        // animation state leaves composition, and when it is enabled again the colour starts at
        // its target with no transition.
        val textColor = if (predefinedBoostAmount.isEnabled) {
            val textColorState = animateColorAsState(
                targetValue = if (isSelected) {
                    legacyBlue1300
                } else {
                    legacyTextDark
                },
                label = "Chip text color animation"
            )
            textColorState.value
        } else {
            legacyTextDisabled
        }
        // maxLines = 1 keeps a long formatted amount from wrapping inside the chip.
        Text(
            modifier = Modifier.padding(vertical = spacing.space_md),
            text = predefinedBoostAmount.formattedAmount.asString(),
            fontWeight = FontWeight.SemiBold,
            color = textColor,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Calls the stateless screen directly with a fixed state: zero boost and zero balance in HUF, 100
 * recipients and no chips. No view model or Koin is needed.
 */
@Composable
private fun BoostRecognitionScreenZeroPreview() {
    LegacyBrivivioTheme {
        BoostRecognitionScreen(
            state = BoostRecognitionViewModel.UiState(
                boost = Money(BigDecimal.ZERO, Currency.getInstance("HUF")),
                recipientCount = 100,
                walletBalance = Money(BigDecimal.ZERO, Currency.getInstance("HUF")),
                predefinedBoostList = emptyList(),
            ),
            callbacks = BoostRecognitionCallbacks(
                onCloseButtonClick = {},
                onKeyboardInput = {},
                onPredefinedChipClick = {},
                onConfirmAmountClick = {}
            )
        )
    }
}

/**
 * Uses a boost equal to the balance at 99999 USD, five digits like amountInputMaxLength, with one
 * recipient and no chips.
 */
@Composable
private fun BoostRecognitionScreenPreview() {
    LegacyBrivivioTheme {
        BoostRecognitionScreen(
            state = BoostRecognitionViewModel.UiState(
                boost = Money(BigDecimal("99999"), Currency.getInstance("USD")),
                recipientCount = 1,
                walletBalance = Money(BigDecimal("99999"), Currency.getInstance("USD")),
                predefinedBoostList = emptyList(),
            ),
            callbacks = BoostRecognitionCallbacks(
                onCloseButtonClick = {},
                onKeyboardInput = {},
                onPredefinedChipClick = {},
                onConfirmAmountClick = {}
            )
        )
    }
}
