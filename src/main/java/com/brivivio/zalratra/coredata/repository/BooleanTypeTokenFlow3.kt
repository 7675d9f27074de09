/*
 * Another TypeToken subclass whose generic superclass records Boolean as its argument.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class BooleanTypeTokenFlow3 : TypeToken<Boolean>()
