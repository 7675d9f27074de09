/*
 * Type token whose generic superclass carries the non-null Boolean type.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.coredata.moshi.TypeToken

class StoreBooleanTypeToken : TypeToken<Boolean>()
