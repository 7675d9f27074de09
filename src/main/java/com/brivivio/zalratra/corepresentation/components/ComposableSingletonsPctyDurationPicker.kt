/*
 * Stores one composable lambda that renders PctyDurationPicker with fixed sample values.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable

// Preview content for PctyDurationPicker.
internal object `ComposableSingletons$PctyDurationPickerKt` {
	/**
	 * Both change callbacks are empty, so edits never update these values.
	 */
	internal val `lambda$-1984363251`: @Composable () -> Unit = {
		PctyDurationPicker(
			hours = 1,
			minutes = 59,
			seconds = 23,
			onHoursChange = {},
			onMinutesChange = {},
		)
	}
}
