package ralretia.tech.cropvideo2.di

import android.content.Context
import android.content.SharedPreferences

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Singleton

@Module
object AppModule {

    @Provides
    fun provideGlide(@ApplicationContext context: Context): RequestManager {
        return Glide.with(context)
    }

    /**
     * Folder of the export's temporary files (cut, processed and merged parts). Splash, Home and
     * the export service delete it whole, so it is made again on every injection.
     */
    @Provides
    fun provideAppSaveDest(@ApplicationContext context: Context): String {
        val dir = File(context.cacheDir, "export_temp")
        dir.mkdirs()
        return dir.path
    }

    @Singleton
    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
    }

    @Singleton
    @Provides
    fun provideEditor(sharedPreferences: SharedPreferences): SharedPreferences.Editor {
        return sharedPreferences.edit()
    }
}
