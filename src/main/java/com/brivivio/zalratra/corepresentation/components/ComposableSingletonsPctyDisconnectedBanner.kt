/*
 * Holds two shared lambdas that render PctyDisconnectedBanner, one with an empty click handler and
 * one relying only on its default arguments.
 */
@file:Suppress("MatchingDeclarationName")

package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$PctyDisconnectedBannerKt` {
    internal val `lambda$1948888217`: @Composable () -> Unit = {
        PctyDisconnectedBanner(onClick = { })
    }

    internal val `lambda$-1868432851`: @Composable () -> Unit = {
        PctyDisconnectedBanner()
    }
}
