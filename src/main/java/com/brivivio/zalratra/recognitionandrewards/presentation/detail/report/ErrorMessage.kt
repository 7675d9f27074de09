package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * The banner the report screen shows above the reason when sending the report failed.
 */
@Composable
internal fun ErrorMessage(
    modifier: Modifier = Modifier,
) {
    PctyCallout(
        text = stringResource(R.string.rnr_common_error),
        type = CalloutType.Error(),
        modifier = modifier,
    )
}
