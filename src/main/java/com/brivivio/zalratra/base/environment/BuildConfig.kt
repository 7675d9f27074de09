package com.brivivio.zalratra.base.environment

// Indicates whether this is a DEBUG build.
fun isDebugBuild(): Boolean {
    return false
}

// Indicates whether this is a QA (quality assurance) build.
fun isQaBuild(): Boolean {
    return false
}

// Indicates whether this is a QA (quality assurance) Metro build.
fun isQaMetroBuild(): Boolean {
    return false
}

// Indicates whether this is a QA (quality assurance) build for Redesign build
fun isQaRedesignBuild(): Boolean {
    return false
}

// Indicates whether this is a PROD (Production) build.
fun isProdBuild(): Boolean {
    // Fixed to true while every other build check here returns false, so branches on them always
    // take the production path.
    return true
}

// Indicates whether this is a DEMO build.
fun isDemoBuild(): Boolean {
    return false
}

// Indicates whether this is a RELEASE_BRANCH build.
fun isReleaseBranchBuild(): Boolean {
    return false
}
