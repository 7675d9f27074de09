/*
 * Converts parsed gift card DTOs into domain models. A catalog becomes a list entry or a detail
 * model, and an order becomes a GiftCardOrder. Missing URLs and credential values become empty
 * strings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCard
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.PickerValue
import java.util.Currency

internal fun List<GiftCardCatalogDto>.toDomain(): List<GiftCard.Remote> = map { catalog -> catalog.toRemoteGiftCard() }

/**
 * The list entry uses imageUrls.width300, and a null becomes an empty string.
 */
internal fun GiftCardCatalogDto.toRemoteGiftCard(): GiftCard.Remote =
    GiftCard.Remote(
        id = brandKey,
        name = brandName,
        imageBackgroundHex = backgroundColor,
        imageUrl = imageUrls.width300 ?: "",
        min = minValue,
        max = maxValue,
    )

/**
 * Only items passing isAvailable become picker values, in order. Currency.getInstance throws for
 * an unknown currency code, which fails the whole mapping.
 */
internal fun GiftCardCatalogDto.toDomain(): GiftCardDetail = GiftCardDetail(
    id = brandKey,
    name = brandName,
    description = description,
    disclaimer = disclaimer,
    imageBackgroundHex = backgroundColor,
    imageUrl = imageUrls.width1200 ?: "",
    min = minValue,
    max = maxValue,
    allowCustomValue = allowCustomValue,
    pickerValues = items
        .filter(GiftCardItemDto::isAvailable)
        .map { item ->
            PickerValue(
                id = item.vendorRewardId,
                value = Money(
                    amount = item.faceValue,
                    currency = Currency.getInstance(item.currencyCode),
                ),
            )
        },
)

/**
 * find takes the first credential of each type. If none matches, or its value is null, the field
 * is empty. The last two arguments are passed as null.
 */
internal fun GiftCardOrderDto.toDomain(): GiftCardOrder = GiftCardOrder(
    externalRefId = externalRefId,
    rewardName = rewardName,
    securityCode = reward.credentialList.find {
        it.credentialType == CredentialTypeDto.SecurityCode
    }?.value ?: "",
    redemptionUrl = reward.credentialList.find {
        it.credentialType == CredentialTypeDto.SecurityUrl
    }?.value ?: "",
    redemptionInstructions = reward.redemptionInstructions ?: "",
    null,
    null,
)

/**
 * An item counts only when it is enabled and its nested status equals Available.
 */
internal fun GiftCardItemDto.isAvailable(): Boolean = enabled &&
    itemAvailabilityStatus.itemAvailabilityStatus == GiftCardAvailabilityStatusDto.Available
