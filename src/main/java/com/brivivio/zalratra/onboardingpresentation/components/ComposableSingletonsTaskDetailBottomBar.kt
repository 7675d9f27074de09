/*
 * Holds three prebuilt composable lambdas, each rendering TaskDetailBottomBar once with a fixed
 * button type (CompleteEnabled, Edit or Dismiss), the Boolean argument false and four empty
 * callbacks. Each lambda first asks the composer whether it must run and otherwise skips its whole
 * group. When it runs, it opens an optional trace section, fetches or creates four remembered
 * empty actions in a fixed order, calls TaskDetailBottomBar and closes the trace. The properties
 * are initialised once with the object, so every caller shares the same lambda instances, and the
 * only state involved is the composer's slot table.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState

// Bottom bar content with no-op callbacks, one per button type.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TaskDetailBottomBarKt` {
    /**
     * The annotation fixes the JVM getter name, so callers that reach this property through its
     * getter depend on that exact string. The key given to composableLambdaInstance is the same
     * number as in the property name, and the three properties use distinct keys.
     */
    @get:JvmName("getLambda\$_1533758560\$onboarding_presentation")
    val lambda1533758560: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1533758560, false) { composer: Composer, i: Int ->
            sourceInformation(composer, "C87@3315L2,88@3355L2,89@3399L2,90@3438L2,85@3200L251:TaskDetailBottomBar.kt#hnth4k")
            // The body runs only when the composer agrees. With i = 2, (2 and 3) == 2, so the
            // first argument is false and i and 1 is 0. With i = 0 or 1 the first argument is
            // true.
            if (composer.shouldExecute((i and 3) != 2, i and 1)) {
                // Trace calls cost nothing unless a trace is being recorded. The label passed on
                // the next lines only names this lambda for whoever reads the trace.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1533758560, i, -1,
                        "com.brivivio.zalratra.onboardingpresentation.components.ComposableSingletons\$TaskDetailBottomBarKt.lambda\$-1533758560.<anonymous> (TaskDetailBottomBar.kt:85)"
                    )
                }
                // Each remembered value sits in its own marked group. The four groups must keep
                // their count and order, because the composer hands back slots by position and a
                // reordering would give one action's slot to another.
                sourceInformationMarkerStart(composer, -768189630, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered1 = composer.rememberedValue()
                // Composer.Empty means this slot has not been written yet, as on the first
                // composition. The empty lambda is stored once, and later compositions get the
                // same instance back, so TaskDetailBottomBar receives equal callbacks each time.
                if (remembered1 == Composer.Empty) {
                    remembered1 = {
                    }
                    composer.updateRememberedValue(remembered1)
                }
                // This cast is unchecked, which the object-level Suppress allows. It holds because
                // this slot only ever stores a () -> Unit.
                val action1 = remembered1 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -768188350, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered2 = composer.rememberedValue()
                if (remembered2 == Composer.Empty) {
                    remembered2 = {
                    }
                    composer.updateRememberedValue(remembered2)
                }
                val action2 = remembered2 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -768186942, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered3 = composer.rememberedValue()
                if (remembered3 == Composer.Empty) {
                    remembered3 = {
                    }
                    composer.updateRememberedValue(remembered3)
                }
                val action3 = remembered3 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -768185694, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered4 = composer.rememberedValue()
                if (remembered4 == Composer.Empty) {
                    remembered4 = {
                    }
                    composer.updateRememberedValue(remembered4)
                }
                val action4 = remembered4 as () -> Unit
                sourceInformationMarkerEnd(composer)
                // The first three actions and the fourth sit either side of the literal false. The
                // two trailing integers are passed unchanged on every call in this object.
                TaskDetailBottomBarKt.TaskDetailBottomBar(
                    TaskDetailState.BottomBarButtonType.CompleteEnabled,
                    action1,
                    action2,
                    action3,
                    false,
                    action4,
                    composer,
                    200118,
                    16
                )
                // This closes the trace event opened at the top of the body, under the same
                // isTraceInProgress check.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the output from the previous composition stays in place and none
                // of the four remembered slots are read.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Same shape as the lambda above, but it renders the Edit button type and uses its own key.
     */
    @get:JvmName("getLambda\$1486579887\$onboarding_presentation")
    val lambda1486579887: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1486579887, false) { composer: Composer, i: Int ->
            sourceInformation(composer, "C101@3674L2,102@3714L2,103@3758L2,104@3797L2,99@3570L240:TaskDetailBottomBar.kt#hnth4k")
            // This uses the same skip rule as the first lambda. With i = 6, (6 and 3) == 2, so the
            // first argument is false.
            if (composer.shouldExecute((i and 3) != 2, i and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1486579887, i, -1,
                        "com.brivivio.zalratra.onboardingpresentation.components.ComposableSingletons\$TaskDetailBottomBarKt.lambda\$1486579887.<anonymous> (TaskDetailBottomBar.kt:99)"
                    )
                }
                // The marker keys here differ from those in the other two lambdas. Each lambda's
                // remembered groups are identified separately even though the code is the same.
                sourceInformationMarkerStart(composer, -1620834511, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered1 = composer.rememberedValue()
                if (remembered1 == Composer.Empty) {
                    remembered1 = {
                    }
                    composer.updateRememberedValue(remembered1)
                }
                val action1 = remembered1 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -1620833231, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered2 = composer.rememberedValue()
                if (remembered2 == Composer.Empty) {
                    remembered2 = {
                    }
                    composer.updateRememberedValue(remembered2)
                }
                val action2 = remembered2 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -1620831823, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered3 = composer.rememberedValue()
                if (remembered3 == Composer.Empty) {
                    remembered3 = {
                    }
                    composer.updateRememberedValue(remembered3)
                }
                val action3 = remembered3 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -1620830575, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered4 = composer.rememberedValue()
                if (remembered4 == Composer.Empty) {
                    remembered4 = {
                    }
                    composer.updateRememberedValue(remembered4)
                }
                val action4 = remembered4 as () -> Unit
                sourceInformationMarkerEnd(composer)
                // Only the button type differs from the first lambda. The callbacks are still
                // empty and the Boolean is still false.
                TaskDetailBottomBarKt.TaskDetailBottomBar(
                    TaskDetailState.BottomBarButtonType.Edit,
                    action1,
                    action2,
                    action3,
                    false,
                    action4,
                    composer,
                    200118,
                    16
                )
                // This ends the trace event started above. It only runs when tracing is in
                // progress.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping leaves the previously composed Edit bar as it was.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * This is the third lambda, for the Dismiss button type, with its own key matching the
     * property name.
     */
    @get:JvmName("getLambda\$_2096298327\$onboarding_presentation")
    val lambda2096298327: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2096298327, false) { composer: Composer, i: Int ->
            sourceInformation(composer, "C115@4039L2,116@4079L2,117@4123L2,118@4162L2,113@3932L243:TaskDetailBottomBar.kt#hnth4k")
            // This uses the same gate. Bit 1 of i is passed as the second argument, so a caller
            // can still request execution when (i and 3) == 2.
            if (composer.shouldExecute((i and 3) != 2, i and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2096298327, i, -1,
                        "com.brivivio.zalratra.onboardingpresentation.components.ComposableSingletons\$TaskDetailBottomBarKt.lambda\$-2096298327.<anonymous> (TaskDetailBottomBar.kt:113)"
                    )
                }
                // These are the four remembered no-op actions, read in the same order as in the
                // other lambdas.
                sourceInformationMarkerStart(composer, -203026677, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered1 = composer.rememberedValue()
                if (remembered1 == Composer.Empty) {
                    remembered1 = {
                    }
                    composer.updateRememberedValue(remembered1)
                }
                val action1 = remembered1 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -203025397, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered2 = composer.rememberedValue()
                if (remembered2 == Composer.Empty) {
                    remembered2 = {
                    }
                    composer.updateRememberedValue(remembered2)
                }
                val action2 = remembered2 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -203023989, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered3 = composer.rememberedValue()
                if (remembered3 == Composer.Empty) {
                    remembered3 = {
                    }
                    composer.updateRememberedValue(remembered3)
                }
                val action3 = remembered3 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -203022741, "CC(remember):TaskDetailBottomBar.kt#9igjgp")
                var remembered4 = composer.rememberedValue()
                if (remembered4 == Composer.Empty) {
                    remembered4 = {
                    }
                    composer.updateRememberedValue(remembered4)
                }
                val action4 = remembered4 as () -> Unit
                sourceInformationMarkerEnd(composer)
                // This passes Dismiss with the same empty callbacks and the same false, so the
                // three lambdas differ only in the button type they show.
                TaskDetailBottomBarKt.TaskDetailBottomBar(
                    TaskDetailState.BottomBarButtonType.Dismiss,
                    action1,
                    action2,
                    action3,
                    false,
                    action4,
                    composer,
                    200118,
                    16
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the Dismiss bar from the last composition is kept and the
                // remembered slots are untouched.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
