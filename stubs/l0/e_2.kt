// Stand-in for androidx's InputContentInfoCompat under its obfuscated name: a holds the platform content info;
// a() unwraps it and b() asks for the read permission.
package l0

import android.view.inputmethod.InputContentInfo

class e_2(@JvmField val a: a_2) {
    class a_2(@JvmField val a: InputContentInfo) {
        fun a(): Any = a
        fun b() = a.requestPermission()
    }
}
