/*
 * Holds two composable lambdas as fixed object properties: one draws the chip settings top bar
 * label from a string resource, and the other renders a single highlighted chip in edit mode with
 * placeholder text and a click handler that does nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.quickactions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.QuickActionItemUiState
import com.brivivio.zalratra.homepresentation.screens.model.QuickActionItem

/**
 * Kotlin creates the object once, on first access, so every caller in the module shares the same
 * two lambda instances instead of building new ones.
 */
object ComposableSingletonsQuickActionsSettingsScreenKt {

    // Top bar label showing the chip settings title
    internal val `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(stringResource(R.string.chip_settings_title))
        }

    // Sample chip item used for previews
    internal val `lambda-2`: @Composable () -> Unit =
        {
            ChipItem(
                quickAction = QuickActionItem(
                    uiState = QuickActionItemUiState(
                        title = "Title",
                        link = "link",
                        type = "Type"
                    ),
                    isHighlighted = true
                ),
                isEditMode = true,
                isHighlighted = true,
                onClick = {}
            )
        }
}
