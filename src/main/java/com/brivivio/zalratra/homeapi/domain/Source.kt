/*
 * Lists three source kinds, one of which is Unknown.
 */
package com.brivivio.zalratra.homeapi.domain

enum class Source {
	Community,
	RecognitionAndRewards,
	Unknown
}
