package calraro.movies.streaming

import android.app.Application
import app.modules.AppModule
import app.modules.DataModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Starts dependency injection: the view models of AppModule and the data they are built from.
 */
class StreamingApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // A Koin started by an earlier Application in the same process is stopped first.
        stopKoin()
        startKoin {
            androidContext(this@StreamingApplication)
            modules(AppModule.appModule, DataModule.dataModule)
        }
    }
}
