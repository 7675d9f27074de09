/*
 * Stores one composable lambda that renders PctyEditButton with a null argument.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable

// Preview content for PctyEditButton.
internal object `ComposableSingletons$PctyEditButtonKt` {
	internal val `lambda$-1942872225`: @Composable () -> Unit = {
		PctyEditButton(null)
	}
}
