/*
 * A named TypeToken subclass that fixes its type argument to Boolean for reflection.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class UserSettingsRepositoryImplSpecialInlinedFlow5Token : TypeToken<Boolean>()
