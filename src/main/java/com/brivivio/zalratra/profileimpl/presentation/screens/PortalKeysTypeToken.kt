/*
 * Captures PortalKeys as a subclass type argument so it can be found by reflection.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.profileimpl.domain.model.PortalKeys

internal class PortalKeysTypeToken : TypeToken<PortalKeys>()
