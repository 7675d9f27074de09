/*
 * Holds composable lambdas that draw the cost center assign screen and a single cost center row
 * from fixed sample data. Three of them call CostCentersAssignScreen with either a Loaded or a
 * Loading state, plus five empty callbacks, so nothing on screen reacts to input. The fourth draws
 * one CostCenterItem by itself. Both Loaded samples use the same title and the same two sections:
 * a Recents section with no items, then a Results section. They differ only in what Results holds
 * and in the string passed last.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import kotlinx.collections.immutable.persistentListOf

// Sample content rendered by the cost center assign screen previews.
internal object `ComposableSingletons$CostCentersAssignV2ScreenKt` {
    /**
     * Loaded sample whose Results section holds one cost center, with code "B1234", description
     * "Description" and its flag false. The last string, "B12", is a prefix of that code. Both
     * headers pass true, and both booleans after the sections are true.
     */
    internal val `lambda$2028028451`: @Composable () -> Unit = {
        CostCentersAssignScreen(
            CostCentersAssignViewModel.UiState.Loaded(
                    "Title",
                    CostCentersAssignViewModel.UiState.Loaded.ListSections(
                        CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                                CostCenterListItem.Header(
                                        UiText.DynamicString("Recents"),
                                        true,
                                    ),
                                persistentListOf(),
                            ),
                        CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                                CostCenterListItem.Header(
                                        UiText.DynamicString("Results"),
                                        true,
                                    ),
                                persistentListOf(
                                        CostCenterListItem.CostCenter(
                                                CostCenterValueItem(
                                                        "B1234",
                                                        "Description",
                                                    ),
                                                false,
                                            ),
                                    ),
                            ),
                    ),
                    true,
                    true,
                    "B12",
                ),
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
        )
    }

    /**
     * Built like the previous Loaded sample, except that Results is empty too. Both sections
     * therefore render only their headers, and the last string, "Missing center", matches nothing
     * in either list.
     */
    internal val `lambda$291600738`: @Composable () -> Unit = {
        CostCentersAssignScreen(
            CostCentersAssignViewModel.UiState.Loaded(
                    "Title",
                    CostCentersAssignViewModel.UiState.Loaded.ListSections(
                        CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                                CostCenterListItem.Header(
                                        UiText.DynamicString("Recents"),
                                        true,
                                    ),
                                persistentListOf(),
                            ),
                        CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                                CostCenterListItem.Header(
                                        UiText.DynamicString("Results"),
                                        true,
                                    ),
                                persistentListOf(),
                            ),
                    ),
                    true,
                    true,
                    "Missing center",
                ),
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
        )
    }

    /**
     * Loading state that carries only the title and no sections. It takes the same five no-op
     * callbacks, so the screen can be drawn in this state without any list data.
     */
    internal val `lambda$-337968879`: @Composable () -> Unit = {
        CostCentersAssignScreen(
            CostCentersAssignViewModel.UiState.Loading("Title"),
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
        )
    }

    /**
     * Draws one row outside the screen. The row is a cost center with code "code", description
     * "Description" and its flag false, and its one callback does nothing.
     */
    internal val `lambda$2055524662`: @Composable () -> Unit = {
        CostCenterItem(
            CostCenterListItem.CostCenter(
                    CostCenterValueItem(
                            "code",
                            "Description",
                        ),
                    false,
                ),
            {
            },
        )
    }
}
