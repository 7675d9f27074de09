/*
 * Stores four composable lambdas that render PctyEmptyStatePlaceholder, pairing a long and a short
 * message with the Normal and Small EmptyStateType variants. Two of them pass a drawable image,
 * and two pass a string label with a null image.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R

// Preview content for PctyEmptyStatePlaceholder.
internal object `ComposableSingletons$PctyEmptyStatePlaceholderKt` {
	/**
	 * Normal variant, with the design system ic_photo drawable and the long message.
	 */
	internal val `lambda$-1414086302`: @Composable () -> Unit = {
		PctyEmptyStatePlaceholder(
        message = "You currently don’t have any recognitions. Start acknowledging accomplishments and celebrating jobs well done!",
        emptyStateType = EmptyStateType.Normal(
          imageRes = R.drawable.ic_photo
        ),
      )
	}

	/**
	 * Small variant, with the shorter message and the same drawable.
	 */
	internal val `lambda$1765663316`: @Composable () -> Unit = {
		PctyEmptyStatePlaceholder(
        message = "Acknowledge accomplishments and give a recognition to celebrate a job well done.",
        emptyStateType = EmptyStateType.Small(imageRes = R.drawable.ic_photo),
      )
	}

	/**
	 * labelText is fully qualified because the imported R here is the design system one, not
	 * corepresentation's.
	 */
	internal val `lambda$-1669028716`: @Composable () -> Unit = {
		PctyEmptyStatePlaceholder(
        message = "You currently don’t have any recognitions. Start acknowledging accomplishments and celebrating jobs well done!",
        emptyStateType = EmptyStateType.Normal(
          labelText = com.brivivio.zalratra.corepresentation.R.string.illustration_placeholder,
          imageRes = null
        ),
      )
	}

	/**
	 * Same label-instead-of-image setup as above, but in the Small variant.
	 */
	internal val `lambda$-473549924`: @Composable () -> Unit = {
		PctyEmptyStatePlaceholder(
        message = "Acknowledge accomplishments and give a recognition to celebrate a job well done.",
        emptyStateType = EmptyStateType.Small(
          labelText = com.brivivio.zalratra.corepresentation.R.string.illustration_placeholder,
          imageRes = null
        ),
      )
	}
}
