// Stand-in for the tajweed markup parser the Quran screen uses (no served artifact holds it): turns the
// tajweed markup of the Quran text API ("[h:1[ٱ]", "[l[ل]", "[n[ـٰ]") into text whose marked letters are
// coloured, the markup removed.
package tajweed

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

class TajweedColors(val textD: String, val header: String, val footnote: String)

object TajweedParser {
    var colors: TajweedColors = TajweedColors("#000000", "#000000", "#000000")

    private val mark = Regex("\\[([a-z])(?::\\d+)?\\[([^\\]]*)\\]")

    /** Letters under a rule take the header colour ('h', silent letters take the footnote colour). */
    fun parse(text: String): CharSequence {
        val out = SpannableStringBuilder()
        var last = 0
        for (m in mark.findAll(text)) {
            appendColoured(out, text.substring(last, m.range.first), colors.textD)
            appendColoured(out, m.groupValues[2], if (m.groupValues[1] == "h") colors.header else colors.footnote)
            last = m.range.last + 1
        }
        appendColoured(out, text.substring(last), colors.textD)
        return out
    }

    internal fun appendColoured(out: SpannableStringBuilder, part: String, color: String) {
        if (part.isEmpty()) return
        val start = out.length
        out.append(part)
        out.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
