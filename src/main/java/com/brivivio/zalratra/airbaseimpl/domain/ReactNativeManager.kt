package com.brivivio.zalratra.airbaseimpl.domain

import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.brivivio.zalratra.airbaseimpl.ObdaviaApplication

fun loadFbjniLibrary() {
    // Throws UnsatisfiedLinkError if libfbjni cannot be found.
    System.loadLibrary("fbjni")
}

fun initialiseSoLoader(application: ObdaviaApplication) {
    // Uses the merged mapping so SoLoader can resolve React Native's native libraries.
    SoLoader.init(application, OpenSourceMergedSoMapping)
}
