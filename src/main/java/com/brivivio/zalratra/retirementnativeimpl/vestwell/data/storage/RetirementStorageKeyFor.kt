/*
 * Typed storage keys for retirement card data. Each object pairs a stored name with the value type
 * kept under it. None of the three overrides the defaults, so all use StorageType.Cache and the
 * "vestwell" scope. RetirementStorageKeys is the key-group argument.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementCardDto
import kotlinx.datetime.Instant

sealed class RetirementStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Cache,
    override val scope: String = "vestwell"
) : StorageKey<RetirementStorageKeys, T> {

    data object CardData : RetirementStorageKeyFor<RetirementCardDto>("retirement_card_dto")

    /**
     * Holds an Instant rather than the card, so it is read and written apart from CardData.
     */
    data object CardDataAge : RetirementStorageKeyFor<Instant>("retirement_card_dto_instant")

    data object CardMasked : RetirementStorageKeyFor<Boolean>(name = "retirement_card_masked")
}
