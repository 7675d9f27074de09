/*
 * A second TypeToken class for List of String, distinct from PhotoCapturedListToken.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredata.serialization.TypeToken

class PhotosSelectListToken : TypeToken<List<String>>()
