// Stand-ins for Crashlytics' native component holder and component (Crashlytics is not among the served
// artifacts): b holds the component once it is available.
package k8

import java.util.concurrent.atomic.AtomicReference

interface a_2

class c_2 {
    @JvmField val b = AtomicReference<a_2?>()
}
