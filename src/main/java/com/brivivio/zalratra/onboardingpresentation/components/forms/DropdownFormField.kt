/*
 * Renders a tappable dropdown form field that shows the selected option's text and, when tapped,
 * builds a picker screen destination and passes it to the caller's navigation callback. The short
 * overload forwards to the full one with no result recipient and an empty selection callback, so
 * its picks must be handled elsewhere. With a recipient, picker results arrive as an index into
 * options and are mapped back to an option. The tooltip flag picks which of two input components
 * is drawn.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyInputSelectWithTooltip
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabel
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.Direction

/**
 * Forwards every argument to the full overload, with recipient set to null so no picker result is
 * listened for here.
 */
@Composable
fun <T> DropdownFormField(
    tag: String,
    label: String?,
    isRequired: Boolean,
    error: String?,
    isOpenable: Boolean,
    selectedOption: T?,
    options: List<T>,
    enabled: Boolean,
    onOpenBottomSheet: (Direction) -> Unit,
    text: (option: T) -> UiText,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    showTooltip: Boolean = false,
    onTooltipClick: () -> Unit = {}
) {
    DropdownFormField(
        tag = tag,
        label = label,
        isRequired = isRequired,
        error = error,
        isOpenable = isOpenable,
        selectedOption = selectedOption,
        options = options,
        enabled = enabled,
        onOpenBottomSheet = onOpenBottomSheet,
        onOptionSelected = {},
        text = text,
        recipient = null,
        modifier = modifier,
        supportingText = supportingText,
        showTooltip = showTooltip,
        onTooltipClick = onTooltipClick
    )
}

@Suppress("LongParameterList")
@Deprecated("Do not use, result recipient works correctly only when one picker per screen")
@Composable
fun <T> DropdownFormField(
    tag: String,
    label: String?,
    isRequired: Boolean,
    error: String?,
    isOpenable: Boolean,
    selectedOption: T?,
    options: List<T>,
    enabled: Boolean,
    onOpenBottomSheet: (Direction) -> Unit,
    onOptionSelected: (T?) -> Unit,
    text: (option: T) -> UiText,
    recipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>?,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    showTooltip: Boolean = false,
    onTooltipClick: () -> Unit = {}
) {
    // Read during composition because string resources for the destination are resolved later,
    // inside the click lambda.
    val context = LocalContext.current
    if (recipient != null) {
        // Only results addressed to this field's tag are applied
        val onPickerResult: (result: DropdownPickerResult) -> Unit =
            remember(tag, onOptionSelected, options) {
                { result: DropdownPickerResult ->
                    if (result.tag == tag) {
                        // getOrNull turns an out-of-range index into null instead of throwing;
                        // with three options, an index of 3 or -1 reports null.
                        onOptionSelected(options.getOrNull(result.selectedIndex))
                    }
                }
            }
        // Registered on every composition while a recipient exists; the remembered lambda keeps
        // the same instance until tag, callback or options change.
        recipient.onNavResultValue(onPickerResult)
    }

    // With no label, no form label is passed at all; the error state is passed along only as a
    // flag.
    val formLabel = label?.let { createFormFieldLabel(label, isRequired, error != null) }

    // Null when nothing is selected, and then shown as an empty value.
    val valueText = selectedOption?.let { text(it).asString() }

    // Keyed on every input the destination uses, so a click never builds it from stale options or
    // selection; when isOpenable is false, clicks are ignored.
    val onFieldClick = remember(isOpenable, onOpenBottomSheet, tag, context, label, options, text, selectedOption) {
        { if (isOpenable) onOpenBottomSheet(createDestination(tag, context, label, options, text, selectedOption)) }
    }

    // Only the non-tooltip branch receives the error text and error flag.
    if (showTooltip) {
        PctyInputSelectWithTooltip(
            modifier = modifier,
            label = formLabel,
            value = valueText.orEmpty(),
            footer = supportingText,
            isEnabled = enabled,
            onClick = onFieldClick,
            onTooltipClick = onTooltipClick
        )
    } else {
        PctyInputSelect(
            modifier = modifier,
            label = formLabel,
            value = valueText.orEmpty(),
            footer = supportingText,
            errorText = error,
            isError = error != null,
            isEnabled = enabled,
            onClick = onFieldClick
        )
    }
}

/**
 * selectedOptionIndex comes from indexOf, so it is -1 when nothing is selected or the selection is
 * not in options.
 */
private fun <T> createDestination(
    tag: String,
    context: Context,
    label: String?,
    options: List<T>,
    text: (option: T) -> UiText,
    selectedOption: T?
): Direction = DropdownPickerScreenDestination(
    tag = tag,
    title = context.getString(R.string.onboarding_emergency_contacts_select_title, label ?: ""),
    options = options.map { text(it).asString(context) }.toTypedArray(),
    selectedOptionIndex = options.indexOf(selectedOption)
)
