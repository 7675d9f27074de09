package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * This class is used as a token to get type arguments via reflection for Moshi
 */
private class CompanySetTypeToken : TypeToken<CompanySetData>()
