// Stand-ins for androidx's ContentInfoCompat builders and ViewCompat.performReceiveContent under obfuscated
// names: the builder assembles a ContentInfoCompat from a clip, a source, a link and extras.
package j0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

class c_2 {
    interface b_2 {
        fun b(linkUri: Uri?)
        fun a(extras: Bundle?)
        fun build(): ContentInfoCompat
    }

    open class a_2(clip: ClipData, source: Int) : b_2 {
        private val builder = ContentInfoCompat.Builder(clip, source)
        override fun b(linkUri: Uri?) { builder.setLinkUri(linkUri) }
        override fun a(extras: Bundle?) { builder.setExtras(extras) }
        override fun build(): ContentInfoCompat = builder.build()
    }

    class c_3(clip: ClipData, source: Int) : a_2(clip, source)
}

object a0_2 {
    @JvmStatic
    fun l(view: View, payload: ContentInfoCompat): ContentInfoCompat? = ViewCompat.performReceiveContent(view, payload)
}
