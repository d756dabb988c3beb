package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity the app's secondary screens extend.
 */
open class BaseActivity : AppCompatActivity()
