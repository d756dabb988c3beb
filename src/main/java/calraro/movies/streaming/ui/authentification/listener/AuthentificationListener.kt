package calraro.movies.streaming.ui.authentification.listener

/**
 * What the account, Quran and profile screens tell the activity that hosts them. A host overrides what it
 * reacts to; the rest does nothing.
 */
interface AuthentificationListener {
    fun hideToolbar() {}
    fun onLoadComplete() {}
    fun onScreenShown() {}
    fun onFragmentShown() {}
    fun onAyahScreenShown() {}
    fun restartApp() {}
    fun openHome() {}
    fun openTvGuide() {}
    fun goToAvatars() {}
    fun goToMyAccount() {}
    fun setSettingsSelectedScreen() {}
}
