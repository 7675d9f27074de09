/*
 * Supplies every PctySelectableListItemType entry to previews, so new entries are previewed
 * without edits here.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SelectableTypeParameterProvider : PreviewParameterProvider<PctySelectableListItemType> {
    override val values = PctySelectableListItemType.entries.asSequence()
}
