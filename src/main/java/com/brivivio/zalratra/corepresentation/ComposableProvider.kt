package com.brivivio.zalratra.corepresentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector

/**
 * Helps to pass Composable non-lambda content body as a value into the view model.
 */
data class ComposableProvider(
    val composable: (@Composable Injector.() -> Unit)?,
)
