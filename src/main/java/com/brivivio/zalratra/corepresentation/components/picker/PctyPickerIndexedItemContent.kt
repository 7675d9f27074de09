/*
 * Renders one row of an indexed lazy picker list. It looks up the option at the row index and
 * compares it with the shared selectedOption state. It then passes the option, its index, the
 * selection flag and a remembered toggle callback to pickerItemContent. Change flags for the scope
 * and index decide whether the row runs again or keeps its last output.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Content of a single indexed row in the picker list; renders [pickerItemContent] for the option at the given index.
 */
class PctyPickerIndexedItemContent(
    private val items: List<PctyPickerOptionUiModel>,
    private val pickerItemContent:
        (option: PctyPickerOptionUiModel, index: Int, selected: Boolean, onDeselectClick: () -> Unit, composer: Composer, changed: Int) -> Unit,
    private val selectedOption: MutableState<Any?>,
    private val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("NAME_SHADOWING") var changed = changed
        sourceInformation(composer, "C214@10657L26:LazyDsl.kt#428nma")
        // If the caller left both scope bits unset, ask the composer: a changed scope sets 0b0100
        // and an unchanged one sets 0b0010.
        if ((changed and 0b0110) == 0) changed = changed or
            if (composer.changed(scope)) 0b0100 else 0b0010

        // The index uses bits 4 and 5 the same way, so changed = 0 with a new index becomes
        // 0b0010_0000.
        if ((changed and 0b00110000) == 0) changed = changed or
            if (composer.changed(index)) 0b0010_0000 else 0b0001_0000

        // The body is skipped only when the masked flags equal 0b1001_0010, meaning scope and
        // index are unchanged and bit 0 is clear.
        if (composer.shouldExecute((changed and 0b1001_0011) != 0b1001_0010, changed and 0b0001)) {
            if (isTraceInProgress())
                traceEventStart(-1091073711, changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")

            val item = items[index]

            composer.startReplaceGroup(-338504515)
            sourceInformation(composer, "C*227@9518L247,223@9348L417:PctyPicker.kt#57q8hg")
            val selected = item == selectedOption.value

            // Remembered click handler, recreated when the selection state or the item changes
            sourceInformationMarkerStart(composer, -1534934884, "CC(remember):PctyPicker.kt#9igjgp")
            val invalid = composer.changed(selectedOption) or composer.changedInstance(item)
            var onDeselectClick = composer.rememberedValue()
            if (invalid || onDeselectClick === Composer.Empty) {
                // Tapping the selected item sets the selection to null, and tapping any other item
                // makes it the selection.
                onDeselectClick = {
                    selectedOption.value = if (selectedOption.value == item) null else item
                }
                composer.updateRememberedValue(onDeselectClick)
            }
            sourceInformationMarkerEnd(composer)

            // The cast is needed because the remembered value is typed Any?. The last argument
            // keeps the index bits (0x70) and copies bit 18 of dirty into bit 3, so changed 0x20
            // with that bit set gives 0x28.
            @Suppress("UNCHECKED_CAST")
            pickerItemContent(
                item,
                index,
                selected,
                onDeselectClick as () -> Unit,
                composer,
                (changed and 0x70) or ((dirty shr 15) and 8)
            )
            composer.endReplaceGroup()

            if (isTraceInProgress())
                traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
