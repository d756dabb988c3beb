package app.modules

import androidx.room.Room
import calraro.movies.streaming.api.local.AppDatabase
import calraro.movies.streaming.api.remote.ApiService
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DataModule {

    /**
     * The API setting: a base URL (scheme, host and port) that every request is sent to, path and query kept.
     * Unset, each request goes to the absolute URL the app gives it.
     */
    const val API_URL_SETTING = "streaming.api.url"

    /** Built once: every call takes its absolute URL, so the base URL is never used but by Retrofit's builder. */
    fun apiService(): ApiService {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val target = System.getProperty(API_URL_SETTING)?.toHttpUrl()
            val request = chain.request()
            if (target == null) chain.proceed(request)
            else chain.proceed(request.newBuilder().url(
                request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()).build())
        }.build()
        return Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    val dataModule = module {
        single { apiService() }
        // The screens read and write downloads and offline profiles on the main thread.
        single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "streaming.db").allowMainThreadQueries().build() }
        single { get<AppDatabase>().getSurahDao() }
        single { get<AppDatabase>().getResourceDao() }
        single { get<AppDatabase>().getProfileOfflineDao() }
    }
}
