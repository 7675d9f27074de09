/*
 * Sets MobilePolicyResponse as TypeToken's argument, which storeMobilePolicy reads back through
 * genericSuperclass reflection.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse

class PunchRepositoryImplRefreshEssentialStatesMobilePolicyToken :
    TypeToken<MobilePolicyResponse>()
