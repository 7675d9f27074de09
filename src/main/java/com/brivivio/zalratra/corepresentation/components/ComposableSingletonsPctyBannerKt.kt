/*
 * Renders fixed sample banners through composable lambdas: an emergency-mode banner, an emergency
 * banner built from a view-model state, a plain PctyBanner, and a PctyBanner with a close button
 * and a Retry button. Each lambda is built once as a field of the object by
 * composableLambdaInstance, from a private function reference and the same integer key its trace
 * event uses. Every content function follows one order: record source information, ask the
 * Composer whether to run (else skip to the group end), then wrap the body in trace events when
 * tracing is on. The actions banner reuses the close-button and retry fields, and the close button
 * reuses the close-icon field. Click handlers are remembered per slot and do nothing.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite

// Composable lambda singletons used by the PctyBanner previews.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$PctyBannerKt` {
    /**
     * Each field is built once when the object is first loaded, so every caller shares one lambda
     * instance per key.
     */
    internal val `lambda$676875303`: Function2<Composer, Int, Unit> = composableLambdaInstance(676875303, false, ::emergencyModeBannerContent) as Function2<Composer, Int, Unit>
    internal val `lambda$486451583`: Function2<Composer, Int, Unit> = composableLambdaInstance(486451583, false, ::emergencyModeBannerWithViewModelContent) as Function2<Composer, Int, Unit>
    internal val `lambda$_820895779`: Function2<Composer, Int, Unit> = composableLambdaInstance(-820895779, false, ::bannerContent) as Function2<Composer, Int, Unit>
    internal val `lambda$_1094833419`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1094833419, false, ::bannerWithActionsContent) as Function2<Composer, Int, Unit>
    internal val `lambda$_1226196126`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1226196126, false, ::closeIconContent) as Function2<Composer, Int, Unit>
    internal val `lambda$2076459646`: Function2<Composer, Int, Unit> = composableLambdaInstance(2076459646, false, ::closeButtonContent) as Function2<Composer, Int, Unit>
    /**
     * The only three-argument lambda: it receives the PctyBannerButton to draw on, ahead of the
     * Composer and the changed flags.
     */
    internal val `lambda$349517177`: Function3<PctyBannerButton, Composer, Int, Unit> = composableLambdaInstance(349517177, false, ::retryButtonContent) as Function3<PctyBannerButton, Composer, Int, Unit>

    private fun emergencyModeBannerContent(it: Composer, changed: Int) {
        sourceInformation(it, "C242@8980L25:PctyBanner.kt#y60d68")
        // The low two bits of changed decide the first argument: for changed = 2, (2 and 3) = 2,
        // so false is passed and the Composer may skip the body; for changed = 0 it is true and
        // the body runs.
        if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(676875303, changed, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$676875303.<anonymous> (PctyBanner.kt:242)")
        }
        PctyEmergencyModeBanner(it, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private fun emergencyModeBannerWithViewModelContent(it: Composer, changed: Int) {
        sourceInformation(it, "C250@9131L168:PctyBanner.kt#y60d68")
        if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(486451583, changed, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$486451583.<anonymous> (PctyBanner.kt:250)")
        }
        // The banner is driven by a fixed UiState built with true, not by a live view model.
        PctyEmergencyModeBannerWithViewModel(PctyEmergencyModeBannerViewModel.UiState(true), it, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private fun bannerContent(it: Composer, changed: Int) {
        sourceInformation(it, "C230@8625L59,229@8587L280:PctyBanner.kt#y60d68")
        if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-820895779, changed, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$-820895779.<anonymous> (PctyBanner.kt:229)")
        }
        PctyBanner(painterResource(R.drawable.ic_info_filled, it, 0), "Very long message to text alignment of the content", legacyErrorMediumRed, null, legacyTextWhite, null, null, null, it, 48, 232)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private fun bannerWithActionsContent(it: Composer, changed: Int) {
        sourceInformation(it, "C203@7798L59,202@7760L726:PctyBanner.kt#y60d68")
        if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1094833419, changed, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$-1094833419.<anonymous> (PctyBanner.kt:202)")
        }
        // The close-button and retry fields fill the two action slots that bannerContent leaves
        // null; both are read when this body runs, after the object has set them up.
        PctyBanner(painterResource(R.drawable.ic_info_filled, it, 0), "Very long message to text alignment of the content", legacyErrorMediumRed, null, legacyTextWhite, null, `lambda$2076459646`, `lambda$349517177`, it, 14155824, 40)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private fun closeIconContent(it: Composer, changed: Int) {
        sourceInformation(it, "C210@8163L48,209@8123L162:PctyBanner.kt#y60d68")
        if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1226196126, changed, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$-1226196126.<anonymous> (PctyBanner.kt:209)")
        }
        // The icon gets no content description and Color.Unspecified as its tint.
        Icon(painterResource(R.drawable.ic_close, it, 0), null as String?, null, Color.Unspecified, it, 48, 12)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private fun closeButtonContent(it: Composer, changed: Int) {
        sourceInformation(it, "C208@8097L2,208@8076L227:PctyBanner.kt#y60d68")
        if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(2076459646, changed, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$2076459646.<anonymous> (PctyBanner.kt:208)")
        }
        // Remembered no-op click handler
        sourceInformationMarkerStart(it, -1682071584, "CC(remember):PctyBanner.kt#9igjgp")
        // On the first composition this slot holds Composer.Empty, so the function reference is
        // stored; later recompositions read back that same instance, so IconButton sees an
        // unchanged onClick.
        var onClick = it.rememberedValue()
        if (onClick == Composer.Empty) {
            onClick = ::onCloseClick
            it.updateRememberedValue(onClick)
        }
        sourceInformationMarkerEnd(it)
        // Draws the close icon from the close-icon field as the button's content.
        IconButton(onClick as () -> Unit, null, false, null, `lambda$_1226196126`, it, 24582, 14)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Kept empty, so tapping close in the sample has no effect.
     */
    private fun onCloseClick() {
    }

    private fun retryButtonContent(button: PctyBannerButton, composer: Composer, changed: Int) {
        sourceInformation(composer, "C218@8440L2,216@8358L103:PctyBanner.kt#y60d68")
        var dirty = changed
        // When bits 1 and 2 of changed are both clear, the caller gave no verdict on button, so
        // the Composer is asked: a changed button adds 4, an unchanged one adds 2.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(button)) 4 else 2)
        }
        // The Composer is offered a skip only when bits 0, 1 and 4 of dirty read exactly 18 (bits
        // 1 and 4 set, bit 0 clear); dirty = 2 masks to 2, which is not 18, so the body runs.
        if (!composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(349517177, dirty, -1, "com.brivivio.zalratra.corepresentation.components.ComposableSingletons\$PctyBannerKt.lambda\$349517177.<anonymous> (PctyBanner.kt:216)")
        }
        // Remembered no-op click handler
        sourceInformationMarkerStart(composer, 878561211, "CC(remember):PctyBanner.kt#9igjgp")
        var onClick = composer.rememberedValue()
        if (onClick == Composer.Empty) {
            onClick = ::onRetryClick
            composer.updateRememberedValue(onClick)
        }
        sourceInformationMarkerEnd(composer)
        // Shifting dirty left by 6 moves the button's flag bits into the 0x380 slot, then 0x36 is
        // ORed in; e.g. dirty = 4 gives 256 and 0x380 = 256, so 256 or 0x36 = 310.
        button.OutlinedButton("Retry", onClick as () -> Unit, composer, (dirty shl 6) and 0x380 or 0x36)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Kept empty, so pressing Retry in the sample does nothing.
     */
    private fun onRetryClick() {
    }
}
