/*
 * Holds four composable lambda instances, each created once with a fixed key through
 * composableLambdaInstance and stored as a Function2 so callers can invoke it with a Composer and
 * change flags. Three of them render CostCentersAssignScreen with fixed sample arguments and no-op
 * callbacks, varying only the list, the second string and the first boolean; the fourth renders a
 * single CostCenterItem. Each body follows the same order: decide whether to skip, open a trace
 * section if tracing is on, draw the content, then close the section.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.punch.screens.model.CostCenterListItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

/**
 * Composable Lambda object references generated from [CostCentersAssignScreen].
 */
object `ComposableSingletons$CostCentersAssignScreenKt` {
    /**
     * Screen with a single sample cost center
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1929356530,
        false,
        { composer: Composer, _composableCapture: Int ->
            if ((((_composableCapture and 0b1011) xor 0b0010) != 0) ||
                !composer.skipping) {
                // Tracing is optional: the section opens only while a trace is being recorded,
                // tagged with the same key given to composableLambdaInstance plus a source label,
                // so each sample shows up under its own name.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1929356530,
                        _composableCapture,
                        -1,
                        "com.brivivio.zalratra.punch.screens.costcenter.ComposableSingletons\$CostCentersAssignScreenKt.lambda-1.<anonymous> (CostCentersAssignScreen.kt:257)"
                    )
                }
                // One cost center coded B1234 with the string B12, three booleans false, true,
                // true, and five callbacks that ignore their input, so taps or typing change
                // nothing in this sample.
                CostCentersAssignScreen(
                    listOf(
                        CostCenterListItem.CostCenter(
                            CostCenterValueItem(null, "B1234", "Description")
                        )
                    ),
                    "B12",
                    "Title",
                    false,
                    true,
                    true,
                    { _: CostCenterValueItem -> },
                    { _: String -> },
                    { },
                    { },
                    { },
                    composer,
                    920350128,
                    6
                )
                // The end call is guarded by the same check as the start, so a section is closed
                // only when one was opened while tracing.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached when (flags and 0b1011) xor 0b0010 is zero and the composer is skipping:
                // for flags 2, (2 and 11) xor 2 = 0, so the content from the previous pass is
                // kept; for flags 3, where bit 0 forces a redraw, the result is 1 and the screen
                // is drawn again.
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Screen with no matching cost center
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1447476963,
        false,
        { composer: Composer, _composableCapture: Int ->
            if ((((_composableCapture and 0b1011) xor 0b0010) != 0) ||
                !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1447476963,
                        _composableCapture,
                        -1,
                        "com.brivivio.zalratra.punch.screens.costcenter.ComposableSingletons\$CostCentersAssignScreenKt.lambda-2.<anonymous> (CostCentersAssignScreen.kt:285)"
                    )
                }
                // Same call as lambda_1 but with an empty list and the string Missing center, so
                // the screen gets no items to show.
                CostCentersAssignScreen(
                    emptyList(),
                    "Missing center",
                    "Title",
                    false,
                    true,
                    true,
                    { _: CostCenterValueItem -> },
                    { _: String -> },
                    { },
                    { },
                    { },
                    composer,
                    920350134,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Screen with the mic visible and no cost centers
     */
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2026129234,
        false,
        { composer: Composer, _composableCapture: Int ->
            if ((((_composableCapture and 0b1011) xor 0b0010) != 0) ||
                !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2026129234,
                        _composableCapture,
                        -1,
                        "com.brivivio.zalratra.punch.screens.costcenter.ComposableSingletons\$CostCentersAssignScreenKt.lambda-3.<anonymous> (CostCentersAssignScreen.kt:305)"
                    )
                }
                // Differs from lambda_2 only in the string Mic and the first boolean, which is
                // true here; the list stays empty.
                CostCentersAssignScreen(
                    emptyList(),
                    "Mic",
                    "Title",
                    true,
                    true,
                    true,
                    { _: CostCenterValueItem -> },
                    { _: String -> },
                    { },
                    { },
                    { },
                    composer,
                    920350134,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Individual cost center item with sample data
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1403535753,
        false,
        { composer: Composer, _composableCapture: Int ->
            if ((((_composableCapture and 0b1011) xor 0b0010) != 0) ||
                !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1403535753,
                        _composableCapture,
                        -1,
                        "com.brivivio.zalratra.punch.screens.costcenter.ComposableSingletons\$CostCentersAssignScreenKt.lambda-4.<anonymous> (CostCentersAssignScreen.kt:325)"
                    )
                }
                // Draws one item on its own: its value has a null first field, code, Description
                // and false, the click handler ignores the item, and 0b00110000 is passed as its
                // change flags.
                CostCenterItem(
                    CostCenterValueItem(null, "code", "Description", false),
                    { _: CostCenterValueItem -> },
                    composer,
                    0b00110000
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Same skip rule as the screen samples: taken only when the masked flags equal
                // 0b0010 and the composer is skipping.
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>
}
