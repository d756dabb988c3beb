// Stand-ins for datatransport's event-store function and store task (internal to the served transport-runtime):
// a function applied to the store's input; a task run inside it.
package function

interface StoreFunction {
    fun apply(input: Any?): Any?
}

fun interface StoreTask {
    fun run()
}
