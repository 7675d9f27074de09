/*
 * Stores one composable lambda that renders PctyErrorText with a string resource and an icon.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.R

// Preview content for PctyErrorText.
internal object `ComposableSingletons$PctyErrorTextKt` {
	/**
	 * iconId is fully qualified because the imported R is the corepresentation one, not the design
	 * system's.
	 */
	internal val `lambda$-1200781551`: @Composable () -> Unit = {
		PctyErrorText(
				errorTextRes = R.string.phone_screen_wrong_number_message,
        iconId = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled,
      )
	}
}
