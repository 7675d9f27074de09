/*
 * Builds an interactive preview of the search input in which the user can change its settings and
 * see the result. Each setting is held in saveable Compose state, edited by the dropdowns,
 * checkbox and text field, and read by PctyInputSearch on every recomposition. The local Type
 * choice is turned into a PctyInputSearchType at the call site, and search and filter actions show
 * a Toast. The debug menu state is created once and shared by the menu and the search field's
 * debugger modifier.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.search

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearch
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearchType
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCheckbox
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState
import timber.log.Timber

@Composable
internal fun PctyInputSearchPreviewContent() {
    // Captured here, in composable scope, because the Toast calls run later inside plain callbacks
    // where LocalContext cannot be read.
    val context = LocalContext.current
    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
            horizontalAlignment = Alignment.Start
        ) {
            // One shared state object, so the debug menu below controls the debugger overlay
            // applied to PctyInputSearch.
            val debugMenuState = rememberPreviewDebugMenuState()

            // rememberSaveable keeps every option across configuration changes such as rotation,
            // so the chosen setup is not reset to these defaults.
            var type by rememberSaveable { mutableStateOf(Type.Default) }
            var allowVoice by rememberSaveable { mutableStateOf(true) }
            // Starts empty and is updated only through the search field's onValueChange, so the
            // field is fully controlled by this state.
            var inputText by rememberSaveable { mutableStateOf("") }
            // Feeds the placeholder, not the value, so editing the text field below changes the
            // hint shown while the search input is empty.
            var searchText by rememberSaveable { mutableStateOf("Search") }
            var capitalization by rememberSaveable { mutableStateOf(Capitalization.Sentences) }

            // Placed above the controls so its toggles sit at the top of the preview card.
            PreviewDebugMenu(state = debugMenuState)

            // One menu item per enum entry; the currently selected entry is disabled
            PreviewOptionDropdown(
                items = { collapse ->
                    Type.entries.filterNot { it in emptyList<Type>() }.forEach {
                        PctyMenuItem(
                            text = it.name,
                            onClick = {
                                type = it
                                collapse()
                            },
                            enabled = it != type
                        )
                    }
                },
                button = { Text("Appearance Type") },
                modifier = Modifier
            )

            // Works like the Type dropdown, but its choice maps to a keyboard capitalization mode
            // through keyboardCapitalization.
            PreviewOptionDropdown(
                items = { collapse ->
                    Capitalization.entries.filterNot { it in emptyList<Capitalization>() }.forEach {
                        PctyMenuItem(
                            text = it.name,
                            onClick = {
                                capitalization = it
                                collapse()
                            },
                            enabled = it != capitalization
                        )
                    }
                },
                button = { Text("Text Capitalization") },
                modifier = Modifier
            )

            // Toggles voiceInputEnabled on the search input directly.
            PreviewCheckbox(
                label = "Allow voice input",
                checked = allowVoice,
                onCheckedChange = { allowVoice = it }
            )

            // Edits searchText, which PctyInputSearch shows as its placeholder.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = searchText,
                onValueChange = { searchText = it },
                label = { Text("Search") }
            )

            // The top padding separates the component under test from the controls above it.
            PctyInputSearch(
                modifier = Modifier
                    .padding(top = spacing.space_2xl)
                    .debugger(state = debugMenuState),
                placeholder = searchText,
                value = inputText,
                voiceInputEnabled = allowVoice,
                capitalization = capitalization.keyboardCapitalization,
                onSearch = {
                    Toast.makeText(context, "Search for $it", Toast.LENGTH_SHORT).show()
                },
                type = when (type) {
                    // The when has no else branch, so each Type entry needs its own mapping here.
                    Type.Default -> PctyInputSearchType.Default
                    Type.ContainedWithoutFilter -> {
                        // Contained with FilterState.Hide shows the contained style without a
                        // filter control.
                        PctyInputSearchType.Contained(
                            filterState = PctyInputSearchType.Contained.FilterState.Hide
                        )
                    }

                    Type.ContainedWithFilter -> {
                        // remember keyed on context keeps the same lambda across recompositions,
                        // so Show gets a stable callback; a new one is made only when the context
                        // changes.
                        val filterClick = remember(context) {
                            {
                                Toast.makeText(
                                    context,
                                    "Filter clicked",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // A new Contained value is built on each recomposition, but it wraps the
                        // same remembered filterClick.
                        PctyInputSearchType.Contained(
                            filterState = PctyInputSearchType.Contained.FilterState.Show(
                                onFilterClick = filterClick
                            )
                        )
                    }
                },
                onValueChange = {
                    inputText = it
                    Timber.i("Search field text changed: $it")
                }
            )
        }
    }
}
