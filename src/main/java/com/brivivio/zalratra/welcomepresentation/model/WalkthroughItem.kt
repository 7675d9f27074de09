/*
 * Models the pages of the welcome walkthrough, where each item pairs a drawable resource with a
 * composable caption. QuickActionChips builds its caption from two string resources with an inline
 * edit-button icon placed between them. Basic shows a single string resource. Both render centred
 * text in the legacy body style at a fixed 88dp height.
 */
package com.brivivio.zalratra.welcomepresentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyEditButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.welcomepresentation.R

interface WalkthroughItem {
    @get:DrawableRes val image: Int
    @Composable fun Content()

    data object QuickActionChips: WalkthroughItem {
        override val image = R.drawable.bg_quick_actions

        @Composable override fun Content() {
            val text = buildAnnotatedString {
                append(stringResource(R.string.welcome_page_quick_actions_part_1))

                // The "imageId" key must match the key in the inline content map below, so that
                // the edit button is drawn in this slot between the two string parts.
                appendInlineContent("imageId")

                append(stringResource(R.string.welcome_page_quick_actions_part_2))
            }

            // The placeholder reserves a square slot of QUICK_ACTION_CHIP_HINT_SIZE on each side,
            // centred on the text line. Because the size is in sp, the icon scales with the user's
            // font size.
            val inlineContor = mapOf("imageId" to InlineTextContent(
                Placeholder(
                    width = QUICK_ACTION_CHIP_HINT_SIZE,
                    height = QUICK_ACTION_CHIP_HINT_SIZE,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                PctyEditButton(null)
            })

            Text(
                text = text,
                color = legacyGraphite1100,
                textAlign = TextAlign.Center,
                modifier = Modifier.height(88.dp),
                style = legacyBody1Regular,
                inlineContent = inlineContor
            )
        }
    }

    /**
     * Plain walkthrough page. The description is a string resource id that is resolved at
     * composition time through stringResource.
     */
    data class Basic(
        @StringRes val description: Int,
        @DrawableRes override val image: Int
    ): WalkthroughItem {
        @Composable override fun Content() {
            Text(
                text = stringResource(description),
                color = legacyGraphite1100,
                textAlign = TextAlign.Center,
                modifier = Modifier.height(88.dp),
                style = legacyBody1Regular
            )
        }
    }
}
