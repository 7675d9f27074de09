/*
 * Builds the emoji picker's test tags from one emoji_picker prefix.
 */
package com.brivivio.zalratra.emojipicker.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

public object EmojiPickerTestIds {

    private const val PAGE_NAME = "emoji_picker"

    public val content: NativeTestId.Tag = NativeTestId.Tag("$PAGE_NAME.content")
    public val searchField: NativeTestId.Tag = NativeTestId.Tag("$PAGE_NAME.content.search_field")

    /**
     * The index is appended as is, so emoji(3) yields emoji_picker.content.emoji_item.3.
     */
    public fun emoji(index: Int): NativeTestId.Tag =
        NativeTestId.Tag("$PAGE_NAME.content.emoji_item.$index")
}
