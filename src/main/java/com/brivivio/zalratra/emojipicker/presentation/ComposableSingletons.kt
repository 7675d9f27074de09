/*
 * Keeps shared composable lambdas as single object-held values: a top bar title label, an empty
 * content slot, and a sample picker screen. The sample screen gets two EmojiItemUi entries, empty
 * strings, no-op callbacks, an 80 dp value, dummyTabs and EmojiSkinTone.Variant1.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.emojipicker.R
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone

/**
 * Each property is a val set once, so every read returns the same lambda instance rather than
 * building a new one.
 */
internal object `ComposableSingletons$EmojiPickerScreenKt` {

    /**
     * The lambda runs with a PctyTopBarLabelContent receiver, so PctyTopBarTextLabel is called on
     * it; the title text is looked up through stringResource when the lambda composes.
     */
    internal val `lambda$647422213`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.emoji_picker_title_react))
    }

    /**
     * Emits nothing, for a slot that must be filled but should show no UI.
     */
    internal val `lambda$974708687`: @Composable () -> Unit = {}

    // Sample picker screen with two emojis and no-op handlers
    internal val `lambda$569630502`: @Composable () -> Unit = {
        EmojiPickerScreen(
            false,
            listOf(
                EmojiPickerViewModel.UiState.EmojiItem.Emoji(
                    EmojiItemUi(
                        "100",
                        "\ud83d\udcaf",
                        arrayListOf(),
                        "category",
                        "",
                        emptyList()
                    )
                ),
                EmojiPickerViewModel.UiState.EmojiItem.Emoji(
                    EmojiItemUi(
                        "grinning",
                        "\ud83d\ude00",
                        arrayListOf(),
                        "category",
                        "",
                        emptyList()
                    )
                )
            ),
            "",
            {},
            {},
            {},
            80.dp,
            dummyTabs,
            EmojiSkinTone.Variant1,
            {}
        )
    }
}
