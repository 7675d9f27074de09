/*
 * Holds two composable lambda instances stored as functions: one takes a PctyTopBarLabelContent
 * receiver and fills it with the localized cost center section title, the other draws one
 * CostCenterItem built from fixed level and value data with a callback that ignores its argument.
 * The label lambda works out whether its receiver changed before deciding to skip, then forwards
 * that change state to the label call; the item lambda relies only on the flags it is given.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

/**
 * Composable Lambda object references generated from [CostCentersOverviewScreen].
 */
object `ComposableSingletons$CostCentersOverviewScreenKt` {
    /**
     * Top bar label with the cost center section title
     */
    internal val lambda_1: Function3<PctyTopBarLabelContent, Composer, Int, Unit> = composableLambdaInstance(
        -1764769712,
        false,
        { pctyTopBar: PctyTopBarLabelContent, composer: Composer, changed: Int ->
            var _composableCapture = changed
            // Bits 1 to 3 carry the receiver's change state; when they are all zero the state is
            // unknown, so the composer is asked: 4 marks it changed, 2 marks it the same.
            if ((_composableCapture and 0b1110) == 0) {
                _composableCapture = _composableCapture or if (composer.changed(pctyTopBar)) 4 else 2
            }
            // Skips only when the masked flags equal 0b0010010: flags 18 give (18 and 91) xor 18 =
            // 0 and can skip, while flags 0 with an unchanged receiver become 2, and (2 and 91)
            // xor 18 = 16, so the label is drawn.
            if ((((_composableCapture and 0b1011011) xor 0b0010010) != 0) ||
                !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1764769712,
                        _composableCapture,
                        -1,
                        "com.brivivio.zalratra.punch.screens.costcenter.ComposableSingletons\$CostCentersOverviewScreenKt.lambda-1.<anonymous> (CostCentersOverviewScreen.kt:79)"
                    )
                }
                // Shifting left by 12 and masking with 0xe000 moves the receiver's bits 1 to 3
                // into bits 13 to 15, so for flags 4 the label call receives 0x4000 combined with
                // the stability flag of PctyTopBarLabelContent.
                pctyTopBar.PctyTopBarTextLabel_rRjxTjM(
                    stringResource(R.string.punch_cost_center_section_title, composer, 0),
                    0L,
                    null,
                    0,
                    composer,
                    (PctyTopBarLabelContent.`$stable` shl 12) or ((_composableCapture shl 12) and 0xe000),
                    14
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    ) as Function3<PctyTopBarLabelContent, Composer, Int, Unit>

    /**
     * Individual cost center item with sample data
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1250269805,
        false,
        { composer: Composer, _composableCapture: Int ->
            if ((((_composableCapture and 0b1011) xor 0b0010) != 0) ||
                !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1250269805,
                        _composableCapture,
                        -1,
                        "com.brivivio.zalratra.punch.screens.costcenter.ComposableSingletons\$CostCentersOverviewScreenKt.lambda-2.<anonymous> (CostCentersOverviewScreen.kt:162)"
                    )
                }
                // The level holds the string 1, Title, false and a value with a null first field,
                // code, Description and false; the handler ignores the level it receives, so
                // clicking does nothing.
                CostCenterItem(
                    CostCenterLevelItem(
                        "1",
                        "Title",
                        false,
                        CostCenterValueItem(null, "code", "Description", false)
                    ),
                    { _: CostCenterLevelItem -> },
                    composer,
                    0b00110000
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>
}
