// Stand-in for Firebase messaging's RPC client under its obfuscated name; the app's merged callback only
// checks it is present.
package l9

class o
