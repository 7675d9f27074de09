/*
 * Holds four Compose lambdas. Each keeps a remembered Int state, drives a PctyInputNumberStepper
 * with it, and writes every onChange value back so the value and "N Days" text update on
 * recomposition.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

object PctyInputNumberStepperSingletons {
    /**
     * Starts at 0 and passes min = 0, so the first value sits exactly on the lower bound.
     */
    internal val lambda1651854731: @Composable () -> Unit =
    {
        val value = remember { mutableIntStateOf(0) }
        PctyInputNumberStepper(
            value = value.intValue,
            text = "${value.intValue} Days",
            onChange = { value.intValue = it },
            min = 0,
        )
    }

    /**
     * Same 0 start, but the stepper is given enabled = false.
     */
    internal val lambdaMinus2005925207: @Composable () -> Unit =
    {
        val value = remember { mutableIntStateOf(0) }
        PctyInputNumberStepper(
            value = value.intValue,
            text = "${value.intValue} Days",
            onChange = { value.intValue = it },
            enabled = false,
        )
    }

    /**
     * Passes no min, max or enabled, so the stepper's own defaults apply.
     */
    internal val lambda1944302093: @Composable () -> Unit =
    {
        val value = remember { mutableIntStateOf(0) }
        PctyInputNumberStepper(
            value = value.intValue,
            text = "${value.intValue} Days",
            onChange = { value.intValue = it },
        )
    }

    /**
     * Starts at 10 with max = 10, so the first value sits exactly on the upper bound.
     */
    internal val lambda286697703: @Composable () -> Unit =
    {
        val value = remember { mutableIntStateOf(10) }
        PctyInputNumberStepper(
            value = value.intValue,
            text = "${value.intValue} Days",
            onChange = { value.intValue = it },
            max = 10,
        )
    }
}
