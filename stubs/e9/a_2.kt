// Stand-in for a library callback interface known only by its obfuscated name; implemented by the app's merged
// callbacks, called by nothing here.
package e9

class a_2 {
    interface a_3
}
