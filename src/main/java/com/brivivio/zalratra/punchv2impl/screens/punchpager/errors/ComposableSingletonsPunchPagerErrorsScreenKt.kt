/*
 * Defines four reusable composable lambdas for the punch pager errors screen, each created once by
 * composableLambdaInstance under a fixed key and kept in a field of the object. One draws a
 * full-width progress indicator as a lazy list item. The other three draw a date header, a single
 * error item and the whole PunchPagerErrorsScreen, using fixed sample values and no-op callbacks.
 * Each lambda first asks the composer whether to run its body and skips to the group end if not.
 * It then brackets its drawing with trace events that are emitted only while a trace is in
 * progress.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicatorKt
import com.brivivio.zalratra.designsystem.zest.theme.ThemeKt
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PunchPagerErrorsScreenKt` {
    /**
     * Takes a LazyItemScope that it never uses, so it can be placed as an item of a lazy list. All
     * of its inputs are fixed.
     */
    internal val `lambda$-680669373`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -680669373,
        false,
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C316@12883L191:PunchPagerErrorsScreen.kt#dh471e")
        // Tests changed with mask 0x11 against 16, whereas the lambdas below test mask 3 against
        // 2. The result goes to shouldExecute together with the lowest bit, and a false answer
        // leaves this group's earlier output in place.
        if (!composer.shouldExecute(
                changed and 0x11 != 16,
                changed and 1,
            )
        ) {
            composer.skipToGroupEnd()
            // Returning here also skips traceEventStart, which keeps it paired with the
            // traceEventEnd at the bottom.
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -680669373,
                changed,
                -1,
                "com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.ComposableSingletons" +
                    "\$PunchPagerErrorsScreenKt.lambda\$-680669373.<anonymous> (PunchPagerErrorsScreen.kt:316)",
            )
        }
        // The width fills the parent, and the vertical padding is the theme's xl spacing wrapped
        // in Dp. The arguments after the modifier are passed as zeros, followed by trailing flag
        // values.
        PctyCircularProgressIndicatorKt.PctyCircularProgressIndicator_oMI9zvI(
            Modifier.fillMaxWidth().padding(
                vertical = Dp(ThemeKt.getSpacing().getSpace_xl_D9Ej5fM()),
            ),
            0L,
            0.0f,
            0.0f,
            composer,
            0,
            14,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    internal val `lambda$502168506`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        502168506,
        false,
    ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C330@13204L72:PunchPagerErrorsScreen.kt#dh471e")
        if (!composer.shouldExecute(
                changed and 3 != 2,
                changed and 1,
            )
        ) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            traceEventStart(
                502168506,
                changed,
                -1,
                "com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.ComposableSingletons" +
                    "\$PunchPagerErrorsScreenKt.lambda\$502168506.<anonymous> (PunchPagerErrorsScreen.kt:330)",
            )
        }
        // Shows a header for a fixed sample date string that does not depend on any view model
        // state.
        PunchPagerErrorsScreenKt.PunchErrorHeader(PunchErrorUi.Header("Friday, April 28, 2023"), composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal val `lambda$663927040`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        663927040,
        false,
    ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C345@13637L3,340@13473L178:PunchPagerErrorsScreen.kt#dh471e")
        if (!composer.shouldExecute(
                changed and 3 != 2,
                changed and 1,
            )
        ) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            traceEventStart(
                663927040,
                changed,
                -1,
                "com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.ComposableSingletons" +
                    "\$PunchPagerErrorsScreenKt.lambda\$663927040.<anonymous> (PunchPagerErrorsScreen.kt:340)",
            )
        }
        // Sample item with id 123 and type ClockIn, which are the only two fields Item holds.
        val item = PunchErrorUi.Item(123, PunchType.ClockIn)

        // No-op click callback, remembered across recompositions
        sourceInformationMarkerStart(composer, -1916236093, "CC(remember):PunchPagerErrorsScreen.kt#9igjgp")
        // rememberedValue returns Composer.Empty only the first time, so the no-op lambda is
        // created once. PunchErrorItem then receives the same callback instance on every
        // recomposition.
        var onItemClick = composer.rememberedValue()
        if (onItemClick === Composer.Empty) {
            onItemClick = { _: PunchErrorUi.Item -> }
            composer.updateRememberedValue(onItemClick)
        }
        sourceInformationMarkerEnd(composer)

        PunchPagerErrorsScreenKt.PunchErrorItem(
            item,
            onItemClick as Function1<PunchErrorUi.Item, Unit>,
            composer,
            48,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal val `lambda$36425866`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        36425866,
        false,
    ) { composer: Composer, changed: Int ->
        sourceInformation(
            composer,
            "C385@14877L2,386@14906L2,387@14941L2,388@14967L2,377@14534L446:PunchPagerErrorsScreen.kt#dh471e",
        )
        if (!composer.shouldExecute(
                changed and 3 != 2,
                changed and 1,
            )
        ) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            traceEventStart(
                36425866,
                changed,
                -1,
                "com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.ComposableSingletons" +
                    "\$PunchPagerErrorsScreenKt.lambda\$36425866.<anonymous> (PunchPagerErrorsScreen.kt:377)",
            )
        }
        // Sample state with a Loaded screen, the PayrollLocked correction state, Idle paging, an
        // empty error list and the final flag set to false. It is rebuilt on every run of this
        // lambda.
        val uiState = PunchPagerErrorsViewModel.UiState(
            PunchPagerErrorsViewModel.ScreenUiState.Loaded,
            CorrectionState.PayrollLocked,
            PunchPagerErrorsViewModel.PagingState.Idle,
            emptyList(),
            false,
        )

        // No-op callbacks, remembered across recompositions
        sourceInformationMarkerStart(composer, 645530156, "CC(remember):PunchPagerErrorsScreen.kt#9igjgp")
        // Each of the four callbacks below uses the same remember pattern under its own marker
        // key, so each keeps a separate slot and stays the same instance across recompositions.
        var onErrorItemClick = composer.rememberedValue()
        if (onErrorItemClick === Composer.Empty) {
            // Ignores the clicked item, so tapping an error in this sample does nothing.
            onErrorItemClick = { _: PunchErrorUi.Item -> }
            composer.updateRememberedValue(onErrorItemClick)
        }
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, 645531084, "CC(remember):PunchPagerErrorsScreen.kt#9igjgp")
        var onClearErrorsButtonClick = composer.rememberedValue()
        if (onClearErrorsButtonClick === Composer.Empty) {
            onClearErrorsButtonClick = {}
            composer.updateRememberedValue(onClearErrorsButtonClick)
        }
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, 645532204, "CC(remember):PunchPagerErrorsScreen.kt#9igjgp")
        var onCancelButtonClick = composer.rememberedValue()
        if (onCancelButtonClick === Composer.Empty) {
            onCancelButtonClick = {}
            composer.updateRememberedValue(onCancelButtonClick)
        }
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, 645533036, "CC(remember):PunchPagerErrorsScreen.kt#9igjgp")
        var onComposeClockInPunchButtonClick = composer.rememberedValue()
        if (onComposeClockInPunchButtonClick === Composer.Empty) {
            onComposeClockInPunchButtonClick = {}
            composer.updateRememberedValue(onComposeClockInPunchButtonClick)
        }
        sourceInformationMarkerEnd(composer)

        // The casts restore the function types the screen takes, because the remembered values are
        // typed Any?. The callbacks are passed in the same order in which they were remembered.
        PunchPagerErrorsScreenKt.PunchPagerErrorsScreen(
            uiState,
            onErrorItemClick as Function1<PunchErrorUi.Item, Unit>,
            onClearErrorsButtonClick as Function0<Unit>,
            onCancelButtonClick as Function0<Unit>,
            onComposeClockInPunchButtonClick as Function0<Unit>,
            composer,
            28080,
        )
        // Matches the isTraceInProgress check before traceEventStart, so trace start and end stay
        // balanced.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
