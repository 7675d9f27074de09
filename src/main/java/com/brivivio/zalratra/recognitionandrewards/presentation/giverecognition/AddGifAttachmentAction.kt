/*
 * Adapts a GIPHY selection callback to the view model's GIF attachment handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType

/**
 * Only the media is forwarded; the second and third arguments are ignored.
 */
internal class AddGifAttachmentAction(
    private val viewModel: GiveRecognitionViewModel
) : (Media, String?, GPHContentType) -> Unit by { media, _, _ -> viewModel.onAddGifAttachment(media) }
