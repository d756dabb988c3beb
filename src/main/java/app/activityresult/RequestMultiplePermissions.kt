/*
 * Asks for several runtime permissions at once and reports a map from each permission to whether
 * it was granted. getSynchronousResult answers without launching when the list is empty or every
 * permission is already held. Otherwise the Intent from createIntent is launched, and parseResult
 * pairs the returned names with their grant codes.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // Stops at the first permission not held, and one missing permission means the whole
        // request is launched, since null is returned below.
        val inputsGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (inputsGranted) {
            return SynchronousResult(input.associateWith { true })
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A request that is not RESULT_OK, or that has no extras, yields an empty map rather than
        // all-false entries.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }

        val permissionGrantResults = grantResults.map { result ->
            result == PackageManager.PERMISSION_GRANTED
        }
        // Nulls are removed from the names, then zip pairs names and results by position and stops
        // at the shorter list; for example [A, B] with [GRANTED, DENIED] gives {A=true, B=false}.
        return permissions.filterNotNull().zip(permissionGrantResults).toMap()
    }
}
