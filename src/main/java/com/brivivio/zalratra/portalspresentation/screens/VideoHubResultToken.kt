/*
 * Internal TypeToken subclass fixed to VideoHubResult, for the serialization helper.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class VideoHubResultToken : TypeToken<VideoHubResult>()
