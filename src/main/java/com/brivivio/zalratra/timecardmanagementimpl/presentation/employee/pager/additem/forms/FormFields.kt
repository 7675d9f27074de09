/*
 * Composable input fields for an add-item timecard form. Most of them take a Field wrapper that
 * carries a label, a value, enabled and error flags and an optional error, and map it onto a
 * shared input component. None of them keeps state: values come in from the caller's Field
 * objects, and edits or clicks go back out through lambdas, so the caller must supply updated
 * Fields for a change to show. Select-style fields only report clicks, while the decimal fields
 * report parsed values.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyInputDecimalNumber
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyInputTime
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.NoteInputText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.Field
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.NoteFieldData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.description
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.inputTextStringResource
import java.math.BigDecimal
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The click handler passes back the Field's current value, so the caller knows which selection is
 * active when it opens the chooser.
 */
@Composable
internal fun <T> TypeFormField(
    type: Field<T>,
    onTypeClick: (T) -> Unit,
) where T : TypeSelection {
    val fieldLabel = type.label.asString()
    // The shown text comes from the selection's own text, not from a separate display string.
    val fieldValue = type.value.text.asString()
    val isEnabled = type.isEnabled
    val isInErrorState = type.isInErrorState
    val errorMessage = type.error?.asString()

    PctyInputSelect(
        label = AnnotatedString(fieldLabel),
        value = fieldValue,
        onClick = { onTypeClick(type.value) },
        isEnabled = isEnabled,
        isError = isInErrorState,
        errorText = errorMessage,
    )
}

/**
 * The date stays nullable here, so PctyInputDate is what decides how an unset date looks.
 */
@Composable
internal fun DateFormField(
    date: Field<LocalDate?>,
    onClick: () -> Unit,
) {
    val fieldLabel = date.label.asString()
    val fieldValue = date.value
    val isEnabled = date.isEnabled
    val isInErrorState = date.isInErrorState
    val errorMessage = date.error?.asString()

    PctyInputDate(
        label = fieldLabel,
        date = fieldValue,
        onClick = onClick,
        isEnabled = isEnabled,
        isError = isInErrorState,
        errorMessage = errorMessage,
    )
}


@Composable
internal fun TimeFormField(
    time: Field<LocalTime?>,
    onClick: () -> Unit,
) {
    PctyInputTime(
        label = time.label.asString(),
        value = time.value,
        onClick = onClick,
        isError = time.isInErrorState,
        error = time.error?.asString()
    )
}

/**
 * The Duration is turned into a BigDecimal of hours and back: 1h30m gives 1.5, and entering 2.25
 * gives 2h15m. A null value or a cleared input stays null in both directions. Input is limited to
 * 4 digits before the separator and 4 after it.
 */
@Composable
internal fun DurationFormField(
    duration: Field<Duration?>,
    durationFormatted: String,
    onDurationChange: (Duration?) -> Unit,
) {
    Column {
        // The duration is edited as a decimal number of hours
        PctyInputDecimalNumber(
            visualTransformation = DecimalNumberVisualTransformation(
                maxDigitsBeforeSeparator = 4,
                maxDigitsAfterSeparator = 4
            ),
            value = duration.value?.toDouble(DurationUnit.HOURS)?.toBigDecimal(),
            label = duration.label.asString(),
            onAmountChange = { onDurationChange(it?.toDouble()?.toDuration(DurationUnit.HOURS)) },
            isError = duration.isInErrorState,
            enabled = duration.isEnabled,
            error = duration.error?.asString(),
        )

        // The space keeps the caller-supplied formatted duration visually apart from the input's
        // own error or supporting text.
        Spacer(Modifier.height(spacing.space_sm))

        // durationFormatted is shown as given; this function does not derive it from the duration
        // value.
        Text(durationFormatted, style = typography.label.base)
    }
}

/**
 * The field only shows the assignments, through their costCenterCodesDisplayFormat string;
 * choosing them is left to onClick.
 */
@Composable
internal fun CostCentersFormField(
    costCenters: Field<SelectedCostCenterAssignments>,
    onClick: () -> Unit,
) {
    PctyInputSelect(
        label = AnnotatedString(costCenters.label.asString()),
        value = costCenters.value.costCenterCodesDisplayFormat,
        onClick = onClick,
        isError = costCenters.isInErrorState,
        isEnabled = costCenters.isEnabled,
        errorText = costCenters.error?.asString(),
    )
}

/**
 * A null amount is shown as an empty string, and the hint from resources is passed alongside it.
 * The trailing icon is turned off.
 */
@Composable
internal fun FlatRateAmountFormField(
    amount: Field<FormattedAmount?>,
    onClick: () -> Unit,
) {
    PctyInputSelect(
        label = AnnotatedString(amount.label.asString()),
        value = amount.value?.flatRateFormatted.orEmpty(),
        onClick = onClick,
        hint = stringResource(R.string.tcm_forms_select_amount_field_hint),
        isError = amount.isInErrorState,
        errorText = amount.error?.asString(),
        showTrailingIcon = false,
    )
}

/**
 * Unlike the duration field, units are passed through as BigDecimal with no unit conversion. The
 * transformation allows up to 13 integer digits and 2 decimals.
 */
@Composable
internal fun UnitsFormField(
    units: Field<BigDecimal?>,
    onAmountChange: (BigDecimal?) -> Unit,
) {
    PctyInputDecimalNumber(
        visualTransformation = DecimalNumberVisualTransformation(
            maxDigitsAfterSeparator = 2,
            maxDigitsBeforeSeparator = 13
        ),
        value = units.value,
        label = units.label.asString(),
        onAmountChange = onAmountChange,
        isError = units.isInErrorState,
        error = units.error?.asString()
    )
}

/**
 * The length limit and the placeholder come from the note data itself, and the error text is shown
 * as supporting text.
 */
@Composable
internal fun NoteFormField(
    note: Field<NoteFieldData>,
    onValueChange: (String) -> Unit,
) {
    NoteInputText(
        label = note.label.asString(),
        value = note.value.text,
        onValueChange = onValueChange,
        maxLength = note.value.maxLength,
        isError = note.isInErrorState,
        supportingText = note.error?.asString(),
        isRequired = note.isRequired,
        placeholder = note.value.placeholder?.asString()
    )
}

/**
 * Unlike the other fields, this one takes plain values rather than a Field, so it has no label,
 * error or enabled handling.
 */
@Composable
internal fun SwitchField(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing.space_md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all width the switch leaves, which keeps the switch at
        // the row's end. The extra top padding moves the text down within the centered row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    top = spacing.space_xl,
                    end = spacing.space_md,
                    bottom = spacing.space_md
                ),
            text = title,
            style = legacyBody1Regular
        )

        PctySwitch(checked, onCheckedChange)
    }
}

/**
 * inputTextStringResource is called on the nullable value, so a null recurrence still resolves to
 * a string resource for the select text.
 */
@Composable
internal fun RecurrenceField(
    recurrence: Field<Recurrence?>,
    onClick: () -> Unit,
) {
    Column {
        PctyInputSelect(
            label = AnnotatedString(recurrence.label.asString()),
            value = stringResource(recurrence.value.inputTextStringResource()),
            onClick = onClick,
            isError = recurrence.isInErrorState,
            isEnabled = recurrence.isEnabled,
            errorText = recurrence.error?.asString(),
        )

        // The description line is added only when a recurrence is set; with null, only the select
        // input is shown.
        recurrence.value?.let { value ->
            Text(
                text = value.description().asString(),
                modifier = Modifier.padding(top = spacing.space_md),
                color = legacyTextDark,
                style = typography.label.small
            )
        }
    }
}
