/*
 * Holds two prebuilt composable lambdas, each wrapped once by composableLambdaInstance under a
 * fixed integer key and kept in this singleton object so the same instance is reused. One draws a
 * segment bar from three colored items with the values 1,000, 20 and 500. The other draws the
 * bar's skeleton loading placeholder.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3

@Suppress("LongMethod")
object `ComposableSingletons$SegmentBarKt` {
    internal val `lambda$1443621559`: @Composable () -> Unit =
        composableLambdaInstance(1443621559, false) @Composable {
            SegmentBar(
                items = listOf(
                    SegmentBarItem(legacyCategoricalExtended1, 1_000f),
                    SegmentBarItem(legacyCategoricalExtended2, 20f),
                    SegmentBarItem(legacyCategoricalExtended3, 500f),
                ),
            )
        } as @Composable () -> Unit

    internal val `lambda$1234994844`: @Composable () -> Unit =
        composableLambdaInstance(1234994844, false) @Composable {
            SegmentBarSkeletonLoading()
        } as @Composable () -> Unit
}
