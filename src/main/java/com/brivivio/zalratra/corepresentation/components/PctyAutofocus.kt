/*
 * Requests focus on a FocusRequester whenever the hosting window gains focus, optionally waiting
 * first. The effect watches the window's focus flag as a snapshot flow, runs any scaled delay
 * before the first value, and calls requestFocus on each true value.
 */
package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart

@Composable
fun PctyAutofocus(focusRequester: FocusRequester, delay: PctyAutofocusDelay? = null) {
    val windowInfo = LocalWindowInfo.current
    val context = LocalContext.current
    // Keyed on window info and requester, so changing either restarts the collection; changing
    // only the delay does not.
    LaunchedEffect(windowInfo, focusRequester) {
        snapshotFlow { windowInfo.isWindowFocused }
            .onStart { getScaledDuration(delay, context)?.let { delay(it) } }
            .collect { focused -> if (focused) focusRequester.requestFocus() }
    }
}

/**
 * A scale of 0.5 turns 400 ms into 200 ms; a null delay, or a resource lookup that throws, yields
 * null and no wait.
 */
private fun getScaledDuration(delay: PctyAutofocusDelay?, context: Context): Duration? = when (delay) {
    null -> null
    PctyAutofocusDelay.MediumLengthAnimation -> getMediumLengthAnimation(context)
}?.times(
    getAnimatorDurationScaleOrDefault(
        context,
        1f,
    ).toDouble(),
)

private fun getMediumLengthAnimation(context: Context) =
    runCatching { context.resources.getInteger(android.R.integer.config_mediumAnimTime) }
        .getOrNull()
        ?.toDuration(DurationUnit.MILLISECONDS)

private fun getAnimatorDurationScaleOrDefault(context: Context, defaultValue: Float) =
    Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        defaultValue,
    )
