/*
 * Supplies Room type converters that flatten lists into single strings and back. Float and string
 * lists become semicolon-joined text, and RGB filter lists become JSON through Gson.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.TypeConverter
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import java.lang.reflect.Type

class Converters {
    @TypeConverter
    fun fromArrayListOfFloats(list: List<Float>?): String {
        return (list?.joinToString(";") { it.toString() }).orEmpty()
    }

    @TypeConverter
    fun toArrayListOfFloats(string: String?): List<Float> {
        // Pieces that fail to parse as floats are dropped, so an empty or null string gives an
        // empty list.
        return ArrayList(string?.split(";")?.mapNotNull { it.toFloatOrNull() }.orEmpty())
    }

    @TypeConverter
    fun fromArrayListOfStrings(list: List<String>?): String {
        return (list?.joinToString(";") { it.toString() }).orEmpty()
    }

    @TypeConverter
    fun toArrayListOfStrings(string: String?): List<String> {
        // The empty check stops an empty string from becoming a list holding one empty string.
        return ArrayList(string?.takeIf { it.isNotEmpty() }?.split(";")?.map { it.toString() }.orEmpty())
    }

    @TypeConverter
    fun fromRgbFilter(list: List<RgbFilterEntity>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toRgbFilter(string: String?): List<RgbFilterEntity>? {
        // The anonymous TypeToken subclass keeps the list element type, which Gson needs to build
        // RgbFilterEntity objects.
        val type: Type = object : TypeToken<List<RgbFilterEntity>?>() {}.type
        return Gson().fromJson<List<RgbFilterEntity>>(string, type)
    }
}
