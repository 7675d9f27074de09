/*
 * The two kinds a recognition detail screen can show.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

enum class RecognitionType {
    Recognition, Celebration
}
