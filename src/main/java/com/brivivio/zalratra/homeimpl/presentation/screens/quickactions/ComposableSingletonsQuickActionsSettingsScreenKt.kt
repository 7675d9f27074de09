package com.brivivio.zalratra.homeimpl.presentation.screens.quickactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionItem

// Shared composable lambdas of the quick actions settings screen: top bar title and chip preview.
internal object `ComposableSingletons$QuickActionsSettingsScreenKt` {

    // QuickActionsSettingsScreen.kt:93
    internal val `lambda$564785328`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.chip_settings_title),
        )
    }

    // QuickActionsSettingsScreen.kt:251
    internal val `lambda$-53427336`: @Composable () -> Unit = {
        val previewData = QuickActionItem(
            chip = QuickActionItemUiState(
                label = "Title",
                queryLink = "link",
                themeColor = "Type",
            ),
            selected = true,
        )

        ChipItem(
            chipItem = previewData,
            onEditClicked = remember<(QuickActionItem) -> Unit> {
                { _: QuickActionItem -> }
            },

            isEditMode = true,
            isFavorite = true,
        )
    }
}
