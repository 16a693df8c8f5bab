package app.ads

import android.app.Activity

// AdManager's static logFirebaseEvent and tintDoneIcon as Kotlin screens call them, on the
// instance (import app.ads.logFirebaseEvent / app.ads.tintDoneIcon).

fun AdManager.logFirebaseEvent(event: String) = AdManager.logFirebaseEvent(event)

fun AdManager.tintDoneIcon(activity: Activity) = AdManager.tintDoneIcon(activity)
