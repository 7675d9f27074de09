// Stand-in for Firebase Performance's `Firebase.performance` (com.google.firebase:firebase-perf),
// not the library: no registry here serves it. `Firebase` itself is the served firebase-common one.
package com.google.firebase.perf

import com.google.firebase.Firebase

/** The process's [FirebasePerformance]. */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.instance
