/*
 * Caches two composable lambdas used as slot content: a row-scoped one that shows the retake
 * string as white text, and one that shows the close drawable as a white icon. Each checks its
 * changed bits to choose between running and skipping, and emits trace events only while tracing
 * is active. Both are built once in the object, so callers reuse the same lambda instances.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite

/**
 * Permits the casts of the lambdas back to their function types.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$FallbackScreenOverlayKt` {
    // "Retake" label of the outlined button
    internal val `lambda$1200658437`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1200658437,
            false,
        ) { rowScope: RowScope, composer: Composer, changed: Int ->
            sourceInformation(composer, "C251@8921L47,250@8892L128:FallbackScreenOverlay.kt#ynfd7k")
            // The row-scoped form checks bits 0 and 4: changed = 16 gives 16 != 16, false, so the
            // composer may skip, while 17 runs the body.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1200658437,
                        changed,
                        -1,
                        "com.brivivio.zalratra.documentscannerimpl.presentation.ComposableSingletons\$FallbackScreenOverlayKt.lambda\$1200658437.<anonymous> (FallbackScreenOverlay.kt:250)",
                    )
                }
                // Only the text and the color legacyWhite are given; the nulls and zeros are
                // placeholders whose defaults the trailing default mask selects.
                Text(
                    stringResource(com.brivivio.zalratra.corepresentation.R.string.camera_retake, composer, 0),
                    null,
                    legacyWhite,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131066,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skips to the group end, reusing the previously emitted text.
                composer.skipToGroupEnd()
            }
        } as Function3<RowScope, Composer, Int, Unit>

    // Close icon tinted white
    internal val `lambda$1499422581`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1499422581,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C178@6577L53,177@6549L163:FallbackScreenOverlay.kt#ynfd7k")
            // The two-parameter form checks the low two bits: changed = 2 may skip, 3 runs.
            if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1499422581,
                        changed,
                        -1,
                        "com.brivivio.zalratra.documentscannerimpl.presentation.ComposableSingletons\$FallbackScreenOverlayKt.lambda\$1499422581.<anonymous> (FallbackScreenOverlay.kt:177)",
                    )
                }
                // The painter comes from the design system's ic_close, with null content
                // description and modifier, and a white tint.
                Icon(
                    painterResource(R.drawable.ic_close, composer, 0),
                    null,
                    null,
                    legacyWhite,
                    composer,
                    48,
                    4,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Same skip path for the icon.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
