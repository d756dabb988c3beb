/*
 * Declares one Koin module that registers four view models by constructor reference, so Koin
 * builds each from dependencies it resolves.
 */
package app.modules

import app.remote.StreamingViewModel
import app.surah.remote.ProfileViewModel
import app.surah.remote.SurahListViewModel
import walkthrough.WalkthroughViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

object AppModule {

    val appModule = module {

        viewModelOf(::SurahListViewModel)
        viewModelOf(::WalkthroughViewModel)
        viewModelOf(::ProfileViewModel)
        viewModelOf(::StreamingViewModel)
    }


}
