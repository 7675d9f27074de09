/*
 * Shows a full-width sheet headed by the given title that lists one row per year option and
 * highlights the row whose option is marked selected. Tapping a row sends that option's year back
 * to the caller as an Int through the result back navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.onboardingpresentation.components.DropdownPickerItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
public fun YearPickerBottomSheet(
    title: String,
    options: Array<Year>,
    backNavigator: ResultBackNavigator<Int>,
) {
    // Height wraps the content, so the sheet is only as tall as its top bar and rows need.
    PctyScaffold(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(
                        text = title
                    )
                },
                labelAlignment = Alignment.CenterStart,
            )
        },
    ) {
        LazyColumn {
            // Rows are built by index over the array, so an empty array shows only the title bar.
            items(options.size) { index ->
                val item = options[index]
                // The year number is shown as text, and the same number is returned on tap.
                DropdownPickerItem(
                    text = item.year.toString(),
                    selected = item.isSelected,
                    onSelect = {
                        backNavigator.navigateBack(
                            result = item.year
                        )
                    }
                )
            }
        }
    }
}
