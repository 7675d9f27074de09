/*
 * Models one wallet transfer with its amount, string timestamps, both parties, and an optional
 * attached badge or gift card order.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

data class WalletTransfer(
    val amount: Money?,
    val completionDatetime: String?,
    val destination: Source,
    val expectedCompletionDatetime: String?,
    val notes: String?,
    val reasonCode: String,
    val referenceId: String?,
    val source: Source,
    val requestedDateTime: String,
    val isPending: Boolean,
    val badge: RecognitionBadge?,
    val giftCardOrder: GiftCardOrder?
) {
    /**
     * Describes either end of a transfer, where initials and name are required but image and
     * originator may be absent.
     */
    data class Source(
        val imageFile: ImageFile?,
        val initials: String,
        val name: String,
        val originator: Person?
    )
}
