/*
 * Holds four fixed composable lambdas. Each one renders a PctySwitch with a set checked state and
 * a no-op change callback.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPctySwitch {
	internal val lambda98954914: @Composable () -> Unit = {
		PctySwitch(
			checked = true,
			onCheckChange = {},
		)
	}
	/**
	 * This lambda and the last one pass disabled = false explicitly, while the other two leave it
	 * unset.
	 */
	internal val lambda794350053: @Composable () -> Unit = {
		PctySwitch(
			checked = false,
			onCheckChange = {},
			disabled = false,
		)
	}
	internal val lambda895725111: @Composable () -> Unit = {
		PctySwitch(
			checked = false,
			onCheckChange = {},
		)
	}
	internal val lambda1934132670: @Composable () -> Unit = {
		PctySwitch(
			checked = true,
			onCheckChange = {},
			disabled = false,
		)
	}
}
