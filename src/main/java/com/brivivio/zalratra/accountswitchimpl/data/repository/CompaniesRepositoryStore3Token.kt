/*
 * Subclass fixing CompanyData as TypeToken's type argument, so reflection can recover it.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.coredata.serialization.TypeToken

class CompaniesRepositoryStore3Token :
    TypeToken<CompanyData>()
