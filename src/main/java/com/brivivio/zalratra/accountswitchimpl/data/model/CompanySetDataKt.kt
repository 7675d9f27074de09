/*
 * Maps CompanySetData to the domain CompanySet, keeping its id and name.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.accountswitchimpl.domain.model.CompanySet

internal fun CompanySetData.toDomain() = CompanySet(setId, name)
