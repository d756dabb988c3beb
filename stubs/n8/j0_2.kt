// Stand-in for an internal executor holder of Firebase known only by its obfuscated name: a is a shared
// single-thread executor.
package n8

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object j0_2 {
    @JvmField val a: ExecutorService = Executors.newSingleThreadExecutor()
}
