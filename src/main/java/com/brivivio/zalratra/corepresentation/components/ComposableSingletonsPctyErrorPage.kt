/*
 * Stores two composable lambdas that render PctyErrorPage in different setups.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R

// Preview content for PctyErrorPage.
internal object `ComposableSingletons$PctyErrorPageKt` {
	/**
	 * stringResource needs a composable context, so the texts are resolved inside the lambda.
	 */
	internal val `lambda$779707674`: @Composable () -> Unit = {
		PctyErrorPage(
        title = stringResource(id = R.string.components_error_screen_title),
        content = stringResource(id = R.string.components_error_screen_description),
        buttonTextRes = null,
      )
	}

	/**
	 * Only onClick is given, so every other parameter takes its default value.
	 */
	internal val `lambda$-527991475`: @Composable () -> Unit = {
		PctyErrorPage(
				onClick = {},
      )
	}
}
