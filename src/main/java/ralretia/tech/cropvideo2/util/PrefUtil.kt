/*
 * Keeps app flags and values in one injected SharedPreferences, reading through it and writing
 * through a single shared injected Editor. Missing keys read as false, except isFirstOpenApp,
 * which reads as true, idProject, which reads as 0, and the token, which reads as null. Most
 * setters commit synchronously, while setTutorial and setFirstOpenApp use apply.
 */
package ralretia.tech.cropvideo2.util

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, every consumer that injects this class writes through the same Editor instance.
 */
@Singleton
class PrefUtil @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val editor: SharedPreferences.Editor
) {

    fun getToken(): String? {
        return sharedPreferences.getString("CachedToken", null)
    }

    fun setToken(token: String?) {
        // commit writes to disk on the calling thread and returns a success flag that is ignored
        // here; putting a null string removes the key.
        editor.putString("CachedToken", token).commit()
    }

    fun getIdProject(): Int {
        return sharedPreferences.getInt("idProject", 0)
    }

    fun setIdProject(id:Int) {
        editor.putInt("idProject", id).commit()
    }

    fun isTutorial(): Boolean {
        return sharedPreferences.getBoolean("isTutorial", false)
    }

    fun setTutorial(boolean: Boolean) {
        // apply updates memory at once and persists in the background, so later reads in this
        // process already see the new value.
        editor.putBoolean("isTutorial", boolean).apply()
    }

    fun getStatusService(): Boolean {
        return sharedPreferences.getBoolean("statusService", false)
    }

    fun setStatusService(status: Boolean) {
        editor.putBoolean("statusService", status).commit()
    }

    fun isExportFail(): Boolean {
        return sharedPreferences.getBoolean("isExportFail", false)
    }

    fun setExportFail(status: Boolean) {
        editor.putBoolean("isExportFail", status).commit()
    }

    fun isFirstOpenApp(): Boolean {
        // The default is true, so a fresh install counts as a first open until
        // setFirstOpenApp(false) is stored.
        return sharedPreferences.getBoolean("isFirstOpenApp", true)
    }

    fun setFirstOpenApp(status: Boolean) {
        editor.putBoolean("isFirstOpenApp", status).apply()
    }

    fun isRate(): Boolean {
        return sharedPreferences.getBoolean("isRate", false)
    }

    fun setRate(boolean: Boolean) {
        editor.putBoolean("isRate", boolean).commit()
    }

    fun isFb(): Boolean {
        return sharedPreferences.getBoolean("isFb", false)
    }

    fun setFb(boolean: Boolean) {
        editor.putBoolean("isFb", boolean).commit()
    }
}
