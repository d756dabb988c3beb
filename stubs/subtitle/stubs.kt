// Stand-ins for ExoPlayer's subtitle decoder and subtitle output buffer on the decoder stand-ins (see decoder/).
package subtitle

abstract class SubtitleDecoderBase(size: Int) : decoder.SimpleDecoder(size)

open class SubtitleOutput : decoder.OutputBuffer()
