package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium as messagingInfoMedium

/**
 * A singleton class to hold Compose-related instances and configurations to prevent unnecessary recompositions.
 */
@Suppress("unused")
internal object `ComposableSingletons$PunchPagerActivityContentKt` {

    /**
     * A lambda function that defines and displays a banner component in the UI.
     * It takes an [Int] parameter as a String resource ID to be displayed.
     */
    internal val lambda_1: @Composable (AnimatedVisibilityScope.(Int) -> Unit) =
        { messageId: Int ->
            PctyBanner(
                imageVector = painterResource(R.drawable.ic_info),
                messagingTextLabel = stringResource(messageId),
                messagingInfoMedium
            )
        }


    /**
     * A composable singleton lambda function that represents a full-width circular progress indicator.
     */
    internal val lambda_2: @Composable (LazyItemScope.() -> Unit) =
        {
            PctyCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.dimen_4))
            )
        }
}
