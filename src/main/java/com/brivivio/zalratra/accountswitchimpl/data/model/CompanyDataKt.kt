/*
 * Maps CompanyData to SwitchableCompany, keeping code and name and dropping setId.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany

internal fun CompanyData.toDomain() = SwitchableCompany(code, name)
