// Stand-in for Crashlytics' analytics bridge (the Crashlytics SDK is not among the served artifacts): the proxy
// holds the event logger, the breadcrumb source and the breadcrumb handlers waiting for it; the listener holds
// the logger and the receiver it forwards to.
package j8

class a_2 {
    @JvmField var b: l8.a_2? = null
    @JvmField var c: l8.d_2? = null
    @JvmField val d: MutableList<m8.a_2> = mutableListOf()
}

class b_2 {
    @JvmField var a: l8.a_2? = null
    @JvmField var b: l8.d_2? = null
}
