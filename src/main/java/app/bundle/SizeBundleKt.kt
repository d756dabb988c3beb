/*
 * Forwards nullable integer and floating-point sizes into a bundle under the given key.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

inline fun putSize(bundle: Bundle, key: String, value: Size?) = bundle.putSize(key, value)

inline fun putSizeF(bundle: Bundle, key: String, value: SizeF?) = bundle.putSizeF(key, value)
