/*
 * Shows a pay-period totals screen whose rows come from a view model's UI state. The public
 * composable resolves the view model through Koin, passing the navigation arguments as its
 * creation parameter. It then collects the state with lifecycle awareness and hands it to a
 * stateless overload. That overload draws a top bar with a close action and a column of rows. Each
 * row shows a label and one value, either text, an image or nothing, with a divider under it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.model.TotalsUiModel
import com.brivivio.zalratra.timecardmanagement.R

import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun TotalsScreen(
    navigator: ScreenNavigator,
    navArgs: TotalScreenNavArgs,
) {
    // Resolves the view model in the global or the user session Koin scope
    val scope = if (TotalsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per navArgs so recompositions pass the same parameter definition.
    // It is rebuilt only when the navigation arguments change.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf<Any?>(navArgs)) } }
    // With a null key the instance is stored by class in the owner's ViewModelStore. Later
    // recompositions get the existing view model back, and the parameters matter only when it is
    // first created.
    val viewModel = resolveViewModel(
        vmClass = TotalsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, and the delegated read recomposes
    // this function on each new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Closing simply navigates up; no state is saved or sent back.
    TotalsScreen(
        uiState = uiState,
        onCloseButtonClick = navigator::navigateUp
    )
}

/**
 * Stateless overload that takes the state and callback directly, which lets the preview below
 * render without Koin or a view model.
 */
@Composable
internal fun TotalsScreen(uiState: TotalsViewModel.UiState, onCloseButtonClick: () -> Unit) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    PctyTopBarTextLabel(text = uiState.title.asString())
                },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarCloseButton(onClick = onCloseButtonClick)
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            Content(showApprovals = uiState.showApprovals, model = uiState.summary)
        }
    )
}

/**
 * Each nullable summary field adds a row only when it is non-null, so a missing value drops its
 * row instead of showing an empty one. Total hours, unpaid time and adjustments use the header
 * style, while regular and overtime rows use the plain item style.
 */
@Composable
private fun Content(showApprovals: Boolean, model: TotalsUiModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        model.totals?.let { Header(title = stringResource(R.string.tcm_pay_period_summary_total_hours), value = ItemValue.Text(it)) }
        model.regular?.let { Item(label = stringResource(R.string.tcm_pay_period_summary_regular), value = ItemValue.Text(it)) }
        model.overtime?.let { Item(label = stringResource(R.string.tcm_pay_period_summary_ot), value = ItemValue.Text(it)) }
        model.overtime2?.let { Item(label = stringResource(R.string.tcm_pay_period_summary_ot_2), value = ItemValue.Text(it)) }
        model.unpaidTime?.let { Header(title = stringResource(R.string.tcm_pay_period_summary_unpaid_time), value = ItemValue.Text(it)) }
        model.adjustments?.let { Header(title = stringResource(R.string.tcm_pay_period_summary_adjustments), value = ItemValue.Text(it)) }

        if (showApprovals) {
            // The approvals header has no value and is drawn whenever showApprovals is true, even
            // if both approval flags are null.
            Header(title = stringResource(R.string.tcm_pay_period_summary_approved_hours), value = ItemValue.None)
            model.supervisorApproved?.let { Approve(stringResource(R.string.tcm_pay_period_summary_supervisor_approved), it) }
            model.employeeApproved?.let { Approve(stringResource(R.string.tcm_pay_period_summary_employee_approved), it) }
        }
    }
}

/**
 * Turns an approval flag into a row value. True shows the checkmark drawable and false shows a
 * fixed text character in the value slot.
 */
@Composable
private fun Approve(label: String, approved: Boolean) {
    val value =
        if (approved) {
            ItemValue.Drawable(painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_checkmark_not_filled))
        } else {
            ItemValue.Text("\u2014")
        }

    Item(label, value)
}

/**
 * Header rows are ordinary items with the subtitle text style and a graphite background, so they
 * share the same layout and divider.
 */
@Composable
private fun Header(title: String, value: ItemValue) {
    Item(label = title, value = value, style = legacySubtitle1ListItem, color = legacyGraphite100)
}

/**
 * Shared row layout for every line on this screen. By default the background matches the
 * scaffold's surface color, so plain items blend in and only headers stand out.
 */
@Composable
private fun Item(
    label: String,
    value: ItemValue,
    style: TextStyle = legacyBody1Regular,
    color: Color = MaterialTheme.colors.surface,
) {
    Row(
        modifier = Modifier
            .background(color)
            .fillMaxWidth()
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight of 1f lets the label take all width the value does not use, which pushes the
        // value to the end of the row. The end padding keeps the two apart when the label is long.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = spacing.space_xl),
            text = label,
            style = style,
        )

        // None renders nothing, leaving a label-only row such as the approvals header.
        when (value) {
            is ItemValue.Text -> Text(text = value.text, style = style)
            is ItemValue.Drawable -> {
                // The image is tinted and sized to the small icon size, and any drawable value
                // gets the same content description string.
                Image(
                    painter = value.painter,
                    contentDescription = stringResource(R.string.tcm_pay_period_summary_employee_approved_content_description),
                    modifier = Modifier.size(PctyIconSize.Sm.value),
                    colorFilter = ColorFilter.tint(legacyTextLight),
                )
            }
            is ItemValue.None -> {}
        }
    }

    // The divider sits outside the Row, so it spans the full width under each row, headers
    // included.
    Divider()
}

/**
 * Every summary field is set and approvals are on, so the preview shows every row the screen can
 * draw.
 */
@Preview
@Composable
private fun TotalsBottomSheetPreview() {
    LegacyBrivivioTheme {
        TotalsScreen(
            uiState = TotalsViewModel.UiState(
                title = UiText.DynamicString("Pay Period Summary"),
                showApprovals = true,
                summary = TotalsUiModel(
                    totals = "40 hours",
                    regular = "30 hours",
                    overtime = "10 hours",
                    overtime2 = "0 hours",
                    unpaidTime = "0 hours",
                    adjustments = "0 hours",
                    supervisorApproved = true,
                    employeeApproved = true
                )
            ),
            onCloseButtonClick = {
                // Do nothing
            }
        )
    }
}
