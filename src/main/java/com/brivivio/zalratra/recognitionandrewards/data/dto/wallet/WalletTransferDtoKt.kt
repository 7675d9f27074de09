/*
 * Turns a parsed wallet transfer DTO into the domain WalletTransfer, passing baseUrl and
 * myPersonId down to both the source and the destination mapping.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.brivivio.zalratra.coredata.model.toDomain
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfer

/**
 * The currency is used only together with amount, so a null amount gives a null Money. isPending
 * reduces status to a flag: NotStarted or Running give true, and Success, Failed or Unknown give
 * false.
 */
fun WalletTransferDto.toDomain(
    baseUrl: String,
    myPersonId: String,
) = WalletTransfer(
    amount = amount?.let { Money(it, currency) },
    completionDatetime = completionDatetime,
    destination = destination.toDomain(baseUrl, myPersonId),
    expectedCompletionDatetime = expectedCompletionDatetime,
    notes = notes,
    reasonCode = reasonCode,
    referenceId = referenceId,
    source = source.toDomain(baseUrl, myPersonId),
    isPending = status == WalletTransferStatus.NotStarted || status == WalletTransferStatus.Running,
    requestedDateTime = requestedDatetime,
    badge = badge?.toDomain(),
    giftCardOrder = giftCardOrder?.toDomain(),
)

/**
 * A null imageFile or originator stays null and is not mapped.
 */
fun SourceDto.toDomain(
    baseUrl: String,
    myPersonId: String,
) = WalletTransfer.Source(
    imageFile = imageFile?.toDomain(baseUrl),
    initials = initials,
    name = name,
    originator = originator?.toDomain(baseUrl, myPersonId)
)
