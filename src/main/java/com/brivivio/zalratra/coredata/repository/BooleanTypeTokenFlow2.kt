/*
 * Named TypeToken subclass whose generic superclass keeps Boolean for reflective lookup.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class BooleanTypeTokenFlow2 : TypeToken<Boolean>()
