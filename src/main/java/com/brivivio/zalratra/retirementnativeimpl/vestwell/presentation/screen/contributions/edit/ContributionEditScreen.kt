/*
 * Renders the screen for editing retirement contribution elections and connects it to
 * ContributionEditViewModel. ContributionEditScreen resolves the view model through Koin and
 * collects its uiState with lifecycle awareness. It turns one-off uiEvent emissions into back
 * navigation, returning true after a successful submit, and hands the state plus the view model,
 * as a ContributionEditScreenContract, to ContributionEditScreenContent. That content switches on
 * Error, Loading and Loaded. Loaded shows an optional error banner, up to three election inputs
 * and a save button, and each input pairs a decimal field with a %/$ segmented control. Extension
 * functions map InputType to and from segment items and visual transformations, and the previews
 * drive the content through a reflective proxy of the contract.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.transformation.CurrencyVisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.PercentageVisualTransformation
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.dialog.PctyBrandedDialog
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol.PctySegmentedControl
import com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol.PctySegmentedControlItem
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.DecimalTextField
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.InputType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.UiState
import com.brivivio.zalratra.retirementnative.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.collections.immutable.persistentListOf
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope
import java.lang.reflect.Proxy
import java.math.BigDecimal

/**
 * Shared top-level instances: toSegmentItem hands back exactly these objects and toInputType
 * compares against percentageItem, so the selected item given to the control is one of the same
 * objects passed in segmentItems.
 */
val percentageItem: PctySegmentedControlItem = PctySegmentedControlItem(UiText.DynamicString("%"))
val amountItem: PctySegmentedControlItem = PctySegmentedControlItem(UiText.DynamicString("$"))
/**
 * List order is display order, so the percentage segment comes before the amount segment.
 */
val segmentItems: List<PctySegmentedControlItem> = listOf(percentageItem, amountItem)

@Composable
internal fun ContributionEditScreen(navigator: ResultBackNavigator<Boolean>) {
    // Koin scope the view model is resolved from
    val scope: Scope = if (ContributionEditViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    val viewModel = koinViewModel<ContributionEditViewModel>(scope = scope)
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, and
    // every new UiState recomposes the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow itself, so the collector is restarted only if the view model exposes
    // a different flow instance.
    LaunchedEffect(viewModel.uiEvent) {
        // repeatOnLifecycle cancels collection when the screen stops and starts it again on
        // return, so navigation events are acted on only while the screen is at least STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // NavigateBack pops without a result, while SubmitSuccess pops with result = true so
            // the caller can tell a saved edit from a plain exit.
            viewModel.uiEvent.collect { event ->
                when (event) {
                    is ContributionEditViewModel.UiEvent.NavigateBack -> navigator.navigateBack()
                    is ContributionEditViewModel.UiEvent.SubmitSuccess -> navigator.navigateBack(result = true)
                }
            }
        }
    }

    // System back and the top bar back icon both call onNavigateBack, so whatever the view model
    // does on leaving (for example raising the pending-changes dialog) applies to both paths.
    BackHandler(onBack = viewModel::onNavigateBack)

    ContributionEditScreenContent(
        uiState = uiState,
        contract = viewModel
    )
}

/**
 * Stateless renderer: it reads only uiState and reports user actions through the contract
 * interface, which is what lets the previews pass a proxy instead of a real view model.
 */
@Composable
internal fun ContributionEditScreenContent(
    uiState: UiState,
    contract: ContributionEditScreenContract
) = PctyScaffold(
    topBar = {
        PctyTopBar(
            backgroundColor = legacyGraphite1300,
            title = {
                Text(text = stringResource(R.string.vestwell_contribution_edit_title))
            },
            titleAlignment = Alignment.CenterStart,
            navigationIcon = {
                PctyTopBarBackButton(
                    onClick = contract::onNavigateBack,
                    tint = colors.content.inverse
                )
            }
        )
    },
    bottomBar = {
        if (uiState is UiState.Loaded) {
            // The save dock appears only in the Loaded state; Loading and Error show no bottom
            // bar.
            PctyButtonDock {
                // isSubmitDisabled and isSubmitPending both come from the Loaded state, so the
                // view model alone decides when saving is allowed and when a spinner shows.
                PctyButton(
                    text = stringResource(R.string.vestwell_contribution_edit_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = contract::onSubmitButtonClick,
                    width = PctyButtonWidth.Fill,
                    isDisabled = uiState.isSubmitDisabled,
                    isLoading = uiState.isSubmitPending
                )
            }
        }
    },
    backgroundColor = colors.background.primary
) {
    // Exhaustive over the three UiState variants; Error offers a retry that goes back through the
    // contract.
    when (uiState) {
        UiState.Error -> PctyErrorContent(onRetryButtonClick = contract::onRetryButtonClick)
        UiState.Loading -> LoadingContent()
        is UiState.Loaded -> LoadedContent(uiState, contract)
    }
}

@Composable
private fun LoadedContent(
    uiState: UiState.Loaded,
    viewModel: ContributionEditScreenContract
) {
    // The dialog is composed on top of the form whenever the state flag is set; its continue and
    // exit buttons report back through the contract, which is expected to clear the flag.
    if (uiState.isPendingChangesDialogVisible) {
        PendingChangesDialog(
            onContinueButtonClick = viewModel::onContinueButtonClick,
            onExitButtonClick = viewModel::onExitButtonClick
        )
    }

    Column {
        // A null errorBanner draws nothing. The banner sits outside the scrolling column, so it
        // stays pinned at the top while the inputs scroll.
        uiState.errorBanner?.let { errorBanner ->
            PctyBanner(
                description = errorBanner.description.asString(),
                role = PctyBannerRole.Critical,
                priority = PctyBannerPriority.High,
                heading = errorBanner.heading
            )
        }
        // Only this inner column scrolls, and it carries the horizontal padding that the banner
        // above does not get.
        Column(
            Modifier
                .padding(horizontal = spacing.space_xl)
                .verticalScroll(rememberScrollState())
        ) {
            // shimmerable has a visible effect only under a ShimmerProvider, as in LoadingContent;
            // in the real loaded state the text renders normally.
            Text(
                text = stringResource(R.string.vestwell_contribution_edit_header),
                modifier = Modifier
                    .padding(top = spacing.space_2xl)
                    .shimmerable(),
                style = typography.body.largeStrong
            )
            PctyBanner(
                heading = stringResource(R.string.vestwell_contribution_edit_banner_heading),
                description = stringResource(R.string.vestwell_contribution_edit_banner_description),
                modifier = Modifier
                    .padding(vertical = spacing.space_xl)
                    .shimmerable(),
                priority = PctyBannerPriority.Low,
                role = PctyBannerRole.Neutral
            )

            PctyDivider(PctyDividerType.Cell())
            // Each of the three elections is optional: a null input hides its description, field
            // and segmented control entirely. Each visible one is wired to its own pair of value
            // and type callbacks.
            uiState.preTax?.let { elementInput ->
                ElectionInput(
                    input = elementInput,
                    label = stringResource(R.string.vestwell_contribution_edit_pre_tax_label),
                    description = stringResource(R.string.vestwell_contribution_edit_pre_tax_description),
                    onValueChange = viewModel::onPretaxValueChange,
                    onTypeChange = viewModel::onPretaxTypeChange
                )
            }
            uiState.roth?.let { elementInput ->
                ElectionInput(
                    input = elementInput,
                    label = stringResource(R.string.vestwell_contribution_edit_roth_label),
                    description = stringResource(R.string.vestwell_contribution_edit_roth_description),
                    onValueChange = viewModel::onRothValueChange,
                    onTypeChange = viewModel::onRothTypeChange
                )
            }
            uiState.afterTax?.let { elementInput ->
                ElectionInput(
                    input = elementInput,
                    label = stringResource(R.string.vestwell_contribution_edit_after_tax_label),
                    description = stringResource(R.string.vestwell_contribution_edit_after_tax_description),
                    onValueChange = viewModel::onAfterTaxValueChange,
                    onTypeChange = viewModel::onAfterTaxTypeChange
                )
            }
        }
    }
}

@Composable
private fun LoadingContent() = ShimmerProvider {
    ContributionEditScreenLoadedContentPreview()
}

@Composable
private fun ElectionInput(
    input: ContributionEditViewModel.ElectionInput,
    label: String,
    description: String,
    onValueChange: (value: BigDecimal?) -> Unit,
    onTypeChange: (type: InputType) -> Unit
) {
    Text(
        text = description,
        modifier = Modifier
            .padding(vertical = spacing.space_xl)
            .shimmerable(),
        style = typography.body.base
    )
    // The stored value stays a plain BigDecimal; only its display changes with the selected type,
    // shown as a percentage or with a "$" prefix.
    DecimalTextField(
        decimal = input.value,
        label = label,
        visualTransformation = input.type.toVisualTransformation(),
        onAmountChange = onValueChange,
        validation = input.validation,
        validationMessages = input.validationMessages
    )
    // Selecting a segment converts it back to an InputType and calls onTypeChange; the selection
    // shown always comes from input.type, so the control reflects state only after the view model
    // updates it.
    PctySegmentedControl(
        items = segmentItems,
        selectedItem = input.type.toSegmentItem(),
        modifier = Modifier
            .padding(vertical = spacing.space_xl)
            .shimmerable(),
        onItemClick = { selectedItem -> onTypeChange(selectedItem.toInputType()) }
    )
}

/**
 * Continue maps to the primary button and exit to the dismiss button of the branded dialog.
 */
@Composable
fun PendingChangesDialog(
    onContinueButtonClick: () -> Unit,
    onExitButtonClick: () -> Unit
) = PctyBrandedDialog(
    heading = stringResource(R.string.vestwell_contribution_edit_pending_changes_dialog_title),
    description = stringResource(R.string.vestwell_contribution_edit_pending_changes_dialog_description),
    primaryButtonText = stringResource(R.string.vestwell_contribution_edit_pending_changes_dialog_continue),
    onPrimaryButtonClick = onContinueButtonClick,
    dismissButtonText = stringResource(R.string.vestwell_contribution_edit_pending_changes_dialog_exit),
    onDismissButtonClick = onExitButtonClick
)

/**
 * Exhaustive when over InputType, returning the shared instances so they match the items in
 * segmentItems.
 */
internal fun InputType.toSegmentItem(): PctySegmentedControlItem = when (this) {
    InputType.Percentage -> percentageItem
    InputType.Amount -> amountItem
}

/**
 * A new transformation object is built on each call, so each recomposition of ElectionInput passes
 * a fresh instance.
 */
internal fun InputType.toVisualTransformation(): DecimalNumberVisualTransformation = when (this) {
    InputType.Percentage -> PercentageVisualTransformation()
    InputType.Amount -> CurrencyVisualTransformation(currencyPrefix = "$")
}

/**
 * Only percentageItem maps to Percentage; any other item, amountItem or not, falls through to
 * Amount.
 */
internal fun PctySegmentedControlItem.toInputType(): InputType = when {
    this == percentageItem -> InputType.Percentage
    else -> InputType.Amount
}

@Preview
@Composable
fun ContributionEditScreenLoadedContentPreview() {
    // A java.lang.reflect.Proxy implements ContributionEditScreenContract at runtime, with calls
    // handled by ContractPreviewInvocationHandler, so the preview needs no view model or Koin
    // setup.
    ContributionEditScreenContent(
        uiState = PreviewData.dummyLoadedState,
        contract = Proxy.newProxyInstance(
            ContributionEditScreenContract::class.java.classLoader,
            arrayOf(ContributionEditScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionEditScreenContract::class.java)
        ) as ContributionEditScreenContract
    )
}

@Preview
@Composable
fun ContributionEditScreenLoadingContentPreview() {
    ContributionEditScreenContent(
        uiState = UiState.Loading,
        contract = Proxy.newProxyInstance(
            ContributionEditScreenContract::class.java.classLoader,
            arrayOf(ContributionEditScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionEditScreenContract::class.java)
        ) as ContributionEditScreenContract
    )
}

@Preview
@Composable
fun ContributionEditScreenErrorContentPreview() {
    ContributionEditScreenContent(
        uiState = UiState.Error,
        contract = Proxy.newProxyInstance(
            ContributionEditScreenContract::class.java.classLoader,
            arrayOf(ContributionEditScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionEditScreenContract::class.java)
        ) as ContributionEditScreenContract
    )
}

@Preview
@Composable
fun ContributionEditScreenSubmitErrorPreview() {
    // Starts from the dummy loaded state and adds a submit error banner plus an invalid message on
    // each input; the safe-call copy leaves any input that is null in the dummy state as null.
    val errorState = PreviewData.dummyLoadedState.copy(
        errorBanner = ContributionEditViewModel.ErrorBanner(
            heading = "Unable to save",
            description = UiText.DynamicString("Please try again. If the issue persists, contact support.")
        ),
        preTax = PreviewData.dummyLoadedState.preTax?.copy(
            validationMessages = persistentListOf(PctyTextInputValidationMessage("Value exceeds maximum allowed contribution", PctyTextInputValidation.Invalid))
        ),
        roth = PreviewData.dummyLoadedState.roth?.copy(
            validationMessages = persistentListOf(PctyTextInputValidationMessage("Value exceeds maximum allowed contribution", PctyTextInputValidation.Invalid))
        ),
        afterTax = PreviewData.dummyLoadedState.afterTax?.copy(
            validationMessages = persistentListOf(PctyTextInputValidationMessage("Value exceeds maximum allowed contribution", PctyTextInputValidation.Invalid))
        )
    )

    ContributionEditScreenContent(
        uiState = errorState,
        contract = Proxy.newProxyInstance(
            ContributionEditScreenContract::class.java.classLoader,
            arrayOf(ContributionEditScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionEditScreenContract::class.java)
        ) as ContributionEditScreenContract
    )
}
