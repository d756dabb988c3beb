// Stand-in for Firebase messaging's shared continuation that maps a service result to its code (internal to the
// served firebase-messaging).
package lambdas

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

object LambdaSingletons {
    @JvmField
    val SERVICE_RESULT = Continuation<Int, Int> { task: Task<Int> -> if (task.isSuccessful) task.result else 500 }
}
