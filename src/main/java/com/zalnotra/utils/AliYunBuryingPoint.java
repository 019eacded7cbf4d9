/*
 * Records an analytics event by writing its id to the info log under the tag BuryingPoint.
 */
package com.zalnotra.utils;

import android.util.Log;

/** Classroom analytics events (logged only). */
public class AliYunBuryingPoint {
    public static void BuryingPointEvent(String eventId) {
        Log.i("BuryingPoint", eventId);
    }
}
