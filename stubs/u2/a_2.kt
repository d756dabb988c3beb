// Stand-in for the private parts of Glide's byte-buffer helper, under its obfuscated name: a is the reusable
// temporary-array reference, b_2 a buffer's backing array with its offset (a) and limit (b), and b writes a buffer
// to a file through the served helper.
package u2

import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

object a_2 {
    @JvmField
    val a = AtomicReference<ByteArray>()

    @JvmStatic
    @Throws(java.io.IOException::class)
    fun b(buffer: ByteBuffer, file: File) = ByteBufferUtil.toFile(buffer, file)

    class b_2(@JvmField val c: ByteArray, @JvmField val a: Int, @JvmField val b: Int)
}
