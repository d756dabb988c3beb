package messages

import android.content.Context
import android.widget.Toast

/** The short messages the detail screen shows at the end of a download. */
object MessageUtils {
    @JvmStatic
    fun showMessage(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
