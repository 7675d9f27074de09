/*
 * Test tags that UI tests use to find the picker's root, header, item list, buttons, error text
 * and row parts.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object PctyPickerTestIds {

    /**
     * Each row gets a distinct tag from its index, so index 3 gives "pcty_picker.item.3". The
     * image, title, tag and description tags are the same in every row.
     */
    fun pickerItem(index: Int) =
        NativeTestId.Tag("pcty_picker.item.$index")

    val header = NativeTestId.Tag("pcty_picker.header")

    val itemList = NativeTestId.Tag("pcty_picker.item_list")

    val pickerItemImage = NativeTestId.Tag("pcty_picker.item.image")

    val pickerItemTitle = NativeTestId.Tag("pcty_picker.item.title")

    val pickerItemTitleTag = NativeTestId.Tag("pcty_picker.item.title_tag")

    val pickerItemDescription = NativeTestId.Tag("pcty_picker.item.description")

    val confirmButton = NativeTestId.Tag("pcty_picker.button_confirm")

    val emptySelectionError = NativeTestId.Tag("pcty_picker.empty_selection_error")

    val root = NativeTestId.Tag("pcty_picker.root")
}
