/*
 * Draws one document row in a lazy list. The document comes from items at the given index, and the
 * row shows its display name with the received date as helper text in a short style that includes
 * the year. Clicking the row passes that document to onDocumentClick.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument

private class LoadedContentItemsItemContent(
    private val items: List<SingleEmployeeRecordDocument>,
    private val documents: List<SingleEmployeeRecordDocument>,
    private val isContentIdle: Boolean,
    private val onDocumentClick: (SingleEmployeeRecordDocument) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PctyListItem(
            text = item.displayName,
            modifier = Modifier
                .run {
                    // The index-based test tag is added only while the content is idle; otherwise
                    // the modifier is returned unchanged.
                    if (isContentIdle) testTag(SingleEmployeeRecordTestIds.DocumentList.documentItem(index)) else this
                },
            showDivider = index != documents.lastIndex,
            helperText = item.receivedDate.format(DateStyle.ShortWithYear),
            onClick = { onDocumentClick(item) },
            maxLines = Int.MAX_VALUE
        )
    }
}
