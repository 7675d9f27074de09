package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.model.MenuItemNameEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import timber.log.Timber

/**
 * False with no menu data or an empty claim; else claimCodes is "|"-separated, so "A|B" matches a
 * claim coded A or B.
 */
private fun MyBrivivioDto?.isMenuItemAvailable(claim: ClaimData): Boolean {
    if (this == null || claim.claimCodes.isEmpty()) {
        Timber.d("IsMenuItemAvailable returns false for claim $claim with securityMenu $this")
        return false
    }
    val mobileCodes = claim.claimCodes.split("|")

    // A claim matches by its mobile item code, or by its name when that code is empty
    return this.claims?.any {
        (it.xMobileItemCode?.takeIf { mobileCode -> mobileCode.isNotEmpty() } ?: it.name)
            ?.let { claimName -> mobileCodes.contains(claimName) } == true
    } == true
}

/**
 * A null list gives an empty result; ids with no matching entity are dropped.
 */
private fun List<String>?.recentsIdsToMenuItemNameEntities(): List<MenuItemNameEntity> {
    return this.orEmpty().mapNotNull { MenuItemNameEntity.fromIdOrNull(it) }
}
