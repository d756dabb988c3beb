// Stand-ins for Play services measurement's internal service, answer receiver and tasks (known only by obfuscated
// names; analytics is not rebuilt here), for the analytics delegate copy of app/analytics: the service runs the tasks
// on its executor and logs nothing; with no measurement service behind it, a task that asks for an answer hands the
// receiver an empty one, so the delegate falls back to its defaults at once.
package measurement

import android.os.Bundle
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class AnalyticsService(@JvmField val executor: Executor) {
    @JvmField var eventIdCounter = 0

    fun logEvent(origin: String?, name: String?, params: Bundle?) {}
}

/** Waits for one answer, a bundle holding the value under "r". */
class BundleReceiver {
    private val answered = CountDownLatch(1)
    private var answer: Bundle? = null

    fun send(bundle: Bundle?) {
        answer = bundle
        answered.countDown()
    }

    fun waitForBundle(timeoutMs: Long): Bundle? {
        answered.await(timeoutMs, TimeUnit.MILLISECONDS)
        return answer
    }

    fun waitForString(timeoutMs: Long): String? = waitForBundle(timeoutMs)?.getString("r")

    companion object {
        @JvmStatic
        fun unwrap(bundle: Bundle?, type: Class<*>): Any? = bundle?.get("r")?.takeIf { type.isInstance(it) }
    }
}

/** A task that asks the service for an answer; here the answer is empty. */
open class AnswerTask(private val receiver: BundleReceiver?) : Runnable {
    override fun run() {
        receiver?.send(null)
    }
}

class CachedAppInstanceIdTask(service: AnalyticsService, receiver: BundleReceiver, kind: Int) : AnswerTask(receiver)
class CurrentScreenNameTask(service: AnalyticsService, receiver: BundleReceiver) : AnswerTask(receiver)
class EventIdTask(service: AnalyticsService, receiver: BundleReceiver) : AnswerTask(receiver)
class ConditionalUserPropertiesTask(service: AnalyticsService, name: String?, prefix: String?, receiver: BundleReceiver) : AnswerTask(receiver)
class UserPropertiesTask(service: AnalyticsService, origin: String?, prefix: String?, includeInternal: Boolean, receiver: BundleReceiver) : AnswerTask(receiver)
class MaxUserPropertiesTask(service: AnalyticsService, origin: String?, receiver: BundleReceiver) : AnswerTask(receiver)

/** With a receiver, asks for the app id; with an ad unit id, begins its exposure. */
class AdExposureOrAppIdTask(service: AnalyticsService, value: Any?, kind: Int) : AnswerTask(value as? BundleReceiver)

/** With a receiver, asks for the app instance id; with a property or a user id, sets it. */
class ServiceCallTask(service: AnalyticsService, value: Any?, kind: Int) : AnswerTask(value as? BundleReceiver)

class LogEventTask(private val service: AnalyticsService, private val origin: String?, private val name: String?, private val params: Bundle?) : Runnable {
    override fun run() = service.logEvent(origin, name, params)
}
