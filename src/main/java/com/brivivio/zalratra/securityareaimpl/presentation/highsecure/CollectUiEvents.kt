/*
 * Collects the given flow by passing every value to an EventCollector built from these arguments;
 * the call suspends until the flow completes or collection is cancelled.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun <T> collectUiEvents(
    scope: CoroutineScope,
    source: Flow<T>,
    viewModel: HighSecureViewModel,
    context: Context,
    localNavigator: DestinationsNavigator,
    navigator: BasicNavigator
) = source.collect(EventCollector(scope, viewModel, context, localNavigator, navigator))
