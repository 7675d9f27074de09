/*
 * Defines two reusable composable lambdas for the remove-punch screen. One draws
 * RemovePunchV2Screen from a fixed sample UiState with no-op callbacks. The other draws an error
 * top banner from a UiState.Errors value. Each lambda is built once by composableLambdaInstance
 * under a fixed integer key and kept in a field of the object, so every composition gets the same
 * instance. Both lambdas wrap their work in trace events that are emitted only while a trace is in
 * progress.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBannerKt
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$RemovePunchV2ScreenKt` {
    /**
     * Needs only the composer and its changed flags, because all the data it draws is built inside
     * it, so its output never depends on the caller.
     */
    internal val `lambda$93048939`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        93048939,
        false
    ) { composer: Composer, changed: Int ->
        sourceInformation(
            composer,
            "C265@10742L3,266@10779L3,267@10814L3,256@10375L453:RemovePunchV2Screen.kt#pla89c",
        )
        // Passes shouldExecute two things: whether the low two bits of changed differ from 2, and
        // the lowest bit. A false answer leaves this group's earlier output in place.
        if (!composer.shouldExecute(
                changed and 3 != 2,
                changed and 1
            )
        ) {
            // Returning here also skips traceEventStart, so no traceEventEnd is left without its
            // matching start.
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            traceEventStart(
                93048939,
                changed,
                -1,
                "com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove.ComposableSingletons" +
                    "\$RemovePunchV2ScreenKt.lambda\$93048939.<anonymous> (RemovePunchV2Screen.kt:256)",
            )
        }
        // Sample state; the trailing 144 is the mask of arguments left at their defaults
        val uiState = RemovePunchViewModel.UiState(
            PunchType.ClockOut,
            "1.1.1970",
            "00:00",
            "Very comment much request",
            false,
            false,
            false,
            null,
            144,
            null,
        )

        // No-op callbacks, remembered across recompositions
        sourceInformationMarkerStart(composer, -774270770, "CC(remember):RemovePunchV2Screen.kt#9igjgp")
        // On first composition rememberedValue returns Composer.Empty, so a no-op lambda is
        // created and stored. Later recompositions read back the stored instance, and the screen
        // receives the same callback object each time.
        var onCancelClick = composer.rememberedValue()
        if (onCancelClick === Composer.Empty) {
            onCancelClick = {}
            composer.updateRememberedValue(onCancelClick)
        }
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, -774269586, "CC(remember):RemovePunchV2Screen.kt#9igjgp")
        var onClearPunchClick = composer.rememberedValue()
        if (onClearPunchClick === Composer.Empty) {
            onClearPunchClick = {}
            composer.updateRememberedValue(onClearPunchClick)
        }
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, -774268466, "CC(remember):RemovePunchV2Screen.kt#9igjgp")
        var onCommentChange = composer.rememberedValue()
        if (onCommentChange === Composer.Empty) {
            // Ignores the new text, so edits in this sample never reach uiState.
            onCommentChange = { _: String -> }
            composer.updateRememberedValue(onCommentChange)
        }
        sourceInformationMarkerEnd(composer)

        // The casts are needed because the remembered values were read as Any?. Each cast matches
        // the parameter type the screen takes.
        RemovePunchV2ScreenKt.RemovePunchV2Screen(
            uiState,
            onCancelClick as Function0<Unit>,
            onClearPunchClick as Function0<Unit>,
            onCommentChange as Function1<String, Unit>,
            composer,
            3504,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Receives an AnimatedVisibilityScope and ignores it, using only the Errors value. It has no
     * shouldExecute check, so its body runs every time it is invoked.
     */
    internal val `lambda$1405325502`: Function4<AnimatedVisibilityScope, RemovePunchViewModel.UiState.Errors, Composer, Int, Unit> =
        composableLambdaInstance(
            1405325502,
            false
        ) { _: AnimatedVisibilityScope, errors: RemovePunchViewModel.UiState.Errors, composer: Composer, changed: Int ->
            // Top Banner section
            sourceInformation(composer, "C141@6439L235:RemovePunchV2Screen.kt#pla89c")
            if (isTraceInProgress()) {
                traceEventStart(
                    1405325502,
                    changed,
                    -1,
                    "com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove.ComposableSingletons" +
                        "\$RemovePunchV2ScreenKt.lambda\$1405325502.<anonymous> (RemovePunchV2Screen.kt:141)",
                )
            }

            val type = BannerType.Error
            val rectangleShape: Shape = RectangleShape
            // Declared var so that the null case below can replace it with a localized fallback.
            var topBannerMessage = errors.topBannerMessage
            // Falls back to the generic submission error when no message is given
            if (topBannerMessage == null) {
                // Each branch opens a replace group with its own key, and both close at
                // endReplaceGroup below. Switching between a null and a non-null message therefore
                // swaps the group that holds stringResource instead of mixing the two branches'
                // slots.
                composer.startReplaceGroup(1898082178)
                sourceInformation(composer, "144@6591L68")
                // Example: an Errors value whose topBannerMessage is null shows the
                // punch_form_submission_generic_error string, while a non-null message is shown
                // unchanged.
                topBannerMessage = stringResource(R.string.punch_form_submission_generic_error, composer, 0)
            } else {
                composer.startReplaceGroup(1898081341)
            }
            composer.endReplaceGroup()

            // Always uses BannerType.Error and RectangleShape, whatever the message is.
            PctyTopBannerKt.PctyTopBanner(null, topBannerMessage, type, rectangleShape, null, composer, 3456, 17)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as Function4<AnimatedVisibilityScope, RemovePunchViewModel.UiState.Errors, Composer, Int, Unit>
}
