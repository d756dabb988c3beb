package ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1)
{
    fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * Every empty range equals every other, e.g. 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges share -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    public companion object
    {
        // An empty range is built once when the class loads; the instance is not kept.
        init
        {
            IntRange(1, 0)
        }
    }
}
