/*
 * Token subclass whose generic superclass records Boolean for reflective type lookup.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken

class PunchRepositoryImplGetLocationPermissionRequestedType : TypeToken<Boolean>()
