package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem

/**
 * Forwards a selected attachment menu item to the contract.
 */
internal class OnAttachmentMenuItemClick(
    private val contract: RecognitionDetailContract
) : (AttachmentMenuItem) -> Unit {
    /**
     * Every selection passes straight through without filtering, so repeated clicks reach the
     * contract each time.
     */
    override fun invoke(item: AttachmentMenuItem) {
        contract.onAttachmentMenuItemClick(item)
    }
}
