/*
 * Holds shared composable lambda instances for the punch correction screen: the top bar title,
 * list section headers, sample change rows, and a sample screen with its snackbar wrapper. Each
 * private lambda holds plain composable code. composableLambdaInstance then wraps it in an
 * internal field, typed with the Composer and Int parameters, so callers reuse one instance
 * instead of building a new lambda on each composition. The private fields must stay above the
 * internal ones. Object properties initialize top to bottom, and each wrapper captures its
 * lambda's value at that moment.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchimpl.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterDiffItemUi

import kotlinx.datetime.LocalDateTime

/**
 * Needed because every composableLambdaInstance result is cast to a generic Function type whose
 * type arguments cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PunchCorrectionScreenKt` {

    /**
     * The title is looked up through stringResource each time this runs, so it follows the current
     * resources rather than being fixed once.
     */
    private val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(text = stringResource(id = R.string.punch_view_correction_title))
    }
    /**
     * Section headers run inside lazy list items, which is why they take LazyItemScope as their
     * receiver.
     */
    private val detailsHeader: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(text = stringResource(id = R.string.punch_view_correction_details_header))
    }
    private val changesHeader: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(text = stringResource(id = R.string.punch_view_correction_changes_header))
    }
    /**
     * Sub-headers in the changes section use ChangeHeader instead of PctyListHeader, keeping
     * timesheet changes apart from cost-center changes.
     */
    private val timesheetHeader: @Composable LazyItemScope.() -> Unit = {
        ChangeHeader(text = stringResource(id = R.string.punch_view_correction_changes_timesheet))
    }
    private val costCenterHeader: @Composable LazyItemScope.() -> Unit = {
        ChangeHeader(text = stringResource(id = R.string.punch_view_correction_changes_cost_center))
    }

    /**
     * The text is a literal, not a resource, and this lambda has no receiver, so it can be called
     * outside a lazy list.
     */
    private val chosenOneHeader: @Composable () -> Unit = {
        ChangeHeader(text = "Chosen One")
    }

    /**
     * Fills each ChangeItem text parameter with a fixed string so all four values show at once.
     */
    private val jediItem: @Composable () -> Unit = {
        ChangeItem(
            propertyName = "Jedi Knight",
            previousValue = "Anakin Skywalker",
            newPreviousValue = "Sith Lord",
            newValue = "Darh Vader",
        )
    }

    /**
     * Builds a UiState by hand and renders PunchCorrectionScreen with empty callbacks, so the
     * layout shows without a view model or loaded data. One fixed time serves as both the old and
     * the new time, so the punch diff row differs only in its type text. The Note diff has a null
     * old note, which shows the case of a newly added note.
     */
    private val sampleScreen: @Composable () -> Unit = {
        val todayPlus2Hours = LocalDateTime(2025, 8, 22, 18, 53)
        val diffItems = listOf(
            CorrectionDiffItemUi.PunchTypeOrTime(
                oldTypeText = R.string.punch_kind_start_break,
                oldTime = todayPlus2Hours,
                newTypeText = R.string.punch_kind_start_lunch,
                newTime = todayPlus2Hours,
            ),
            CorrectionDiffItemUi.Note(
                oldNote = null,
                newNote = "Then you are lost",
            ),
        )
        val oldHierarchy = listOf(
            CostCenterDiffItemUi(
                name = "Rank",
                oldValue = "Jedi Knight",
                newValue = "Sith Lord",
            ),
            CostCenterDiffItemUi(
                name = "Rank",
                oldValue = "Jedi Knight",
                newValue = "Sith Lord",
            ),
        )
        val uiState = PunchCorrectionViewModel.UiState(
            isLoading = false,
            correctionType = PunchCorrectionType.EditPunch,
            correctionDate = todayPlus2Hours,
            effectiveFrom = todayPlus2Hours,
            reason = "I have seen through the lies of the jedi",
            note = "Then you are lost",
            diffItems = diffItems,
            oldHierarchy = oldHierarchy,
        )
        PunchCorrectionScreen(
            uiState = uiState,
            onSubmitClicked = {},
            onCloseClicked = {},
        )
    }

    /**
     * Passes sampleScreen as the provider's content, so the sample renders inside
     * LocalSnackbarHostStateProvider.
     */
    private val snackbarProviderPreview: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(sampleScreen)
    }

    // Each key identifies the lambda's group in the composition.
    internal val `lambda$71792964`: Function3<PctyTopBarLabelContent, Composer, Int, Unit> =
        composableLambdaInstance(
            71792964,
            false,
            topBarTitle
        ) as Function3<PctyTopBarLabelContent, Composer, Int, Unit>
    /**
     * Lambdas with a receiver become Function3: the receiver, then the Composer, then the Int that
     * carries change flags.
     */
    internal val `lambda$175243838`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            175243838,
            false,
            detailsHeader
        ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal val `lambda$673562819`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            673562819,
            false,
            changesHeader
        ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal val `lambda$429186312`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            429186312,
            false,
            timesheetHeader
        ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal val `lambda$_1294291279`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1294291279,
            false,
            costCenterHeader
        ) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Lambdas without a receiver take only the Composer and the change-flag Int, so they are cast
     * to Function2.
     */
    internal val `lambda$215035724`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            215035724,
            false,
            jediItem
        ) as Function2<Composer, Int, Unit>
    internal val `lambda$1281178414`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1281178414,
            false,
            sampleScreen
        ) as Function2<Composer, Int, Unit>
    internal val `lambda$_714820041`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -714820041,
            false,
            snackbarProviderPreview
        ) as Function2<Composer, Int, Unit>
    /**
     * Sits last although its lambda is declared earlier, which works because chosenOneHeader is
     * already initialized when this runs.
     */
    internal val `lambda$1009286406`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1009286406,
            false,
            chosenOneHeader
        ) as Function2<Composer, Int, Unit>
}
