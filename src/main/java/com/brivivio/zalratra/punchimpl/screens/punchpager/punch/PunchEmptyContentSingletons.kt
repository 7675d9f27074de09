package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import androidx.compose.runtime.Composable

/**
 * Cached composable lambdas, so they are not recreated on each composition
 */
internal object PunchEmptyContentSingletons {

    /**
     * One shared instance per flag keeps this lambda equal across recompositions.
     */
    val emptyContentFalse: (@Composable () -> Unit) = { PunchEmptyContent(false) }

    val emptyContentTrue: (@Composable () -> Unit) = { PunchEmptyContent(true) }
}
