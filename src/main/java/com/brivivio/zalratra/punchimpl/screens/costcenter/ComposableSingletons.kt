/*
 * Holds ready-made composable lambdas that draw cost-center screens and rows from fixed sample
 * data, with every callback left empty. They are grouped into two nested objects by the screen
 * they belong to. Each lambda builds its own UiState or item inline each time it composes and
 * passes it straight to CostCenterItem, CostCentersAssignScreen or PctyTopBarTextLabel. Nothing is
 * shared between the lambdas, and they can be invoked in any order.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem
import kotlinx.collections.immutable.persistentListOf

/**
 * The holder object has no state of its own; it only scopes the two nested groups.
 */
object ComposableSingletons {
    /**
     * Four variants of the assign flow: one row, a loaded list with a match, a loaded list with no
     * matches, and loading.
     */
    object CostCentersAssignScreenKt {
        /**
         * Shows a single unselected row; the first CostCenterValueItem argument is passed as null.
         */
        internal val lambda_1454856562: @Composable () -> Unit = {
            val item = CostCenterListItem.CostCenter(
                CostCenterValueItem(
                    null,
                    code = "code",
                    description = "Description",
                ),
                isSelected = false,
            )
            CostCenterItem(cost = item, onClick = {  })
        }
        /**
         * The filter "B12" pairs with the one result "B1234", so the list shows a match while the
         * top-header Recents section stays empty.
         */
        internal val lambda1731499515: @Composable () -> Unit = {
            CostCentersAssignScreen(
                uiState = CostCentersAssignViewModel.UiState.Loaded(
                    screenTitle = "Title",
                    costCenterListSections = CostCentersAssignViewModel.UiState.Loaded.ListSections(
                        recentSection = CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                            title = CostCenterListItem.Header(name = UiText.DynamicString("Recents"), isTopHeader = true),
                            items = persistentListOf()
                        ),
                        listSection = CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                            title = CostCenterListItem.Header(name = UiText.DynamicString("Results"), isTopHeader = true),
                            items = persistentListOf(
                                CostCenterListItem.CostCenter(CostCenterValueItem(null, code = "B1234", description = "Description"), isSelected = false)
                            )
                        )
                    ),
                    setEnabled = true,
                    isAssignEnabled = true,
                    searchFilter = "B12"
                ),
                goBack = {  },
                setFilterValue = {  },
                setTabEnabled = {  },
                clearFilterValue = {  },
                assignSelected = {  }
            )
        }
        /**
         * The same loaded state as the previous lambda, but both sections are empty. The filter
         * "Missing center" therefore yields no rows, even though setEnabled and isAssignEnabled
         * are still true.
         */
        internal val lambda_625457990: @Composable () -> Unit = {
            CostCentersAssignScreen(
                uiState = CostCentersAssignViewModel.UiState.Loaded(
                    screenTitle = "Title",
                    costCenterListSections = CostCentersAssignViewModel.UiState.Loaded.ListSections(
                        recentSection = CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                            title = CostCenterListItem.Header(name = UiText.DynamicString("Recents"), isTopHeader = true),
                            items = persistentListOf()
                        ),
                        listSection = CostCentersAssignViewModel.UiState.Loaded.ListSections.Section(
                            title = CostCenterListItem.Header(name = UiText.DynamicString("Results"), isTopHeader = true),
                            items = persistentListOf()
                        )
                    ),
                    setEnabled = true,
                    isAssignEnabled = true,
                    searchFilter = "Missing center"
                ),
                goBack = {  },
                setFilterValue = {  },
                setTabEnabled = {  },
                clearFilterValue = {  },
                assignSelected = {  }
            )
        }
        /**
         * The Loading state carries only the title, so this shows the screen before any sections
         * exist.
         */
        internal val lambda_1697711127: @Composable () -> Unit = {
            CostCentersAssignScreen(
                uiState = CostCentersAssignViewModel.UiState.Loading("Title"),
                goBack = {  },
                setFilterValue = {  },
                setTabEnabled = {  },
                clearFilterValue = {  },
                assignSelected = {  }
            )
        }
    }
    /**
     * Two variants used on the overview screen.
     */
    object CostCentersOverviewScreenKt {
        /**
         * Passes a CostCenterLevelItem rather than a CostCenterListItem. This uses the
         * CostCenterItem that takes a level, with its value in position and isTracked set to
         * false.
         */
        internal val lambda_824387388: @Composable () -> Unit = {
            val item = CostCenterLevelItem(
                id = "1",
                title = "Title",
                isTracked = false,
                position = CostCenterValueItem(
                    null,
                    code = "code",
                    description = "Description"
                )
            )
            CostCenterItem(cost = item, onClick = {  })
        }
        /**
         * Because its receiver is PctyTopBarLabelContent, this lambda can only run inside that
         * scope. The section title is read from string resources when it composes.
         */
        internal val lambda1188185145: @Composable PctyTopBarLabelContent.() -> Unit = {
            PctyTopBarTextLabel(text = stringResource(id = R.string.punch_cost_center_section_title))
        }
    }
}
