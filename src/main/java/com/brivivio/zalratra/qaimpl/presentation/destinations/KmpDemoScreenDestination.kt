/*
 * Registers KmpDemoScreen as a navigation destination that needs no arguments and no injected
 * dependencies.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.kmp.KmpDemoScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object KmpDemoScreenDestination : QaDirectionDestination {
    override val baseRoute: String = "kmp_demo_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    /**
     * Unlike the other destinations here, this screen gets no navigator, so nothing is read from
     * the dependencies.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() =
        KmpDemoScreen()
}
