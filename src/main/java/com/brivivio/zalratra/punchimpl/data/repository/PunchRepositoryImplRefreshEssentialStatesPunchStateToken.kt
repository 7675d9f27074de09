/*
 * Sets PunchStateResponse as TypeToken's argument, which storePunchState recovers through
 * genericSuperclass reflection.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse

class PunchRepositoryImplRefreshEssentialStatesPunchStateToken :
    TypeToken<PunchStateResponse>()
