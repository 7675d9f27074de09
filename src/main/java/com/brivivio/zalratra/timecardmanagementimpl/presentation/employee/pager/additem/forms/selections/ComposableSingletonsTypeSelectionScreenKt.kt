/*
 * Keeps ready-made composable lambdas for the type selection flow as fields of one internal
 * object: a centered top-bar title from a string resource, a LoadingSelectionRow placeholder for
 * lazy lists, and four previews of TypeSelectionScreen. Every preview builds its
 * TypeSelectionContract the same way, as a java.lang.reflect.Proxy whose calls all go to
 * ContractPreviewInvocationHandler. It then pairs that contract with a hand-built
 * TypeSelectionViewModel.UiState. The lambdas share no state and can be used in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadingSelectionRow
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.pagination.Pagination
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.toImmutableList

/**
 * The punch preview marks ClockIn as selected and maps every PunchType entry into an option, so
 * its list grows with the enum. The two flat-rate previews differ only in pagination. Both copy
 * PreviewData.flatRateAdjustment into three options with ids 1, 2 and 3, renaming the first and
 * third and keeping the base name on the second. Both select the unmodified base value and set
 * useServerSidePagination to true. One shows Pagination.Loading, and the other shows
 * Pagination.Error carrying the tcm_error_common_message string resource.
 */
internal object `ComposableSingletons$TypeSelectionScreenKt` {

    /**
     * Preview of the screen in the empty state
     */
    internal val `lambda$1895171150`: @Composable () -> Unit = {
        val typeSelectionContract = Proxy.newProxyInstance(
            TypeSelectionContract::class.java.classLoader,
            arrayOf(TypeSelectionContract::class.java),
            ContractPreviewInvocationHandler(TypeSelectionContract::class.java)
        ) as TypeSelectionContract
        TypeSelectionScreen(
            uiState = TypeSelectionViewModel.UiState.Empty,
            contract = typeSelectionContract,
        )
    }

    /**
     * Centered title of the top bar
     */
    internal val `lambda$_1590701151`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.tcm_forms_overview_type_selection_title),
            color = legacyTextDark,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Preview of the screen with all punch types
     */
    internal val `lambda$1367927364`: @Composable () -> Unit = {
        val typeSelectionContract = Proxy.newProxyInstance(
            TypeSelectionContract::class.java.classLoader,
            arrayOf(TypeSelectionContract::class.java),
            ContractPreviewInvocationHandler(TypeSelectionContract::class.java)
        ) as TypeSelectionContract
        TypeSelectionScreen(
            uiState = TypeSelectionViewModel.UiState.Loaded.TimeEntry.Punch(
                type = TypeOptionUiModel.TimeEntry.Punch(
                    punchType = PunchType.ClockIn,
                ),
                options = PunchType.entries.map { TypeOptionUiModel.TimeEntry.Punch(it) }.toImmutableList()
            ),
            contract = typeSelectionContract,
        )
    }

    /**
     * Preview of flat rate adjustments while the next page is loading
     */
    internal val `lambda$_1331530594`: @Composable () -> Unit = {
        val typeSelectionContract = Proxy.newProxyInstance(
            TypeSelectionContract::class.java.classLoader,
            arrayOf(TypeSelectionContract::class.java),
            ContractPreviewInvocationHandler(TypeSelectionContract::class.java)
        ) as TypeSelectionContract
        val flatRate = PreviewData.flatRateAdjustment
        TypeSelectionScreen(
            uiState = TypeSelectionViewModel.UiState.Loaded.FlatRate(
                selected = flatRate,
                options = listOf(
                    flatRate.copy(id = "1", name = "Proper Adjustment"),
                    flatRate.copy(id = "2"),
                    flatRate.copy(id = "3", name = "Amazing Adjustment"),
                ).toImmutableList(),
                useServerSidePagination = true,
                pagination = Pagination.Loading
            ),
            contract = typeSelectionContract,
        )
    }

    /**
     * Preview of flat rate adjustments with a pagination error
     */
    internal val `lambda$_1553304494`: @Composable () -> Unit = {
        val typeSelectionContract = Proxy.newProxyInstance(
            TypeSelectionContract::class.java.classLoader,
            arrayOf(TypeSelectionContract::class.java),
            ContractPreviewInvocationHandler(TypeSelectionContract::class.java)
        ) as TypeSelectionContract
        val flatRate = PreviewData.flatRateAdjustment
        TypeSelectionScreen(
            uiState = TypeSelectionViewModel.UiState.Loaded.FlatRate(
                selected = flatRate,
                options = listOf(
                    flatRate.copy(id = "1", name = "Proper Adjustment"),
                    flatRate.copy(id = "2"),
                    flatRate.copy(id = "3", name = "Amazing Adjustment"),
                ).toImmutableList(),
                useServerSidePagination = true,
                pagination = Pagination.Error(text = UiText.StringResource(R.string.tcm_error_common_message))
            ),
            contract = typeSelectionContract,
        )
    }

    /**
     * Placeholder row shown while items are loading
     */
    internal val `lambda$2115447381`: @Composable LazyItemScope.() -> Unit = {
        LoadingSelectionRow()
    }
}
