/*
 * Subclass fixing CompanySetData as TypeToken's argument, read reflectively by
 * serializeCompanySet.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.coredata.serialization.TypeToken

class CompaniesRepositoryStore2Token :
    TypeToken<CompanySetData>()
