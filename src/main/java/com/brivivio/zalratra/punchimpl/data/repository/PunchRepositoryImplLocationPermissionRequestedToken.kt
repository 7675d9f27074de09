/*
 * Declares a concrete TypeToken subclass whose type argument is fixed to Boolean.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class PunchRepositoryImplLocationPermissionRequestedToken : TypeToken<Boolean>()
