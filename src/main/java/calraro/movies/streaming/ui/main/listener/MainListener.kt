package calraro.movies.streaming.ui.main.listener

/**
 * What the home tabs tell MainActivity, and what MainActivity does for them.
 */
interface MainListener {
    fun selectSeriesTab()
    fun showToolbars()
    fun enterFullscreen()
    fun exitFullscreen()
    fun onFragmentViewCreated() {}
    fun onBottomSheetHidden() {}
    fun onHomeResumed() {}
}
