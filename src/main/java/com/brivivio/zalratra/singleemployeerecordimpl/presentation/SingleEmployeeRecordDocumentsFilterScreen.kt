/*
 * Shows a document category filter where the user picks one category or "All", and returns the
 * choice to the previous screen only when Apply is pressed. The outer screen holds the pending
 * choice in saveable state, seeded from the navigation arguments. The stateless Content draws the
 * radio list and reports taps back through callbacks. A null category means "All" throughout.
 * Closing the screen navigates back without a result, so the caller's filter stays as it was.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Screen containing the content for selecting a category from a list.
 */
@Composable
internal fun SingleEmployeeRecordDocumentsFilterScreen(
    navArgs: SingleEmployeeRecordCategoryFilterNavArgs,
    resultNavigator: ResultBackNavigator<String?>
) {
    // rememberSaveable keeps the pending choice across configuration changes. Tapping rows only
    // updates this local state, so nothing reaches the caller until Apply.
    val selection = rememberSaveable { mutableStateOf(navArgs.category) }

    // The close action calls navigateBack() without a result. Apply passes selection.value, which
    // may be null to mean all categories.
    Content(
        categories = navArgs.categories,
        selectedCategory = selection.value,
        onNavigateBack = {
            resultNavigator.navigateBack()
        },
        onCategorySelected = { category ->
            selection.value = category
        },
        onApplyButtonClick = {
            resultNavigator.navigateBack(result = selection.value)
        }
    )
}

/**
 * Content holds no state of its own: it highlights selectedCategory and reports taps through the
 * callbacks, so the caller decides what a selection does. Here that is the outer screen, and in
 * ContentPreview it is nothing.
 */
@Composable
fun Content(
    categories: List<String>,
    selectedCategory: String?,
    onNavigateBack: () -> Unit,
    onCategorySelected: (String?) -> Unit,
    onApplyButtonClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { Text(stringResource(R.string.single_employee_record_documents_filter_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarCloseButton(onNavigateBack)
                }
            )
        },
        bottomBar = {
            PctyButtonDock {
                // Pressing this button is the only path that hands the selection back to the
                // caller.
                PctyButton(
                    text = stringResource(R.string.single_employee_record_documents_filter_apply),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onApplyButtonClick,
                    modifier = Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.filterApply),
                )
            }
        },
        backgroundColor = colors.background.primary,
    ) {
        // The test tag on the list lets UI tests locate the filter content as a whole.
        LazyColumn(
            contentPadding = PaddingValues(
                start = spacing.space_xl,
                top = spacing.space_2xl,
                end = spacing.space_xl
            ),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            modifier = Modifier
                .testTag(SingleEmployeeRecordTestIds.DocumentList.filterContent)
        ) {
            // The "All" row is selected exactly when selectedCategory is null, and tapping it
            // reports null. For example, opening the screen with navArgs.category null shows this
            // row checked.
            item {
                PctySelectableListItem(
                    heading = stringResource(R.string.single_employee_record_documents_filter_all),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = selectedCategory == null,
                    onClick = {
                        onCategorySelected(null)
                    },
                    modifier = Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.filterCategory),
                )
            }
            // Each row is matched to the selection by string equality, so duplicate names in
            // categories would both appear selected. Every row, including "All", carries the same
            // filterCategory tag, so tests must tell rows apart by order or by text.
            items(categories) { category ->
                PctySelectableListItem(
                    heading = category,
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = category == selectedCategory,
                    onClick = {
                        onCategorySelected(category)
                    },
                    modifier = Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.filterCategory),
                )
            }
        }
    }
}

/**
 * With "Category 2" preselected, the preview shows "All" unchecked and the second of the three
 * category rows checked.
 */
@Preview
@Composable
private fun ContentPreview() {
    Content(
        categories = listOf("Category 1", "Category 2", "Category 3"),
        selectedCategory = "Category 2",
        onNavigateBack = { },
        onCategorySelected = { },
        onApplyButtonClick = { }
    )
}
