/*
 * Yields the ints of an arithmetic progression from start to finalElement, stepping up or down.
 * hasNextFlag is decided once in init and is cleared only when nextInt hands out finalElement.
 */
package ranges

class IntProgressionIterator(start: Int, finalElement: Int, step: Int) : IntIterator()
{
    val finalElement: Int
    var nextElement : Int

    val step: Int
    var hasNextFlag = false

    init
    {
        this.finalElement = finalElement
        // The progression is empty when step points away from finalElement, for example start 5,
        // final 1, step 1.
        hasNextFlag = if (step > 0) start <= finalElement else start >= finalElement
        this.step = step
        nextElement = if (hasNextFlag) start else finalElement
    }

    override fun hasNext(): Boolean
    {
        return hasNextFlag
    }

    // Returns the current element, then advances; reaching the final element ends the iteration.
    override fun nextInt(): Int
    {
        val value = nextElement
        // finalElement must be reachable from start in whole steps: 1, 3, 5 with step 2. For an
        // empty progression, nextElement equals finalElement, so the first call throws.
        if (value == finalElement)
        {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        }
        else
        {
            nextElement += step
        }
        return value
    }
}
