/*
 * Subclass fixing UserSessionEntity as its type argument for runtime reflection lookup.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.serialization.TypeToken

class SetUserSessionEntityType : TypeToken<UserSessionEntity>()
