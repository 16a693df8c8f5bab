/*
 * Receives the result of an activity-result launcher and routes it by mode to the owning
 * PermissionCollector. Mode 0 hands the permission map to a PermissionMapAction, and mode 2 calls
 * handleResult. Modes 1 and 7 take a grant flag for ACCESS_BACKGROUND_LOCATION or
 * BODY_SENSORS_BACKGROUND, while modes 3 to 6 re-check a system setting after a screen returns.
 * Most branches go through owner.runWhenReady and owner.canProceed before finishing owner.task on
 * success; the else branch instead delivers owner.pb.permissions.
 */
package app.permissions

import android.Manifest
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat

class PermissionResultCallback(
	private val owner: PermissionCollector,
	private val mode: Int
) : ActivityResultCallback<Any?> {

	override fun onActivityResult(result: Any?) {
		// mode must match the launcher's contract: 0 receives a Map, 1 and 7 a Boolean, the rest
		// an ActivityResult, and the casts below throw ClassCastException on a mismatch.
		when (mode) {
			0 -> {
				result as Map<*, *>
				owner.runWhenReady(PermissionMapAction(0, owner, result))
			}
			1 -> {
				result as Boolean
				// canProceed is checked in one deferred step, and the result is applied in a
				// second step queued from it through runWhenReady.
				owner.runWhenReady {
					if (owner.canProceed()) {
						owner.runWhenReady {
							if (result) {
								// A grant adds the permission to granted and removes it from both
								// denied collections.
								owner.pb.granted += Manifest.permission.ACCESS_BACKGROUND_LOCATION
								owner.pb.denied -= Manifest.permission.ACCESS_BACKGROUND_LOCATION
								owner.pb.permanentlyDenied -= Manifest.permission.ACCESS_BACKGROUND_LOCATION
								owner.task.finish()
							} else {
								owner.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
								// read only for its lateinit initialization check
								owner.pb
								owner.task.finish()
							}
						}
					}
				}
			}
			2 -> {
				result as ActivityResult
				owner.runWhenReady { owner.handleResult() }
			}
			3 -> {
				result as ActivityResult
				owner.runWhenReady {
					if (owner.canProceed()) {
						owner.runWhenReady {
							// While Settings.System.canWrite is still false, this branch leaves
							// the task unfinished.
							if (Settings.System.canWrite(owner.requireContext())) {
								owner.task.finish()
							} else {
								// read only for its lateinit initialization check
								owner.pb
							}
						}
					}
				}
			}
			4 -> {
				result as ActivityResult
				owner.runWhenReady {
					if (owner.canProceed()) {
						owner.runWhenReady {
							// Environment.isExternalStorageManager exists only from Android 11
							// (R), so older versions finish without a check.
							if (SDK_INT >= Build.VERSION_CODES.R) {
								if (Environment.isExternalStorageManager()) {
									owner.task.finish()
								} else {
									owner.pb
								}
							} else {
								owner.task.finish()
							}
						}
					}
				}
			}
			5 -> {
				result as ActivityResult
				owner.runWhenReady {
					if (owner.canProceed()) {
						owner.runWhenReady {
							// PackageManager.canRequestPackageInstalls exists only from Android 8
							// (O), so older versions finish directly.
							if (SDK_INT >= Build.VERSION_CODES.O) {
								if (owner.requireActivity().packageManager.canRequestPackageInstalls()) {
									owner.task.finish()
								} else {
									owner.pb
								}
							} else {
								owner.task.finish()
							}
						}
					}
				}
			}
			6 -> {
				result as ActivityResult
				owner.runWhenReady {
					if (owner.canProceed()) {
						owner.runWhenReady {
							if (SDK_INT >= Build.VERSION_CODES.O) {
								if (NotificationManagerCompat.from(owner.requireContext()).areNotificationsEnabled()) {
									owner.task.finish()
								} else {
									owner.pb
								}
							} else {
								owner.task.finish()
							}
						}
					}
				}
			}
			7 -> {
				result as Boolean
				owner.runWhenReady {
					if (owner.canProceed()) {
						owner.runWhenReady {
							if (result) {
								owner.pb.granted += Manifest.permission.BODY_SENSORS_BACKGROUND
								owner.pb.denied -= Manifest.permission.BODY_SENSORS_BACKGROUND
								owner.pb.permanentlyDenied -= Manifest.permission.BODY_SENSORS_BACKGROUND
								owner.task.finish()
							} else {
								owner.shouldShowRequestPermissionRationale(Manifest.permission.BODY_SENSORS_BACKGROUND)
								// read only for its lateinit initialization check
								owner.pb
								owner.task.finish()
							}
						}
					}
				}
			}
			else -> {
				result as ActivityResult
				// Unlike the other branches, canProceed runs at once without runWhenReady, and the
				// permissions are copied into a new ArrayList before delivery.
				if (owner.canProceed()) {
					owner.task.deliver(ArrayList(owner.pb.permissions))
				}
			}
		}
	}
}
