/*
 * Pairs a label with the callback to run for it, plus an enabled flag that defaults to true.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

class Action(val label: String, val onAction: () -> Unit, val enabled: Boolean = true)
