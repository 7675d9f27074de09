/*
 * Holds two preview entry points for the edit punch screen as lambda singletons. Each field wraps
 * a private function in a composable lambda instance once, so callers reuse the same object
 * instead of allocating one per composition. Both functions build a fixed
 * EditPunchViewModel.UiState, one loading and one fetch failure. Each remembers eight no-op
 * callbacks in the slot table and hands them with the state to EditPunchV2Screen. When the
 * composer may skip, the body is bypassed with skipToGroupEnd, and trace events bracket the work
 * only while tracing is active.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * The casts from each composable lambda instance to a plain (Composer, Int) -> Unit function type
 * are unchecked, which this suppression silences.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$EditPunchV2ScreenKt` {
    /**
     * Created once when the object is first accessed; the key passed here is the same one
     * loadingPreview gives to traceEventStart, and false is the tracked flag of
     * composableLambdaInstance.
     */
    internal val `lambda$_780775669`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -780775669,
            false,
            ::loadingPreview,
        ) as (Composer, Int) -> Unit

    /**
     * Built the same way as the loading field, but bound to fetchFailurePreview under its own key.
     */
    internal val `lambda$_1874252283`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1874252283,
            false,
            ::fetchFailurePreview,
        ) as (Composer, Int) -> Unit

    /**
     * Renders the screen in its loading state with every callback doing nothing; changed holds the
     * caller's change bits and is forwarded unchanged to tracing.
     */
    private fun loadingPreview(
        composer: Composer,
        changed: Int,
    ): Unit {
        // Attaches source location data to the current group for tooling; it does not change what
        // is rendered.
        sourceInformation(
            composer,
            "C216@9702L2,217@9737L2,218@9767L2,219@9797L2,220@9844L2,221@9878L2,222@9909L2,223@9954L2,214@9576L391:EditPunchV2Screen.kt#wuwks6",
        )
        // The first argument is true unless the low two bits of changed equal 2. For example,
        // changed = 2 gives 2 and 3 = 2, so false, with changed and 1 = 0, which leaves the
        // composer free to skip. Changed = 1 gives 1 and 3 = 1, so true, and the body runs.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Start and end events are emitted only while a trace is being recorded, so the normal
            // path pays no tracing cost.
            if (isTraceInProgress()) {
                traceEventStart(-780775669, changed, -1, "com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.ComposableSingletons\$EditPunchV2ScreenKt.lambda\$-780775669.<anonymous> (EditPunchV2Screen.kt:214)")
            }
            // Only isLoading is set; every other field keeps whatever default UiState declares.
            val state = EditPunchViewModel.UiState(
                isLoading = true,
            )

            // Each remember block reads the next slot. On the first composition it holds
            // Composer.Empty, so an empty lambda is stored. On later compositions the stored
            // lambda comes back, so the screen gets the same instance every time and sees its
            // callbacks as unchanged.
            sourceInformationMarkerStart(composer, 1293863245, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var firstValue = composer.rememberedValue()
            if (firstValue === Composer.Empty) {
                firstValue = {}
                composer.updateRememberedValue(firstValue)
            }
            val firstCallback = firstValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            // These blocks are matched to slots by position, so they must run in the same order on
            // every composition; adding, removing or reordering one shifts every later lookup.
            sourceInformationMarkerStart(composer, 1293864365, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var secondValue = composer.rememberedValue()
            if (secondValue === Composer.Empty) {
                secondValue = {}
                composer.updateRememberedValue(secondValue)
            }
            val secondCallback = secondValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 1293865325, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var thirdValue = composer.rememberedValue()
            if (thirdValue === Composer.Empty) {
                thirdValue = {}
                composer.updateRememberedValue(thirdValue)
            }
            val thirdCallback = thirdValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 1293866285, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var fourthValue = composer.rememberedValue()
            if (fourthValue === Composer.Empty) {
                fourthValue = {}
                composer.updateRememberedValue(fourthValue)
            }
            val fourthCallback = fourthValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 1293867789, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var fifthValue = composer.rememberedValue()
            if (fifthValue === Composer.Empty) {
                // This callback takes a list and the next two take a string, so each stored lambda
                // must have the arity of its cast below or the cast fails at runtime.
                fifthValue = { _: List<*> -> }
                composer.updateRememberedValue(fifthValue)
            }
            val fifthCallback = fifthValue as (List<*>) -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 1293868877, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var sixthValue = composer.rememberedValue()
            if (sixthValue === Composer.Empty) {
                sixthValue = { _: String -> }
                composer.updateRememberedValue(sixthValue)
            }
            val sixthCallback = sixthValue as (String) -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 1293869869, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var seventhValue = composer.rememberedValue()
            if (seventhValue === Composer.Empty) {
                seventhValue = { _: String -> }
                composer.updateRememberedValue(seventhValue)
            }
            val seventhCallback = seventhValue as (String) -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 1293871309, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var eighthValue = composer.rememberedValue()
            if (eighthValue === Composer.Empty) {
                eighthValue = {}
                composer.updateRememberedValue(eighthValue)
            }
            val eighthCallback = eighthValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            // Arguments are positional: the state, then the callbacks as four no-argument, one
            // list, two string and one no-argument, then null, the composer and two fixed
            // integers.
            EditPunchV2Screen(
                state,
                firstCallback,
                secondCallback,
                thirdCallback,
                fourthCallback,
                fifthCallback,
                sixthCallback,
                seventhCallback,
                eighthCallback,
                null,
                composer,
                115043760,
                512,
            )
            // Closes the trace event opened above under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the content emitted by the previous composition in place instead of
            // rebuilding it.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Follows the same steps as loadingPreview but renders the fetch failure state, with its own
     * marker keys and trace key.
     */
    private fun fetchFailurePreview(
        composer: Composer,
        changed: Int,
    ): Unit {
        sourceInformation(
            composer,
            "C237@10283L2,238@10318L2,239@10348L2,240@10378L2,241@10425L2,242@10459L2,243@10490L2,244@10535L2,232@10085L463:EditPunchV2Screen.kt#wuwks6",
        )
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1874252283, changed, -1, "com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.ComposableSingletons\$EditPunchV2ScreenKt.lambda\$-1874252283.<anonymous> (EditPunchV2Screen.kt:232)")
            }
            // isLoading is set to false explicitly, so only the failure flag is on.
            val state = EditPunchViewModel.UiState(
                isLoading = false,
                isFetchPunchFailure = true,
            )

            sourceInformationMarkerStart(composer, -1565140281, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var firstValue = composer.rememberedValue()
            if (firstValue === Composer.Empty) {
                firstValue = {}
                composer.updateRememberedValue(firstValue)
            }
            val firstCallback = firstValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565139161, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var secondValue = composer.rememberedValue()
            if (secondValue === Composer.Empty) {
                secondValue = {}
                composer.updateRememberedValue(secondValue)
            }
            val secondCallback = secondValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565138201, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var thirdValue = composer.rememberedValue()
            if (thirdValue === Composer.Empty) {
                thirdValue = {}
                composer.updateRememberedValue(thirdValue)
            }
            val thirdCallback = thirdValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565137241, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var fourthValue = composer.rememberedValue()
            if (fourthValue === Composer.Empty) {
                fourthValue = {}
                composer.updateRememberedValue(fourthValue)
            }
            val fourthCallback = fourthValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565135737, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var fifthValue = composer.rememberedValue()
            if (fifthValue === Composer.Empty) {
                fifthValue = { _: List<*> -> }
                composer.updateRememberedValue(fifthValue)
            }
            val fifthCallback = fifthValue as (List<*>) -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565134649, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var sixthValue = composer.rememberedValue()
            if (sixthValue === Composer.Empty) {
                sixthValue = { _: String -> }
                composer.updateRememberedValue(sixthValue)
            }
            val sixthCallback = sixthValue as (String) -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565133657, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var seventhValue = composer.rememberedValue()
            if (seventhValue === Composer.Empty) {
                seventhValue = { _: String -> }
                composer.updateRememberedValue(seventhValue)
            }
            val seventhCallback = seventhValue as (String) -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, -1565132217, "CC(remember):EditPunchV2Screen.kt#9igjgp")
            var eighthValue = composer.rememberedValue()
            if (eighthValue === Composer.Empty) {
                eighthValue = {}
                composer.updateRememberedValue(eighthValue)
            }
            val eighthCallback = eighthValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            // Uses the same positional layout and fixed integers as the loading preview, so any
            // change to EditPunchV2Screen's parameters must be made in both previews.
            EditPunchV2Screen(
                state,
                firstCallback,
                secondCallback,
                thirdCallback,
                fourthCallback,
                fifthCallback,
                sixthCallback,
                seventhCallback,
                eighthCallback,
                null,
                composer,
                115043760,
                512,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
