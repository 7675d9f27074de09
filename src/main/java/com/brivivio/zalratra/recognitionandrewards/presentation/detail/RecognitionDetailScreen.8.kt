package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyContextMenu
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem

private fun LazyListScope.recognitionDetailTopSection(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    model: RecognitionModel,
    contract: RecognitionDetailContract,
) {
    item {
        Column {
            Box {
                // Held with remember inside the lazy item, so the menu returns to closed whenever
                // this item leaves composition and is recreated.
                var isMenuExpanded by remember { mutableStateOf(false) }
                Box {
                    // The contract hears about the button tap first, then the menu opens, so the
                    // tap is reported even if no options follow.
                    IconButton(
                        onClick = {
                            contract.onMenuButtonClick()
                            isMenuExpanded = true
                        },
                    ) {
                        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = isMenuExpanded,
                        onDismissRequest = { isMenuExpanded = false },
                    ) {
                        // With an empty menuItems list the button still shows and opens an empty
                        // dropdown.
                        loaded.menuItems.forEach { item ->
                            PctyMenuItem(
                                text = stringResource(item.buttonText),
                                onClick = {
                                    isMenuExpanded = false
                                    contract.onMenuOptionClick(item)
                                },
                                modifier = Modifier.padding(end = spacing.space_3xl),
                                color = item.buttonColor,
                            )
                        }
                    }
                }
            }
            RecognitionReactions(
                social = model.social,
                onReactButtonClick = { contract.onReactButtonClick(model.social?.itemId) },
                onReactionChipClick = { contract.onReactionChipClick(it, model.social?.itemId) },
            )
        }
    }
}

@Composable
private fun Attachment(
    state: RecognitionDetailViewModel.AttachmentUiState.ContentUiState,
    menuItems: List<AttachmentMenuItem>,
    onMenuOptionClick: (AttachmentMenuItem) -> Unit,
    onRetry: (RecognitionDetailViewModel.AttachmentUiState.ContentUiState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context menu is only offered when there is at least one option
    val hasMenuItems = menuItems.isNotEmpty()
    PctyContextMenu(
        {
            // collapse() comes from the context menu's scope and closes the menu before the option
            // is handled.
            menuItems.forEach { item ->
                PctyMenuItem(
                    text = stringResource(item.buttonText),
                    onClick = {
                        collapse()
                        onMenuOptionClick(item)
                    },
                )
            }
        },
        modifier,
    ) {
        // isMenuAvailable is false for an empty menuItems list.
        AttachmentContent(
            state = state,
            isMenuAvailable = hasMenuItems,
            onRetry = onRetry,
        )
    }
}
