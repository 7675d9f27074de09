/*
 * Provides the top bar title and two previews for the boost confirmation screen. The title lambda
 * uses a PctyTopBarLabelContent receiver so it can call PctyTopBarTextLabel, and it reads its
 * label from this module's string resources. Both previews render Screen with a Loaded state that
 * shares PreviewData's badge, a pre-formatted "26.00 USD" boost string and notifications turned
 * off. They also pass seven empty lambdas positionally.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * The two previews differ only in recipients. take(1) gives at most one entry, while adding
 * PreviewData.recipients to itself doubles the list, so every recipient appears twice.
 */
internal object `ComposableSingletons$ConfirmBoostRecognitionScreenKt` {

    // Top bar title.
    internal val `lambda$1605565351`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            label = stringResource(R.string.rnr_give_recognition_confirm_boost_title),
        )
    }

    // Preview with a single recipient.
    internal val `lambda$446604510`: @Composable () -> Unit = {
        Screen(
            ConfirmBoostRecognitionViewModel.UiState.Loaded(
                badge = PreviewData.badge,
                recipients = PreviewData.recipients.take(1),
                formattedBoost = "26.00 USD",
                isNotifyRecipients = false,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    // Preview with the recipient list repeated twice.
    internal val `lambda$149369645`: @Composable () -> Unit = {
        Screen(
            ConfirmBoostRecognitionViewModel.UiState.Loaded(
                badge = PreviewData.badge,
                recipients = PreviewData.recipients + PreviewData.recipients,
                formattedBoost = "26.00 USD",
                isNotifyRecipients = false,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
