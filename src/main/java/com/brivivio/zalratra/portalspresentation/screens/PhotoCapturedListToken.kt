/*
 * TypeToken subclass fixed to the generic type List of String.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredata.serialization.TypeToken

class PhotoCapturedListToken : TypeToken<List<String>>()
