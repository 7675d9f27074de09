/*
 * Shows a single-switch filter for payroll totals and sends the chosen value back to the screen
 * that opened it. The destination gets the starting switch value and the filter type, and the
 * content keeps its own switch state while the user toggles it. Only Apply returns a
 * PayrollTotalsFilterResult through the ResultBackNavigator, holding the current switch value and
 * the unchanged filter type. Close navigates back without a result.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterResult
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Navigation entry point that connects the stateless content to the back navigator, so the content
 * itself never touches navigation.
 */
@Destination
@Composable
fun PayrollTotalsFilterScreen(
    backNavigator: ResultBackNavigator<PayrollTotalsFilterResult>,
    isChecked: Boolean,
    filterType: PayrollTotalsFilterType,
) {
    // The apply lambda's isChecked shadows the screen parameter, so the result carries the switch
    // value at the moment of the click, not the starting value; filterType is passed through as
    // received.
    PayrollTotalsFilterContent(
        isChecked = isChecked,
        filterType = filterType,
        onCloseClick = { backNavigator.navigateBack() },
        onApplyClick = { isChecked ->
            backNavigator.navigateBack(
                result = PayrollTotalsFilterResult(
                    isChecked = isChecked,
                    filterType = filterType
                )
            )
        },
    )
}

@Composable
fun PayrollTotalsFilterContent(
    isChecked: Boolean,
    filterType: PayrollTotalsFilterType,
    onCloseClick: () -> Unit,
    onApplyClick: (Boolean) -> Unit,
) {
    // remember has no key, so isChecked is read only on first composition and a later different
    // argument is ignored while this stays composed. Toggling changes only this local state, so
    // Close discards any edits.
    val switchIsChecked = remember { mutableStateOf(isChecked) }

    // background comes before padding, so the surface colour also fills the bottom padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .padding(bottom = spacing.space_xl)
    ) {
        PctyTopBar(
            modifier = Modifier.bottomBorder(
                width = borders.weight.default,
                color = legacyDividerColor
            ),
            title = {
                Text(text = stringResource(R.string.payroll_totals_filter_title))
            },
            titleAlignment = Alignment.CenterStart,
            navigationIcon = {
                PctyTopBarCloseButton(onClick = onCloseClick)
            }
        )
        // The switch gets its value from the local state and writes changes straight back, which
        // keeps SwitchFilter stateless.
        SwitchFilter(
            switchIsChecked.value,
            filterType = filterType,
            onCheckedChange = { switchIsChecked.value = it }
        )
        // onClick reads the state when tapped, so for example a switch started false and toggled
        // once sends true.
        PctyButton(
            text = stringResource(R.string.payroll_totals_filter_apply),
            type = PctyButtonType.Common.Primary,
            onClick = { onApplyClick(switchIsChecked.value) },
            modifier = Modifier
                .padding(
                    start = spacing.space_xl,
                    top = spacing.space_xl,
                    end = spacing.space_xl
                ),
            width = PctyButtonWidth.Fill
        )
    }
}

/**
 * Places the label and switch in one row; weight(1f) gives the label all the spare width, which
 * pushes the switch to the end.
 */
@Composable
private fun SwitchFilter(isChecked: Boolean, filterType: PayrollTotalsFilterType, onCheckedChange: (Boolean) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .bottomBorder(
                width = borders.weight.default,
                color = legacyDividerColor
            )
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_md
            )
    ) {
        Text(
            text = stringResource(filterType.toDescription()),
            modifier = Modifier.weight(1f),
            style = legacyBody2Bold
        )
        PctySwitch(isChecked, { onCheckedChange(it) })
    }
}

/**
 * The when is used as a value and has no else, so each new PayrollTotalsFilterType case needs a
 * string here before this compiles.
 */
private fun PayrollTotalsFilterType.toDescription(): Int = when (this) {
    PayrollTotalsFilterType.MemoCodes -> R.string.payroll_totals_filter_show_memo
    PayrollTotalsFilterType.EmployerTaxes -> R.string.payroll_totals_filter_show_employer_taxes
}

/**
 * Renders the content with MemoCodes, starting unchecked, and empty callbacks, so buttons do
 * nothing in the preview.
 */
@Preview
@Composable
private fun PayrollTotalsFilterPreview() {
    LegacyBrivivioTheme {
        PayrollTotalsFilterContent(
            isChecked = false,
            filterType = PayrollTotalsFilterType.MemoCodes,
            onCloseClick = {},
            onApplyClick = { }
        )
    }
}
