/*
 * Wraps PctyBanner with a fixed error icon, the report network-error string, the medium error
 * background and white content, passing only the caller's modifier through.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * The network error banner the report screen shows above the reason when sending the report failed.
 */
@Composable
internal fun ErrorMessage(
    modifier: Modifier = Modifier,
) {
    // Icon, message and colours are all fixed here, so every place that uses this banner looks the
    // same and can only change its placement and size through modifier.
    PctyBanner(
        leadingIcon = painterResource(DesignSystemR.drawable.ic_error_white_filled),
        message = stringResource(R.string.rnr_recognition_detail_report_network_error_message),
        backgroundColor = legacyMessagingErrorMedium,
        modifier = modifier,
        contentColor = Color.White,
    )
}
