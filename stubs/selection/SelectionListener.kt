// Stand-in for the selection listener base of the stories feed (its library is not identified among the served
// artifacts): a subclass is told the adapter position that became the selected one.
package selection

abstract class SelectionListener {
    abstract fun onItemSelected(position: Int)
}
