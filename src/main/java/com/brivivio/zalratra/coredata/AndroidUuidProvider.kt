/*
 * Declares one method that supplies an identifier as a string.
 */
package com.brivivio.zalratra.coredata

interface AndroidUuidProvider {
    fun provideAndroidUuid(): String
}
