/*
 * Renders the reward detail flow in Compose. A public entry resolves RewardDetailViewModel and a
 * PctyRichTextProvider from Koin scopes, collects the view model's UI state with lifecycle
 * awareness, and passes its one-off events to the ScreenNavigator. It then hands the state, and
 * the view model as a RewardDetailScreenContract, to a stateless overload that builds a scaffold
 * with a top bar, a bottom bar and a body. The body switches on the state: nothing while loading,
 * an error page with retry, the detail form, or the confirmation view. User actions flow back only
 * through contract methods, while the composables keep just focus, scroll and interaction helpers
 * of their own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.transformation.DollarPrefixVisualTransformation
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardDefaults
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState
import com.brivivio.zalratra.richtext.PctyRichTextProvider
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Rich text provider for the previews at the end of the file: it ignores every argument and draws
 * one fixed Text, so previews can render description and disclaimer sections without going through
 * the injector.
 */
internal val pctyRichTextProviderMock = object : PctyRichTextProvider {
    @Composable
    override fun PctyRichText(
        json: String,
        modifier: Modifier,
        style: TextStyle,
        maxLines: Int?,
        onClick: (() -> Unit)?,
        onLongClick: (() -> Unit)?,
    ) {
        // Because json, style, maxLines and both click callbacks are ignored, preview layouts show
        // this single line wherever rich text would appear.
        Text("PctyRichText Placeholder")
    }
}

/**
 * Stateful entry point. It resolves the view model for this reward, subscribes to its state and
 * events, and then delegates all drawing to the stateless overload below, which takes the same
 * view model as its contract.
 */
@Composable
fun RewardDetailScreen(
    navigator: ScreenNavigator,
    rewardId: String,
) {
    val focusManager = LocalFocusManager.current

    // The view model lives in the global scope only when it is marked as a global view model.
    val injector = if (RewardDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when the composition has no
    // ViewModelStoreOwner, because resolveViewModel needs a store to keep the instance in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per rewardId and wraps rewardId as the only Koin parameter, so the
    // view model's definition receives the reward id when the store creates the instance.
    val parameters: () -> ParametersHolder = remember(rewardId) {
        { ParametersHolder(mutableListOf(rewardId)) }
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions get the same view
    // model back. The two null arguments leave the key and the qualifier unset, and the chosen
    // injector scope supplies the definition.
    val viewModel: RewardDetailViewModel = resolveViewModel(
        RewardDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        injector,
        parameters,
    )

    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // triggers recomposition of the stateless screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // This is the reverse default of the view model lookup above: the user session scope is used
    // only when the provider class is marked UserSessionScope, and otherwise the global scope.
    val richTextScope = if (PctyRichTextProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // The provider is fetched once and reused across recompositions. It is looked up again only if
    // the resolved scope object changes.
    val richTextProvider: PctyRichTextProvider = remember(null, richTextScope) {
        richTextScope.get(PctyRichTextProvider::class)
    }

    // A constant key makes this run once when the screen enters composition, dropping any focus
    // carried over from the previous screen.
    LaunchedEffect(null) {
        focusManager.clearFocus()
    }

    val uiEventFlow = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Keyed on the event flow, this effect restarts only if the view model hands out a different
    // flow. repeatOnLifecycle cancels collection when the lifecycle falls below STARTED and starts
    // it again on the next start, so navigation events are handled only while the screen is
    // visible.
    LaunchedEffect(uiEventFlow) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The collector gets the repeat block's coroutine scope together with the navigator.
            // Everything it launches is therefore cancelled along with that block.
            uiEventFlow.collectRewardDetailEvents(this, navigator)
        }
    }

    RewardDetailScreen(
        state = state,
        contract = viewModel,
        richTextProvider = richTextProvider,
    )
}

/**
 * Stateless overload that draws purely from state and reports every interaction through the
 * contract. That lets the previews drive it with a proxy contract and hand-built states.
 */
@Composable
internal fun RewardDetailScreen(
    state: RewardDetailViewModel.UiState,
    contract: RewardDetailScreenContract,
    richTextProvider: PctyRichTextProvider,
) {
    // Intercepts the system back press for as long as this screen is composed, sending it to the
    // contract instead of the default back behavior.
    BackHandler(onBack = contract::onBack)

    // Loading is shown only through the scaffold's isLoading flag. The body itself renders nothing
    // for the Loading state.
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { RewardDetailTopBarSection(state, contract) },
        bottomBar = { RewardDetailBottomBarSection(state, contract) },
        isLoading = state is RewardDetailViewModel.UiState.Loading,
        backgroundColor = legacyWhite,
        content = {
            RewardDetailBody(
                state = state,
                screenContract = contract,
                richTextProvider = richTextProvider,
            )
        },
    )
}

/**
 * The title switches to the confirm string only for the Confirm state; every other state shows the
 * detail title.
 */
@Composable
private fun RewardDetailTopBarSection(
    state: UiState,
    screenContract: RewardDetailScreenContract,
) {
    PctyTopBar(
        titleAlignment = Alignment.CenterStart,
        title = {
            PctyTopBarTextLabel(
                text = stringResource(
                    if (state is UiState.Confirm) R.string.rnr_reward_detail_confirm_title
                    else R.string.rnr_reward_detail_title,
                ),
            )
        },
        navigationIcon = if (state.canNavigateBack) {
            {
                // Remembering the bound reference per contract hands the button the same callback
                // object on every recomposition until the contract instance changes. The same
                // pattern recurs throughout this file.
                PctyTopBarBackButton(
                    onClick = remember(screenContract) { screenContract::onBack },
                )
            }
        } else {
            // Passing null removes the navigation icon entirely when state.canNavigateBack is
            // false, while the close action below is always shown.
            null
        },
        actions = {
            PctyTopBarCloseActionIcon(
                onClick = remember(screenContract) { screenContract::onClose },
            )
        },
    )
}

@Composable
private fun RewardDetailBottomBarSection(
    state: UiState,
    screenContract: RewardDetailScreenContract,
) {
    // Only Content states get the bottom action button. Every other state returns here, so the
    // scaffold's bottom bar slot stays empty.
    if (state !is UiState.Content) return
    // The button mirrors state.action: its label text, disabled when action.enabled is false, and
    // a loading indicator while action.processing is true.
    PctyBottomBar(
        content = {
            PctyButton(
                modifier = Modifier.padding(spacing.space_xl),
                onClick = screenContract::onContentAction,
                text = state.action.label.asString(),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                isDisabled = !state.action.enabled,
                isLoading = state.action.processing,
            )
        },
    )
}

@Composable
private fun RewardDetailBody(
    state: UiState,
    screenContract: RewardDetailScreenContract,
    richTextProvider: PctyRichTextProvider,
) {
    // Each state maps to exactly one body. Loading draws nothing because the scaffold already
    // shows the loading indicator.
    when (state) {
        is UiState.Loading -> {}

        is UiState.Error -> {
            // Retry goes to contract.onReload, and the view model decides what state follows.
            PctyErrorPage(
                onRetryButtonClick = remember(screenContract) { screenContract::onReload },
            )
        }

        is UiState.Detail -> {
            // Traced through AmountSection: typing in the custom amount field reaches
            // onPriceValueChange, tapping a picker value reaches onPriceClick with that value's
            // id, and focusing the custom field reaches onPriceFieldFocused. Description clicks
            // reach onMoreButtonClick and long clicks reach onLessButtonClick.
            RewardDetailContent(
                uiState = state,
                richTextProvider = richTextProvider,
                onQuantityChanged = remember(screenContract) { screenContract::onPriceValueChange },
                onPointsChanged = remember(screenContract) { screenContract::onPriceClick },
                onAddBankAccountClick = remember(screenContract) { screenContract::onAddBankAccountButtonClick },
                onShowLess = remember(screenContract) { screenContract::onLessButtonClick },
                onShowMore = remember(screenContract) { screenContract::onMoreButtonClick },
                onRedeem = remember(screenContract) { screenContract::onPriceFieldFocused },
            )
        }

        is UiState.Confirm -> {
            // Only the disclaimer toggle is interactive in the confirm body. The confirm action
            // itself lives in the bottom bar.
            RewardConfirmContent(
                state,
                remember(screenContract) { screenContract::onDisclaimerCheckedChange },
            )
        }
    }
}

/**
 * Scrollable detail form laid out top to bottom: an optional bank callout, the header image, a
 * spaced column of name, description, price range, divider and amount, and finally the full-width
 * disclaimer.
 */
@Composable
private fun RewardDetailContent(
    uiState: RewardDetailViewModel.UiState.Detail,
    richTextProvider: PctyRichTextProvider,
    onQuantityChanged: (String) -> Unit,
    onPointsChanged: (String) -> Unit,
    onAddBankAccountClick: () -> Unit,
    onShowLess: () -> Unit,
    onShowMore: () -> Unit,
    onRedeem: () -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The callout is chosen from uiState.bankAccountCallout. AddBankAccount shows a tappable
        // callout, WaitForPaycheck shows an informational one, and null shows nothing.
        when (uiState.bankAccountCallout) {
            BankAccountCallout.AddBankAccount -> {
                AddBankAccountCallout(
                    onAddBankAccountClick,
                    Modifier.padding(spacing.space_xl),
                )
            }
            BankAccountCallout.WaitForPaycheck -> {
                WaitForPaycheckCallout(
                    Modifier.padding(spacing.space_xl),
                )
            }
            null -> {}
        }

        // The header image sits outside the padded column so its tinted background spans the full
        // width.
        HeaderImage(uiState.imageUrl, uiState.imageBackgroundColor)

        // spacedBy puts a space_xl gap between each pair of sections inside this column.
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            NameSection(
                uiState.name,
                Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
            )

            DescriptionSection(
                uiState.description,
                richTextProvider,
                onShowMore,
                onShowLess,
                Modifier.padding(horizontal = spacing.space_xl),
            )

            // A null formattedRange is shown as an empty value under the price range label rather
            // than hiding the section.
            PriceRangeSection(
                uiState.priceRange.formattedRange ?: "",
                Modifier.padding(horizontal = spacing.space_xl),
            )

            // The divider gets the same horizontal inset as the text sections, so it does not run
            // edge to edge.
            Divider(
                modifier = Modifier.padding(horizontal = spacing.space_xl),
            )

            // AmountSection receives only bottom padding because each of its children pads itself
            // horizontally. In particular, the picker row uses contentPadding, which lets its
            // chips scroll out to the screen edges.
            AmountSection(
                uiState,
                onPointsChanged,
                onQuantityChanged,
                onRedeem,
                Modifier.padding(bottom = spacing.space_xl),
            )
        }

        // The disclaimer is placed after the spaced column, so it gets no space_xl gap and fills
        // the full width.
        DisclaimerSection(
            uiState.disclaimer,
            richTextProvider,
        )
    }
}

/**
 * Scrollable confirmation view: an animated error banner when confirm.error is set, the header
 * image, the name, the amount and balance overview, and the disclaimer toggle.
 */
@Composable
private fun RewardConfirmContent(
    confirm: RewardDetailViewModel.UiState.Confirm,
    onDisclaimerCheckedChange: (Boolean) -> Unit
) {
    // PctyAnimatedNullableVisibility shows the banner only while confirm.error is non-null and
    // passes the non-null error into the content lambda.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Error message
        PctyAnimatedNullableVisibility(
            target = confirm.error
        ) { error ->
            PctyBanner(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl + spacing.space_lg),
                role = PctyBannerRole.Critical,
                priority = PctyBannerPriority.Low,
                description = error.asString()
            )
        }

        // The same header image composable as the detail form, so both views share the image look
        // and its fallback.
        HeaderImage(confirm.imageUrl, confirm.imageBackgroundColor)

        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            NameSection(
                confirm.name,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl)
            )
            // Both values arrive as already formatted strings and are shown unchanged.
            PurchaseOverviewSection(
                confirm.pickedAmount,
                confirm.balanceRemaining,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The checked flag comes from state and every toggle goes back through the callback,
            // so the check mark changes only after the view model updates
            // confirm.purchaseDisclaimerChecked.
            PurchaseDisclaimerSection(
                confirm.purchaseDisclaimerChecked,
                onDisclaimerCheckedChange,
                Modifier.padding(bottom = spacing.space_xl),
            )
        }
    }
}

/**
 * Full-width banner image: the reward image is drawn over its tinted background, with generous
 * horizontal and vertical padding.
 */
@Composable
private fun HeaderImage(imageUrl: String, imageBackgroundColor: Color) {
    // When rememberAsyncImagePainterOrNull returns null, the design system's error icon is drawn
    // instead, so the header always has a painter.
    Image(
        painter = rememberAsyncImagePainterOrNull(imageUrl)
            ?: painterResource(id = DesignSystemR.drawable.ic_error_white_filled),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp)
            .background(
                color = imageBackgroundColor.copy(
                    alpha = GiftCardDefaults.imageAlpha
                )
            )
            .padding(
                horizontal = spacing.space_7xl,
                vertical = spacing.space_4xl
            ),
        contentScale = ContentScale.Inside,
        alignment = Alignment.Center
    )
}

/**
 * Shows a light caption label above the reward name in headline style, with space_md between the
 * two lines.
 */
@Composable
private fun NameSection(
    name: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.rnr_reward_detail_section_label_name),
            color = legacyTextLight,
            style = legacySubtitle1ListItem
        )
        Text(
            text = name,
            color = legacyTextDark,
            style = legacyHeadlineRegular
        )
    }
}

/**
 * Passes the description string to the provider's json parameter. It is capped at four lines,
 * clicks call onPhoneNumberClick and long clicks call onLinkClick, which RewardDetailContent fills
 * with its show-more and show-less callbacks.
 */
@Composable
private fun DescriptionSection(
    html: String,
    richTextProvider: PctyRichTextProvider,
    onPhoneNumberClick: () -> Unit,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) = richTextProvider.PctyRichText(
    json = html,
    modifier = modifier,
    style = LocalTextStyle.current,
    maxLines = 4,
    onClick = onPhoneNumberClick,
    onLongClick = onLinkClick,
)

/**
 * Dark label over the range text, separated by a space_xxs gap. The text is drawn as given, even
 * when it is empty.
 */
@Composable
private fun PriceRangeSection(
    priceRange: String,
    modifier: Modifier = Modifier,
) =
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            spacing.space_xxs,
        )
    ) {
        Text(
            text = stringResource(id = R.string.rnr_reward_detail_section_label_price_range),
            color = legacyTextDark,
            style = legacySubtitle1ListItem,
        )
        Text(
            text = priceRange,
            color = legacyTextDark,
            style = legacyBody2Regular,
        )
    }

// Lays out the custom-value input or the picker, then the error or balance text,
// and requests focus and scrolls into view when an error is present.
@Composable
private fun AmountSection(
    detail: UiState.Detail,
    onPickerSelected: (String) -> Unit,
    onCustomValueChange: (String) -> Unit,
    onAmountFocus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus requester is attached only to the custom value field. In picker mode it has no
    // target.
    val focusRequester = remember { FocusRequester() }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()

    // hasFocus is true when any child holds focus. Focusing the input therefore scrolls the whole
    // section into view, including the error or balance line below it.
    Column(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState ->
                if (focusState.hasFocus) {
                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                }
            },
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // The error is read once and reused for the field's error styling, for the message below
        // the field, and as the key of the effect at the end.
        val error = detail.amount.error

        when (val amount = detail.amount) {
            is UiState.Detail.Amount.CustomValue -> {
                // Typing forwards raw text to onCustomValueChange. The field shows the current
                // value's string, or an empty string when value is null.
                PctyInputText(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .focusRequester(focusRequester),
                    label = stringResource(R.string.rnr_reward_detail_section_label_amount),
                    text = amount.value?.toString() ?: "",
                    onValueChange = onCustomValueChange,
                    placeholder = detail.inputHintMessage.asString(),
                    isEnabled = detail.inputEnabled,
                    isError = error != null,
                    transformation = amount.value
                        ?.let { DollarPrefixVisualTransformation }
                        ?: VisualTransformation.None,
                    options = KeyboardOptions(keyboardType = KeyboardType.Number),
                    onFocus = remember(onAmountFocus) {
                        { focusState: FocusState ->
                            if (focusState.isFocused) onAmountFocus()
                        }
                    },
                )
            }

            is UiState.Detail.Amount.Picker -> {
                // The picker reports the tapped value's id through onPickerSelected.
                HorizontalPicker(
                    stringResource(R.string.rnr_reward_detail_section_label_select_amount),
                    amount,
                    onPickerSelected,
                )
            }
        }

        when {
            // The error takes priority: the remaining balance message appears only when there is
            // no error, and nothing is shown when both are null.
            error != null -> {
                Text(
                    text = error.asString(),
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyErrorRed,
                    style = legacyFootnoteRegular,
                )
            }

            detail.remainingBalanceMessage != null -> {
                Text(
                    text = detail.remainingBalanceMessage.asString(),
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyTextDark,
                    style = legacyFootnoteRegular,
                )
            }
        }

        // Runs again whenever the error changes. When the new error is non-null, it focuses the
        // custom field if one is shown and then scrolls the section into view. When the error is
        // cleared, it does nothing.
        LaunchedEffect(error) {
            error?.let {
                // only request focus for custom value field
                if (detail.amount is UiState.Detail.Amount.CustomValue) {
                    focusRequester.requestFocus()
                }
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}

/**
 * The callback receives the chosen value's id, not its index.
 */
@Composable
private fun HorizontalPicker(
    title: String,
    state: RewardDetailViewModel.UiState.Detail.Amount.Picker,
    onSelectValue: (String) -> Unit,
) {
    // Title over a horizontally scrolling row of value chips. contentPadding insets the first and
    // last chips by space_xl while still letting the row scroll to the edges.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = spacing.space_xl),
            text = title,
            color = legacyTextDark,
            style = legacyPctyInputFieldLabel
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
        ) {
            // A value shows as selected when its id is the picker's selected id.
            items(state.values) { value ->
                PricePickerItem(
                    text = value.formattedValue,
                    isSelected = value.id == state.selectedId,
                    isEnabled = value.enabled,
                    onClick = { onSelectValue(value.id) }
                )
            }
        }
    }
}

/**
 * One selectable chip. The selected look needs the chip to be both selected and enabled: a
 * selected but disabled chip is styled like an unselected one, with only its text color greyed.
 */
@Composable
private fun PricePickerItem(
    text: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(borders.radius.md)
    val topFeatureTextColor = if (isEnabled) legacyTextDark else legacyTextDisabled
    // The two then() blocks are mutually exclusive: selected and enabled gives a grey fill with a
    // blue border, and every other case gives only a light border.
    val backgroundModifier = Modifier
        .then(
            if (isSelected && isEnabled) {
                Modifier
                    .background(legacyGraphite100, shape)
                    .border(borders.weight.default, legacyBlue1000, shape)
            } else {
                Modifier
            }
        )
        .then(
            if (!(isSelected && isEnabled)) {
                Modifier.border(borders.weight.default, legacyBorderLight, shape)
            } else {
                Modifier
            }
        )
        .clip(shape)
        .clickable(enabled = isEnabled, onClick = onClick)


    // The padding is applied after clickable, so the tappable area includes the padding around the
    // text and not just the glyphs.
    Text(
        text = text,
        modifier = backgroundModifier.padding(
            horizontal = spacing.space_md,
            vertical = spacing.space_xs
        ),
        color = topFeatureTextColor,
    )
}

/**
 * Draws the disclaimer rich text on a full-width grey band with 16dp of inner padding.
 */
@Composable
private fun DisclaimerSection(
    text: String,
    richTextProvider: PctyRichTextProvider,
    modifier: Modifier = Modifier,
) {
    // The positional arguments are json, modifier, style, maxLines, onClick and onLongClick. The
    // three nulls mean no line limit and no click or long-click handling.
    richTextProvider.PctyRichText(
        text,
        modifier
            .fillMaxWidth()
            .background(legacyGraphite100)
            .padding(16.dp),
        legacyFootnoteRegular.copy(color = legacyTextLight),
        null,
        null,
        null,
    )
}

// Lays out the confirmed amount and the balance after a reward purchase.
@Composable
private fun PurchaseOverviewSection(
    amount: String,
    balanceAfter: String,
    modifier: Modifier = Modifier,
) {
    // Two rows separated by a divider: the confirmed amount, which is emphasized in headline
    // style, and then the balance after the purchase.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) makes the label take all remaining width, pushing the value to the row's
            // end edge.
            Text(
                text = stringResource(R.string.rnr_reward_detail_confirm_amount),
                modifier = Modifier.weight(1f),
                color = legacyTextDark,
                style = legacyBody2Regular,
            )
            Text(
                text = amount,
                color = legacyTextDark,
                style = legacyHeadlineRegular,
            )
        }
        // The divider gets more space above it than below it.
        Divider(modifier = Modifier.padding(top = spacing.space_xl, bottom = spacing.space_md))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.rnr_reward_detail_confirm_balance_after),
                modifier = Modifier.weight(1f),
                color = legacyTextDark,
                style = legacyBody2Regular,
            )
            Text(
                text = balanceAfter,
                color = legacyTextDark,
                style = legacyBody2Regular,
            )
        }
    }
}

/**
 * Checkbox-style toggle with its disclaimer text. It holds no checked state of its own and renders
 * whatever checked value the parent passes in.
 */
@Composable
private fun PurchaseDisclaimerSection(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared between the toggle and the text so both react to the same press
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .padding(end = spacing.space_xl)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The lambda's argument is not used: the toggle sends the negation of the current checked
        // value, just like a tap on the text does.
        IconToggleButton(
            checked = checked,
            onCheckedChange = { it -> onCheckedChange(!checked) },
            interactionSource = interactionSource
        ) {
            // A check mark in the link color when checked and an empty circle in the inactive
            // border color otherwise. The space_xl padding around the 24dp icon also widens the
            // toggle's touch area.
            Icon(
                painter = painterResource(
                    id = if (checked) {
                        com.brivivio.zalratra.designsystem.R.drawable.ic_checkmark
                    } else {
                        com.brivivio.zalratra.designsystem.R.drawable.ic_circle
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(spacing.space_xl)
                    .size(24.dp),
                tint = if (checked) legacyTextLinkDefault else legacyBorderInactive
            )
        }

        // Tapping the text flips the same value as the toggle. indication = null keeps the text
        // from drawing a ripple of its own.
        Text(
            text = stringResource(R.string.rnr_reward_detail_confirm_purchase_disclaimer),
            modifier = Modifier
                .padding(top = spacing.space_xl)
                .clickable(interactionSource = interactionSource, indication = null, onClick = { onCheckedChange(!checked) }),
            color = legacyTextDark,
            style = legacyCaptionListItem
        )
    }
}

// Preview-only contract implemented by a proxy backed by ContractPreviewInvocationHandler.
private fun previewContract(): RewardDetailScreenContract =
    Proxy.newProxyInstance(
        RewardDetailScreenContract::class.java.classLoader,
        arrayOf(RewardDetailScreenContract::class.java),
        ContractPreviewInvocationHandler(RewardDetailScreenContract::class.java)
    ) as RewardDetailScreenContract

/**
 * Preview of a custom value form with the Insufficient balance holding 3 USD. The LoremIpsum text
 * fills two of the string fields, and the price range runs from 5 to 500.
 */
@Preview
@Composable
private fun RewardDetailScreenDisabledPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        // Calls the stateless overload directly with the reflection proxy contract and the
        // fixed-text provider, so no injector or view model is involved.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Magenta,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Insufficient(
                    Money(BigDecimal(3), Currency.getInstance("USD"))
                ),
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    vendorRewardId = "selectedId"
                )
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Same custom value form as the first preview, but with the Empty balance and a red image
 * background.
 */
@Preview
@Composable
private fun RewardDetailScreenDisabledEmptyPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Red,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Empty,
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    vendorRewardId = "selectedId"
                )
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Same as the empty balance preview, with the WaitForPaycheck callout added at the top of the
 * form.
 */
@Preview
@Composable
private fun RewardDetailScreenWaitForPaycheckPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Red,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Empty,
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    vendorRewardId = "selectedId"
                ),
                BankAccountCallout.WaitForPaycheck
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Same as the empty balance preview, with the AddBankAccount callout shown at the top. Its tap
 * goes to the preview contract.
 */
@Preview
@Composable
private fun RewardDetailScreenAddBankAccountPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Red,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Empty,
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    vendorRewardId = "selectedId"
                ),
                BankAccountCallout.AddBankAccount
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}
