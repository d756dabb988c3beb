/*
 * Returns the calling thread's own ThreadLocalRandom from b(), so threads never share one
 * generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * ThreadLocalRandomProvider - Implementation that uses ThreadLocalRandom.
 */
class ThreadLocalRandomProvider : ac.a_2() {
    override fun b(): Random {
        return ThreadLocalRandom.current()
    }
}
