// Stand-in for a library lambda group known only by its obfuscated name: the flush that the awaiting copy of
// async/ starts on its own thread for a report queue, which counts its latch down when done.
package b0

import async.TaskRunner
import java.util.concurrent.CountDownLatch

class e_2(val taskRunner: TaskRunner, val latch: CountDownLatch, val kind: Int) : Runnable {
    override fun run() = latch.countDown()
}
