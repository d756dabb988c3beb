/*
 * Generic single-method callback that receives one value of type T.
 */
package app.listener

interface Listener<T>{
    fun setValue(data:T)
}
