// Stand-in for the verse text replacer the Quran screen uses (no served artifact holds it): removes the
// tajweed markup of a verse ("[h:1[ٱ]") and colours the marked letters, alternating the two rule colours,
// the rest in the text colour.
package textreplace

import android.text.SpannableStringBuilder
import tajweed.TajweedParser

class ReplacementConfig(val textColor: String, val firstColor: String, val secondColor: String)

object TextReplacer {
    var config: ReplacementConfig = ReplacementConfig("#000000", "#000000", "#000000")

    private val mark = Regex("\\[[a-z](?::\\d+)?\\[([^\\]]*)\\]")

    fun performReplacement(text: String?): CharSequence {
        val source = text ?: ""
        val out = SpannableStringBuilder()
        var last = 0
        var index = 0
        for (m in mark.findAll(source)) {
            TajweedParser.appendColoured(out, source.substring(last, m.range.first), config.textColor)
            TajweedParser.appendColoured(out, m.groupValues[1], if (index++ % 2 == 0) config.firstColor else config.secondColor)
            last = m.range.last + 1
        }
        TajweedParser.appendColoured(out, source.substring(last), config.textColor)
        return out
    }
}
