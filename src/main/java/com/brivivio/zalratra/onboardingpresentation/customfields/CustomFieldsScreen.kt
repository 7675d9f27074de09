/*
 * Renders the onboarding task screen that shows a task's custom form fields and sends every edit
 * back to a view model. CustomFieldsScreen resolves CustomFieldsViewModel through Koin, passing
 * taskId as its parameter. It then collects three state flows and forwards dropdown picker results
 * and one-off UI events. TaskDetailContainer frames the page with the bottom bar and the waive
 * checkbox. Only the Loaded state reaches Content, which stacks an optional error banner above a
 * lazy list, and customFieldItems turns each CustomField subtype into its own widget. The widgets
 * only show values from the state; each change goes out through a callback keyed by the field id,
 * so the view model holds the values.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.corepresentation.components.PctyInputDecimalNumber
import com.brivivio.zalratra.corepresentation.components.PctyInputNumberStepper
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabel
import com.brivivio.zalratra.corepresentation.components.dialog.PctyDatePickerInputMode
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.CustomFieldUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.DateFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.ErrorLabel
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormsTestIds
import com.brivivio.zalratra.onboardingpresentation.customfields.CustomFieldsViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import java.math.BigDecimal

/**
 * Entry composable for one onboarding task. The taskId selects what the view model loads, the
 * navigator handles navigation for both the bottom sheet and collected events, and
 * dropdownResultRecipient receives what the dropdown picker screen returns.
 */
@Composable
fun CustomFieldsScreen(
    taskId: String,
    navigator: OnboardingScreenNavigator,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>
) {
    // Global view models are resolved from the global scope, all others from the user session scope.
    val scope: Scope = if (CustomFieldsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Resolving a view model needs a store owner from the composition, so a missing owner fails
    // here with an IllegalStateException carrying this message instead of failing later inside
    // Koin.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered with taskId as its key, so the lambda is rebuilt only when the task changes. It
    // hands Koin a ParametersHolder whose single value is the taskId.
    val parameters = remember(taskId) {
        { ParametersHolder(mutableListOf(taskId)) }
    }
    // Positional Koin call: the first null is the key and the second null is the qualifier. The
    // view model lives in the owner's ViewModelStore and is built from the chosen scope using the
    // parameters above.
    val viewModel = resolveViewModel(
        CustomFieldsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters
    )
    // Lifecycle-aware collection, so these flows are read only while the lifecycle is at least
    // STARTED. uiState drives the page body, while the other two flows feed TaskDetailContainer
    // and its bottom bar.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val onboardingTask by viewModel.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by viewModel.taskDetailState.collectAsStateWithLifecycle()
    // The context is read here, outside the snackbar provider, and is later handed to each
    // EventCollector.
    val context = LocalContext.current

    // A value returned from the dropdown picker destination names the field by its tag and the
    // chosen option by its index. Both go to the view model, which stores the selection.
    dropdownResultRecipient.onNavResultValue { result ->
        viewModel.onDropdownOptionSelected(result.tag, result.selectedIndex)
    }

    // Events need the snackbar host state, which LocalSnackbarHostState provides only inside this
    // block, so event handling is set up in here.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        // Remembered scope, so it is kept across recompositions and cancelled when this block
        // leaves the composition. Each event gets a new EventCollector, but all of them share this
        // scope.
        val eventScope = rememberCoroutineScope()
        EventObservingEffect(viewModel.uiEvent) { event ->
            EventCollector(eventScope, snackbarHostState, context, navigator).emit(event)
        }

        // The container stays hidden while the state is Loading, and the content for Loading is
        // Unit, so nothing shows until the first Loaded or Error state arrives. The Error page
        // calls onReload to retry.
        TaskDetailContainer(
            isVisible = uiState !is UiState.Loading,
            onCloseButtonClick = viewModel::onCloseButtonClick,
            onWaiveCheckedChange = viewModel::onWaiveCheckedChange,
            taskUi = onboardingTask,
            currentTaskStatus = taskDetailState,
            bottomBar = { taskDetailState?.let {
                // The bottom bar appears only once taskDetailState is non-null. Its buttons are
                // disabled while saving.
                TaskDetailBottomBar(
                    buttonType = it.bottomBarButtonType,
                    onEditButtonClick = viewModel::onEditButtonClick,
                    onCompleteButtonClick = viewModel::onCompleteButtonClick,
                    onConfirmWaiveButtonClick = viewModel::onConfirmWaiveButtonClick,
                    enabled = !it.isSavingInProgress()
                )
            } },
            content = {
                when (uiState) {
                    is UiState.Loading -> Unit
                    is UiState.Error -> PctyErrorPage(viewModel::onReload)
                    is UiState.Loaded -> Content(
                        waiveTaskCheckBox = it,
                        loaded = uiState as UiState.Loaded,
                        onCheckboxCheckedChange = viewModel::onCheckboxCheckedChange,
                        onOpenBottomSheet = navigator::navigate,
                        onNumberPickerValueChange = viewModel::onNumberPickerValueChange,
                        onDateValueChange = viewModel::onDateValueChange,
                        onEditTextValueChange = viewModel::onEditTextValueChange,
                        onDecimalEditTextValueChange = viewModel::onDecimalEditTextValueChange
                    )
                }
            }
        )
    }
}

/**
 * Body for the Loaded state. waiveTaskCheckBox is the slot that TaskDetailContainer passes in, and
 * each field callback takes the field id as its first argument.
 */
@Composable
private fun Content(
    waiveTaskCheckBox: @Composable () -> Unit,
    loaded: UiState.Loaded,
    onCheckboxCheckedChange: (String, Boolean) -> Unit,
    onOpenBottomSheet: (Direction) -> Unit,
    onNumberPickerValueChange: (String, Int) -> Unit,
    onDateValueChange: (String, LocalDate?) -> Unit,
    onEditTextValueChange: (String, String) -> Unit,
    onDecimalEditTextValueChange: (String, BigDecimal?) -> Unit,
) {
    // The error banner sits in this Column above the LazyColumn, so it stays in place while the
    // field list scrolls below it.
    Column(
        modifier = Modifier.testTag(OnboardingCustomFieldsTestIds.customFieldsContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // hasErrors is a summary flag on the loaded state. Each field's own message comes from
        // ui.error further down.
        if (loaded.hasErrors) {
            PctyTopBanner(
                modifier = Modifier.testTag(OnboardingCustomFieldsTestIds.errorBanner),
                message = stringResource(R.string.onboarding_form_errors_title),
                type = BannerType.Error,
                shape = RectangleShape
            )
        }

        // The list order is fixed: instructional text when present, then the waive checkbox, then
        // one item per custom field.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag(FormsTestIds.scrollableContainer),
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md)
        ) {
            // When instructionalText is null, no item is added, so the waive checkbox becomes the
            // first entry in the list.
            loaded.instructionalText?.let {
                item {
                    InstructionalText(modifier = Modifier.fillMaxWidth(), text = it)
                }
            }

            // This item is added on every Loaded state, even when formFieldsUi is empty.
            item {
                waiveTaskCheckBox()
            }

            // isEditable comes once from the loaded state and applies to every field, so all
            // fields in the list are either editable or read-only together.
            customFieldItems(
                customFields = loaded.formFieldsUi,
                isEditable = loaded.isEditable,
                onCheckboxCheckedChange = onCheckboxCheckedChange,
                onOpenBottomSheet = onOpenBottomSheet,
                onNumberPickerValueChange = onNumberPickerValueChange,
                onDateValueChange = onDateValueChange,
                onEditTextValueChange = onEditTextValueChange,
                onDecimalEditTextValueChange = onDecimalEditTextValueChange
            )
        }
    }
}

/**
 * Adds one lazy item per CustomFieldUi and chooses its widget by the subtype of ui.field. Every
 * subtype reports changes through its own callback, together with the field id.
 */
private fun LazyListScope.customFieldItems(
    customFields: ImmutableList<CustomFieldUi>,
    isEditable: Boolean,
    onCheckboxCheckedChange: (String, Boolean) -> Unit,
    onOpenBottomSheet: (Direction) -> Unit,
    onNumberPickerValueChange: (String, Int) -> Unit,
    onDateValueChange: (String, LocalDate?) -> Unit,
    onEditTextValueChange: (String, String) -> Unit,
    onDecimalEditTextValueChange: (String, BigDecimal?) -> Unit
) {
    // Keying by id keeps each item's state attached to the same field when the list changes.
    // Compose's lazy lists reject two items with the same key, so ids must be unique within
    // formFieldsUi.
    items(
        items = customFields,
        key = { it.id }
    ) { ui ->
        when (val field = ui.field) {
            is CustomField.Checkbox -> {
                // The checkbox reports ui.id, while the other field types report field.id; both are
                // the field's id.
                CheckboxFormField(
                    modifier = Modifier.padding(vertical = spacing.space_xl),
                    label = field.label,
                    checked = field.value,
                    enabled = isEditable,
                    onCheckedChange = { checked -> onCheckboxCheckedChange(ui.id, checked) },
                )
            }
            is CustomField.DatePicker -> {
                // isEditable is passed as both isEnabled and isEditable. The field's error message
                // takes the helperText slot, and minDate and maxDate limit which dates can be
                // picked. A cleared date is reported as null.
                DateFormField(
                    modifier = Modifier
                        .testTag(OnboardingCustomFieldsTestIds.getDatePickerFieldTestId(field.label)),
                    label = field.label,
                    date = field.date,
                    isEnabled = isEditable,
                    isEditable = isEditable,
                    showRequiredMark = field.isRequired,
                    helperText = ui.error?.asString(),
                    minDate = field.minDate,
                    maxDate = field.maxDate,
                    onValueChange = {
                        onDateValueChange(field.id, it)
                    },
                    mode = PctyDatePickerInputMode.Calendar
                )
            }
            is CustomField.Dropdown -> {
                // The arguments are positional, and several share a type (isEditable twice, the
                // trailing false, the lambdas). Their order must follow DropdownFormField's
                // parameter list exactly, because the compiler cannot catch a swap between
                // same-typed values.
                DropdownFormField(
                    ui.id,
                    field.label,
                    field.isRequired,
                    ui.error?.asString(),
                    isEditable,
                    field.selectedOption,
                    field.options,
                    isEditable,
                    onOpenBottomSheet,
                    { it.value },
                    Modifier.testTag(OnboardingCustomFieldsTestIds.getDropDownFieldTestId(field.label)),
                    stringResource(R.string.onboarding_custom_fields_dropdown_select),
                    false,
                    {},
                )
            }
            is CustomField.EditText -> {
                // asString resolves the UiText inside composition; it is null when the field has
                // no error. ui.hasError separately sets the error styling on the label and the
                // input.
                val error = ui.error?.asString()
                // Typed text is forwarded without change. Length is limited by field.maxLength,
                // and the field's own visual transformation only changes how the text is
                // displayed. The IME action comes from ui, not from the field.
                PctyInputText(
                    label = createFormFieldLabel(field.label, field.isRequired, ui.hasError).text,
                    text = field.value,
                    onValueChange = { onEditTextValueChange(field.id, it) },
                    supportingText = error,
                    isError = ui.hasError,
                    options = KeyboardOptions(
                        keyboardType = field.keyboardType,
                        imeAction = ui.imeAction
                    ),
                    isEnabled = isEditable,
                    maxLength = field.maxLength,
                    transformation = field.visualTransformation
                )
            }
            is CustomField.NumberPicker -> {
                // The whole UiText error is passed down, not a resolved string, because
                // NumberPickerField uses it both as an error flag and as the message.
                NumberPickerField(
                    label = field.label,
                    isRequired = field.isRequired,
                    error = ui.error,
                    isEditable = isEditable,
                    minValue = field.minValue,
                    maxValue = field.maxValue,
                    intValue = field.intValue,
                    onValueChange = { onNumberPickerValueChange(field.id, it) }
                )
            }
            is CustomField.DecimalEditText -> {
                // A null decimal value passed to onDecimalEditTextValueChange stands for an empty
                // or unparsed amount, matching the BigDecimal? parameter type. readOnly is the
                // inverse of isEditable.
                val error = ui.error?.asString()
                // Negative values are allowed by the visual transformation, so they can be typed
                // and displayed.
                PctyInputDecimalNumber(
                    value = field.decimalValue,
                    onAmountChange = { onDecimalEditTextValueChange(field.id, it) },
                    label = createFormFieldLabel(field.label, field.isRequired, ui.hasError),
                    isError = ui.hasError,
                    errorMessage = error,
                    readOnly = !isEditable,
                    visualTransformation = DecimalNumberVisualTransformation(isNegativeValueAllowed = true)
                )
            }
        }
    }
}

/**
 * Stacks a label, a stepper and an optional error label. minValue and maxValue are handed to the
 * stepper as they are, nulls included.
 */
@Composable
private fun NumberPickerField(
    label: String,
    isRequired: Boolean,
    error: UiText?,
    isEditable: Boolean,
    minValue: Int?,
    maxValue: Int?,
    intValue: Int,
    onValueChange: (Int) -> Unit,
) {
    // Column returns Unit, so this return adds nothing beyond emitting the layout.
    return Column(
        modifier = Modifier
            .testTag(OnboardingCustomFieldsTestIds.numberPicker)
            .padding(top = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label turns to its error style exactly when error is non-null, the same condition
        // that shows the ErrorLabel below.
        PctyFormFieldLabel(
            label = label,
            showRequiredSuffix = isRequired,
            isError = error != null
        )
        // The shown text is always intValue.toString(), so a value of 7 displays as "7". Each step
        // sends the new Int through onValueChange, and the stepper width is fixed at 48 dp.
        PctyInputNumberStepper(
            value = intValue,
            text = intValue.toString(),
            onChange = onValueChange,
            enabled = isEditable,
            min = minValue,
            max = maxValue,
            width = 48.dp,
        )
        // Without an error, nothing follows the stepper, so the column is only as tall as the
        // label plus the stepper.
        if (error != null) {
            ErrorLabel(text = error)
        }
    }
}

@Preview
@Composable
private fun CustomFieldsContentPreview() {
    LegacyBrivivioTheme {

    }
}
