/*
 * Names the four slots: main front, main back, two supporting.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

enum class DocumentType {
    MainFront,
    MainBack,
    Supporting1,
    Supporting2
}
