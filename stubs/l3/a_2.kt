// Stand-in for a library callback interface known only by its obfuscated name (its library is not identified
// among the served artifacts); the app's merged callbacks implement it and nothing calls it here.
package l3

class a_2 {
    interface a_3
}
