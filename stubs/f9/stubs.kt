// Stand-in for Firebase's deferred dependency (Provider / Deferred.DeferredHandler) under obfuscated names: a
// handler is given the provider once the dependency is available.
package f9

interface b_2 {
    fun get(): Any?
}

class a_2 {
    interface a_3 {
        fun d(provider: b_2)
    }
}
