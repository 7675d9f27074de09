/*
 * Supplies a no-argument callback whose body is empty.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

/**
 * Calling it does nothing, so it fits any () -> Unit parameter.
 */
val recentDepositsCallback3: () -> Unit = { }
