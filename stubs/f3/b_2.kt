// Stand-in for Crashlytics' event logger that sends events to the analytics connector (Crashlytics is not among
// the served artifacts).
package f3

class b_2(val connector: g8.a_2) : l8.a_2 {
    override fun a(name: String, params: android.os.Bundle?) {}
}
