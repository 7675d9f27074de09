/*
 * Computes the ellipsoidal distance between two LatLng points by Vincenty's inverse method: it
 * iterates the longitude difference on the auxiliary sphere until it settles, then applies a
 * series correction to the arc length, giving a result in the units of a and b.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

internal fun LatLng.distanceTo(point: LatLng): Double {

    // Constants
    val a = 6378137.0
    val b = 6356752.3142
    // Flattening derived from the two semi-axes.
    val f = (a - b) / a
    val maxIterations = 20
    val converge = 1.0e-12

    // Convert to Radians
    val latitude1 = Math.toRadians(latitude)
    val longitude1 = Math.toRadians(longitude)
    val latitude2 = Math.toRadians(point.latitude)
    val longitude2 = Math.toRadians(point.longitude)
    val L = longitude2 - longitude1
    // Reduced latitudes on the auxiliary sphere.
    val U1 = atan((1.0 - f) * tan(latitude1))
    val U2 = atan((1.0 - f) * tan(latitude2))
    val cosU1 = cos(U1)
    val cosU2 = cos(U2)
    val sinU1 = sin(U1)
    val sinU2 = sin(U2)
    var cosSigma: Double
    var sinSigma: Double
    var deltaSigma = 0.0
    var sigma = 0.0
    var A = 0.0

    var sinLambda: Double
    var cosLambda: Double
    var lambda = L
    var i = 0
    while (true) {
        sinLambda = sin(lambda)
        cosLambda = cos(lambda)
        val t1 = cosU2 * sinLambda
        val t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda
        sinSigma = sqrt(t1 * t1 + t2 * t2)
        cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda
        sigma = atan2(sinSigma, cosSigma)
        // Avoids dividing by zero when sinSigma is zero, as for coincident points.
        val sinAlpha = if (sinSigma == 0.0) 0.0 else cosU1 * cosU2 * sinLambda / sinSigma
        val cosSqAlpha = 1.0 - sinAlpha * sinAlpha
        val cos2SigmaM =
            if (cosSqAlpha == 0.0) 0.0 else cosSigma - 2.0 * sinU1 * sinU2 / cosSqAlpha
        val uSq = cosSqAlpha * ((a * a - b * b) / (b * b))
        A = 1.0 + uSq / 16384.0 * (4096.0 + uSq * (-768.0 + uSq * (320.0 - 175.0 * uSq)))
        val B = uSq / 1024.0 * (256.0 + uSq * (-128.0 + uSq * (74.0 - 47.0 * uSq)))
        val C = f / 16.0 * cosSqAlpha * (4.0 + f * (4.0 - 3.0 * cosSqAlpha))
        val cos2SigmaMSq = cos2SigmaM * cos2SigmaM
        deltaSigma = B * sinSigma * (cos2SigmaM + B / 4.0 * (cosSigma * (-1.0 + 2.0 * cos2SigmaMSq) - B / 6.0 * cos2SigmaM * (-3.0 + 4.0 * sinSigma * sinSigma) * (-3.0 + 4.0 * cos2SigmaMSq)))
        val lambdaPrev = lambda
        lambda =
            L + (1.0 - C) * f * sinAlpha * (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM)))
        // Stops on a relative change below converge or after maxIterations passes; with equal
        // longitudes lambda stays zero, the ratio is NaN, and only the pass limit ends the loop.
        if (abs((lambda - lambdaPrev) / lambda) < converge || ++i >= maxIterations) break
    }
    // Uses A and deltaSigma from the final pass, computed before lambda was last updated.
    val s = b * A * (sigma - deltaSigma)
    return s
}
