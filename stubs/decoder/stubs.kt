// Stand-ins for ExoPlayer's decoder output buffers and the decoder's buffer pool (the served ExoPlayer keeps the
// pool private): a released buffer is cleared and put back for reuse, then the decode loop is woken.
package decoder

abstract class OutputBuffer {
    open fun clear() {}

    interface Owner {
        fun releaseOutputBuffer(buffer: OutputBuffer)
    }
}

abstract class SimpleDecoder(size: Int) {
    @JvmField val lock = Any()
    @JvmField val availableOutputBuffers = arrayOfNulls<OutputBuffer>(size)
    @JvmField var availableOutputBufferCount = 0

    open fun maybeNotifyDecodeLoop() {
        synchronized(lock) { (lock as Object).notifyAll() }
    }
}
