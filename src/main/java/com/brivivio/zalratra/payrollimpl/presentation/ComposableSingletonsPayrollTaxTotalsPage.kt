/*
 * Holds four fixed composable lambdas, each of which renders PayrollTaxTotalsContent for one
 * hard-coded PayrollTaxTotalsViewModel.UiState: Loaded with two tax rows, Loaded with no rows,
 * Loading, and Error. Every lambda follows the same path. It records source information, decides
 * through shouldExecute whether to run or skip, and optionally opens a trace event. It then
 * remembers four no-op callbacks in a fixed slot order and passes the state and callbacks to
 * PayrollTaxTotalsContent. Because the lambdas live in an object, each is built once and the same
 * instance is shared by every caller.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState

import kotlinx.collections.immutable.persistentListOf

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
internal object ComposableSingletonsPayrollTaxTotalsPage {
    /**
     * Renders the populated Loaded state. The key 786570604 identifies this lambda's group, so it
     * must stay unique among these fields. tracked = false means the instance is not tracked for
     * recomposition when its block changes.
     */
    internal val lambda786570604: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 786570604,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                sourceInformation(
                    composer,
                    "C104@4521L2,105@4553L2,106@4583L2,107@4617L2,84@3721L909:PayrollTaxTotalsPage.kt#m7yjni",
                )
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Reached only when shouldExecute allows it. For example, changed = 2 gives (2
                    // and 3) = 2, so the first argument is false, while changed = 3 gives true.
                    // The trace check is made again before traceEventEnd rather than reusing this
                    // result.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            786570604,
                            changed,
                            -1,
                            "com.brivivio.zalratra.payrollimpl.presentation.ComposableSingletons${'$'}PayrollTaxTotalsPageKt.lambda${'$'}786570604.<anonymous> (PayrollTaxTotalsPage.kt:84)",
                        )
                    }
                    // Each ${'$'} escape yields a literal dollar sign, so the first argument is
                    // the text "$1,337.00". Both rows carry already formatted amount strings and
                    // null as their fourth argument.
                    val uiState: PayrollTaxTotalsViewModel.UiState =
                        PayrollTaxTotalsViewModel.UiState.Loaded(
                            "${'$'}1,337.00",
                            persistentListOf(
                                PayrollTotalsItemUiState("${'$'}27,891.66", "Federal Income Tax", "FITW", null),
                                PayrollTotalsItemUiState("${'$'}5,746.75", "Fed Unemployment", "FUTA", null),
                            ),
                            true,
                            false,
                        )
                    // Each sourceInformationMarkerStart must be matched by
                    // sourceInformationMarkerEnd around its remember block, or the recorded source
                    // groups become unbalanced.
                    sourceInformationMarkerStart(composer, -19867730, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    // On first composition this slot holds Composer.Empty. On later recompositions
                    // it returns whatever was stored here before.
                    var value1 = composer.rememberedValue()
                    if (value1 == Composer.Empty) {
                        value1 = {}
                        // Storing the lambda means every recomposition hands
                        // PayrollTaxTotalsContent the same callback instance instead of a fresh
                        // one.
                        composer.updateRememberedValue(value1)
                    }
                    // Slots are read strictly in call order, so the four remember blocks must keep
                    // this order, and none may be added or removed conditionally.
                    val callback1 = value1 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, -19866706, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value2 = composer.rememberedValue()
                    if (value2 == Composer.Empty) {
                        value2 = {}
                        composer.updateRememberedValue(value2)
                    }
                    val callback2 = value2 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, -19865746, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value3 = composer.rememberedValue()
                    if (value3 == Composer.Empty) {
                        // This slot alone holds a one-argument lambda. If the slot order changed,
                        // the () -> Unit casts would meet a Function1 and throw
                        // ClassCastException.
                        value3 = { _: PayrollTotalsItemUiState -> }
                        composer.updateRememberedValue(value3)
                    }
                    val itemCallback = value3 as (PayrollTotalsItemUiState) -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, -19864658, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value4 = composer.rememberedValue()
                    if (value4 == Composer.Empty) {
                        value4 = {}
                        composer.updateRememberedValue(value4)
                    }
                    val callback3 = value4 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    // The last argument is the changed bit mask for the callee, formed by OR-ing
                    // UiText's stability value with 0x6db0. The four callbacks are passed in the
                    // same order they were remembered.
                    PayrollTaxTotalsPageKt.PayrollTaxTotalsContent(
                        uiState,
                        callback1,
                        callback2,
                        itemCallback,
                        callback3,
                        composer,
                        UiText.`$stable` or 0x6db0,
                    )
                    // Closes the trace event opened above when tracing is active.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Nothing was re-run, so the content emitted by the previous composition is
                    // kept in place.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Renders a Loaded state with an empty amount string and an empty row list, so
     * PayrollTaxTotalsContent handles the no-rows case. The key is negative (-133477246) even
     * though the field name has no sign; the key, not the name, identifies the group.
     */
    internal val lambda133477246: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -133477246,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                sourceInformation(
                    composer,
                    "C118@4940L2,119@4972L2,120@5002L2,121@5036L2,116@4748L301:PayrollTaxTotalsPage.kt#m7yjni",
                )
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same gating and tracing as the first lambda, with this lambda's key passed
                    // as the trace identifier.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -133477246,
                            changed,
                            -1,
                            "com.brivivio.zalratra.payrollimpl.presentation.ComposableSingletons${'$'}PayrollTaxTotalsPageKt.lambda${'$'}-133477246.<anonymous> (PayrollTaxTotalsPage.kt:116)",
                        )
                    }
                    // Apart from the empty text and empty list, the two boolean arguments match
                    // the populated sample, so only the data differs between the two Loaded
                    // lambdas.
                    val uiState: PayrollTaxTotalsViewModel.UiState =
                        PayrollTaxTotalsViewModel.UiState.Loaded(
                            "",
                            persistentListOf(),
                            true,
                            false,
                        )
                    // These remember groups use different marker keys from the first lambda. Their
                    // slots belong to this lambda's own group, so no callback instance is shared
                    // with the other fields.
                    sourceInformationMarkerStart(composer, 577391940, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value1 = composer.rememberedValue()
                    if (value1 == Composer.Empty) {
                        value1 = {}
                        composer.updateRememberedValue(value1)
                    }
                    val callback1 = value1 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 577392964, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value2 = composer.rememberedValue()
                    if (value2 == Composer.Empty) {
                        value2 = {}
                        composer.updateRememberedValue(value2)
                    }
                    val callback2 = value2 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 577393924, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value3 = composer.rememberedValue()
                    if (value3 == Composer.Empty) {
                        value3 = { _: PayrollTotalsItemUiState -> }
                        composer.updateRememberedValue(value3)
                    }
                    // The one-argument row callback ignores its PayrollTotalsItemUiState, so
                    // clicking a row here has no effect.
                    val itemCallback = value3 as (PayrollTotalsItemUiState) -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 577395012, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value4 = composer.rememberedValue()
                    if (value4 == Composer.Empty) {
                        value4 = {}
                        composer.updateRememberedValue(value4)
                    }
                    val callback3 = value4 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Same call shape and changed mask as the populated sample; only uiState
                    // differs.
                    PayrollTaxTotalsPageKt.PayrollTaxTotalsContent(
                        uiState,
                        callback1,
                        callback2,
                        itemCallback,
                        callback3,
                        composer,
                        UiText.`$stable` or 0x6db0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skips this lambda's whole group when shouldExecute declines.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Renders the Loading state, with key -419228109 and the same four no-op callbacks.
     */
    internal val lambda419228109: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -419228109,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                sourceInformation(
                    composer,
                    "C132@5268L2,133@5300L2,134@5330L2,135@5364L2,130@5169L208:PayrollTaxTotalsPage.kt#m7yjni",
                )
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The trace name uses the field's numeric suffix with its minus sign, so
                        // it matches the key rather than the field name.
                        traceEventStart(
                            -419228109,
                            changed,
                            -1,
                            "com.brivivio.zalratra.payrollimpl.presentation.ComposableSingletons${'$'}PayrollTaxTotalsPageKt.lambda${'$'}-419228109.<anonymous> (PayrollTaxTotalsPage.kt:130)",
                        )
                    }
                    // Loading is referenced as a single object with no fields, so no sample data
                    // is built for this state.
                    val uiState: PayrollTaxTotalsViewModel.UiState = PayrollTaxTotalsViewModel.UiState.Loading
                    sourceInformationMarkerStart(composer, 848716565, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value1 = composer.rememberedValue()
                    if (value1 == Composer.Empty) {
                        value1 = {}
                        composer.updateRememberedValue(value1)
                    }
                    val callback1 = value1 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 848717589, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value2 = composer.rememberedValue()
                    if (value2 == Composer.Empty) {
                        value2 = {}
                        composer.updateRememberedValue(value2)
                    }
                    val callback2 = value2 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 848718549, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value3 = composer.rememberedValue()
                    if (value3 == Composer.Empty) {
                        value3 = { _: PayrollTotalsItemUiState -> }
                        composer.updateRememberedValue(value3)
                    }
                    // As in the other lambdas, this third slot must stay the single-argument
                    // callback.
                    val itemCallback = value3 as (PayrollTotalsItemUiState) -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 848719637, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value4 = composer.rememberedValue()
                    if (value4 == Composer.Empty) {
                        value4 = {}
                        composer.updateRememberedValue(value4)
                    }
                    val callback3 = value4 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Unlike the Loaded samples, the changed argument is the plain constant 0x6db6
                    // and is not combined with UiText's stability value.
                    PayrollTaxTotalsPageKt.PayrollTaxTotalsContent(
                        uiState,
                        callback1,
                        callback2,
                        itemCallback,
                        callback3,
                        composer,
                        0x6db6,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Renders the Error state, with key -1863499609. Its structure is otherwise identical to the
     * Loading lambda.
     */
    internal val lambda1863499609: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1863499609,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                sourceInformation(
                    composer,
                    "C146@5592L2,147@5624L2,148@5654L2,149@5688L2,144@5495L206:PayrollTaxTotalsPage.kt#m7yjni",
                )
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1863499609,
                            changed,
                            -1,
                            "com.brivivio.zalratra.payrollimpl.presentation.ComposableSingletons${'$'}PayrollTaxTotalsPageKt.lambda${'$'}-1863499609.<anonymous> (PayrollTaxTotalsPage.kt:144)",
                        )
                    }
                    // Error, like Loading, is referenced as a single object, so
                    // PayrollTaxTotalsContent receives no error details from this state.
                    val uiState: PayrollTaxTotalsViewModel.UiState = PayrollTaxTotalsViewModel.UiState.Error
                    sourceInformationMarkerStart(composer, 178241609, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value1 = composer.rememberedValue()
                    if (value1 == Composer.Empty) {
                        value1 = {}
                        composer.updateRememberedValue(value1)
                    }
                    val callback1 = value1 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 178242633, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value2 = composer.rememberedValue()
                    if (value2 == Composer.Empty) {
                        value2 = {}
                        composer.updateRememberedValue(value2)
                    }
                    val callback2 = value2 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 178243593, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value3 = composer.rememberedValue()
                    if (value3 == Composer.Empty) {
                        value3 = { _: PayrollTotalsItemUiState -> }
                        composer.updateRememberedValue(value3)
                    }
                    val itemCallback = value3 as (PayrollTotalsItemUiState) -> Unit
                    sourceInformationMarkerEnd(composer)
                    // The last remembered slot supplies the fourth callback, which is passed in
                    // the position after the row callback.
                    sourceInformationMarkerStart(composer, 178244681, "CC(remember):PayrollTaxTotalsPage.kt#9igjgp")
                    var value4 = composer.rememberedValue()
                    if (value4 == Composer.Empty) {
                        value4 = {}
                        composer.updateRememberedValue(value4)
                    }
                    val callback3 = value4 as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    // The same constant changed mask, 0x6db6, is used as in the Loading lambda.
                    PayrollTaxTotalsPageKt.PayrollTaxTotalsContent(
                        uiState,
                        callback1,
                        callback2,
                        itemCallback,
                        callback3,
                        composer,
                        0x6db6,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // On skip, the Error content from the previous composition stays in place.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>
}
