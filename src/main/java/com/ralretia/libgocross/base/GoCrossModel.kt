/*
 * Loads a catalogue of promoted apps and the screenshots for each one. A list request builds
 * AppObj rows, and each row starts its own detail request that builds AppDetailObj rows. Both
 * kinds of row are written to AppDatabase, and getAppCache reads them back and posts them to
 * listAppObj. Every posted app list or detail comes from the database, so a failed request still
 * shows what was stored before. arrAppN and arrAppDetailN are shared buffers: the list callback
 * clears them and the callbacks then fill them. Screenshots are unzipped once into private
 * storage, and the sorted image paths are posted to listScreenShort.
 */
package com.ralretia.libgocross.base

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ralretia.libgocross.database.AppDatabase
import com.ralretia.libgocross.model.AppDetailObj
import com.ralretia.libgocross.model.AppObj
import com.ralretia.libgocross.retrofit.FieldObj
import com.ralretia.libgocross.retrofit.ListAppService
import com.ralretia.libgocross.retrofit.ResponseCategory
import com.ralretia.libgocross.retrofit.ResponseModule
import com.ralretia.libgocross.utils.GoCrossUtil
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.FileHeader
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * appDatabase may be null; every DAO call then goes through ?. and is skipped, and getAppCache
 * posts null.
 */
class GoCrossModel(application: Application, val appDatabase: AppDatabase? = null) :
    AndroidViewModel(application) {

    /**
     * Server field names are lowercased and trimmed before they are matched against these, so a
     * field named " VideoN " selects PARAM_VIDEO.
     */
    private var PARAM_APP_NAME = "appnamen"
    private var PARAM_APP_ID = "appidn"
    private var PARAM_APP_ICON = ""
    private var PARAM_PRIORITY = "priority"
    private var PARAM_VIDEO = "videon"
    private var PARAM_VIDEO_THUMB = "videothumbn"
    private var PARAM_BANNER = "bannerapp"
    private var PARAM_SHORT_DES = "shortdesn"
    private var PARAM_LONG_DES = "longdesn"
    private var PARAM_RATING = "ratingn"
    private var PARAM_INSTALL = "installn"
    private var PARAM_USERS = "usersn"
    private var PARAM_COUNTRY_CODE = "countrycoden"
    private var PARAM_TAG_STATUS = "tagappn"
    private var PARAM_LINK_SCREEN_SHORT = "screenshotn"
    private var PARAM_RATIO = "ration"
    private var PARAM_CTA = "ctan"
    private var PARAM_BG_CTA = "backgroundctan"
    private var PARAM_TEXT_CTA = "textctan"
    private var PARAM_DYNAMIC_LINK1 = "dynamiclink1n"
    private var PARAM_DYNAMIC_LINK2 = "dynamiclink2n"
    /**
     * Both literal URLs end in "/", as Retrofit requires for a base URL, and both pass through
     * GoCrossUtil.routed with the application before use.
     */
    private val BASE_URL = GoCrossUtil.routed(application, "http://203.0.113.10/api/v2/public/")
    private val BASE_URL_DETAIL = GoCrossUtil.routed(application, "http://203.0.113.10/api/v2/public/modules/")
    private val HTTP_URL = "https://"
    var whatNewObj: AppObj? = null
    /**
     * Shared by every detail client, and getDetailApp sets it to BODY level before each use; the
     * list client built by retrofit does not use it.
     */
    private val interceptor = HttpLoggingInterceptor()
    /**
     * The mutable holders stay private and observers get the read-only LiveData views below; every
     * update uses postValue, so it can come from any thread.
     */
    private val _listAppObj = MutableLiveData<ArrayList<AppObj>>()
    private val _listDetailAppObj = MutableLiveData<AppDetailObj>()
    private val _listScreenShort = MutableLiveData<ArrayList<String>>()
    val listAppObj: LiveData<ArrayList<AppObj>> get() = _listAppObj
    val listDetailAppObj: LiveData<AppDetailObj> get() = _listDetailAppObj
    val listScreenShort: LiveData<ArrayList<String>> get() = _listScreenShort


    /**
     * Built on first use and reused for list requests; detail requests build their own Retrofit
     * because their base URL contains the app id.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * Filled by the list callback and then written to the app table as a whole.
     */
    val arrAppN = arrayListOf<AppObj>()
    /**
     * Collects details across all per-app detail responses of one list round, and each detail
     * response rewrites the whole detail table from it.
     */
    var arrAppDetailN = arrayListOf<AppDetailObj>()

    /**
     * Fetches one app's detail from a base URL that ends in its server id, so id 42 gives
     * ".../modules/42/". Each returned entry becomes an AppDetailObj appended to arrAppDetailN.
     * The list callback calls this once per app, so several requests can be in flight at once.
     * Each one that completes replaces the detail table with everything gathered so far and then
     * reposts the cached list.
     */
    fun getDetailApp(app: AppObj) {
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        val service =
            Retrofit.Builder().baseUrl("$BASE_URL_DETAIL${app.id}/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(ListAppService::class.java)
        service.getAppByCate().enqueue(object : Callback<ResponseCategory?> {
            override fun onResponse(
                call: Call<ResponseCategory?>,
                response: Response<ResponseCategory?>
            ) {
                Log.e("TAG", "onResponsesdf:  ${Gson().toJson(response.body()?.data?.data)}")
                // A missing body or data list skips parsing, leaves the stored details as they are
                // and just reposts the cache. An HTTP error falls into this case, because
                // Retrofit's body() is null then.
                val list = response.body()?.data?.data ?: return getAppCache()
                Log.e("TAG", "onResponse: ${Gson().toJson(list)}")
                // Each entry yields at most one AppDetailObj. The locals are reset for every
                // entry, so values from one entry never carry into the next, and fields that never
                // appear stay empty strings.
                for (i in 0 until list.size) {
                var appName = ""
                var appId = app.appId
                var countryCode = ""
                var videoUrl = ""
                var videoThumbUrl = ""
                var bannerUrl = ""
                var shortDes = ""
                var longDes = ""
                var rating = ""
                var install = ""
                var users = ""
                var screenShortUrl = ""
                var ratio = ""
                    // Entries without an online record are skipped entirely, and only the first
                    // record's custom fields are read.
                    if (list[i].listAppOnline.size > 0) {
                        val appOnl: ArrayList<FieldObj> =
                            list[i].listAppOnline[0].custom_fields
                        // The country code comes only from the entry's own first custom field, and
                        // only when that field is named countrycoden or countrycoden2; otherwise
                        // it stays empty.
                        if (list[i].custom_fields.size > 0) {
                            if (list[i].custom_fields[0].name.lowercase(Locale.getDefault())
                                    .trim() == PARAM_COUNTRY_CODE || list[i].custom_fields[0].name.lowercase(Locale.getDefault())
                                    .trim() == "countrycoden2"
                            ) {
                                Log.e(
                                    "TAG",
                                    "onResponse countryCode0: ${list[i].custom_fields[0].name} ${list[i].custom_fields[0].custom_field_value}"
                                )
                                Log.e("TAG", "onResponse countryCode1: $countryCode")
                                countryCode = list[i].custom_fields[0].custom_field_value
                            } else {
                                Log.e(
                                    "TAG",
                                    "onResponse countryCode2: ${list[i].custom_fields[0].name} ${list[i].custom_fields[0].custom_field_value}"
                                )
                                Log.e(
                                    "TAG",
                                    "onResponse countryCode3: ${list[i].custom_fields[0].name} $PARAM_COUNTRY_CODE"
                                )
                                Log.e("TAG", "onResponse countryCode4: $countryCode")
                            }
                        }
                        val appIcon = if (!list[i].icon.isNullOrEmpty()) {
                            "$HTTP_URL${list[i].icon}"
                        } else {
                            app.appIcon
                        }
                        // Fields with a null name are ignored. The others are matched after
                        // lowercasing with the default locale and trimming, and a repeated name
                        // keeps its last value.
                        for (fields in appOnl) {
                            if (fields.name != null) {
                                Log.d("dsk", "name: ${fields.name.lowercase(Locale.getDefault()).trim()}")
                                when (fields.name.lowercase(Locale.getDefault()).trim()) {
                                    // The screenshot link is trimmed and gets the https prefix,
                                    // but unlike the video and banner links its spaces are left as
                                    // they are.
                                    PARAM_LINK_SCREEN_SHORT -> {
                                        screenShortUrl = "$HTTP_URL${fields.custom_field_value.trim()}"
                                    }

                                    PARAM_APP_NAME -> {
                                        appName = fields.custom_field_value.trim()
                                    }

                                    PARAM_VIDEO -> {
                                        videoUrl =
                                            "$HTTP_URL${fields.custom_field_value.trim().replace(" ", "%20")}"
                                    }
                                    PARAM_VIDEO_THUMB -> {
                                        videoThumbUrl =
                                            "$HTTP_URL${fields.custom_field_value.trim().replace(" ", "%20")}"
                                    }

                                    PARAM_BANNER -> {
                                        bannerUrl =
                                            "$HTTP_URL${fields.custom_field_value.trim().replace(" ", "%20")}"
                                        Log.d("dsk1", "banner: $bannerUrl")
                                    }

                                    // Text fields are stored untrimmed, unlike the link fields.
                                    PARAM_SHORT_DES -> {
                                        shortDes = fields.custom_field_value
                                        Log.d("dsk1", "onResponse: ${fields.custom_field_value}")
                                    }

                                    PARAM_LINK_SCREEN_SHORT -> {
                                        screenShortUrl = fields.custom_field_value
                                    }

                                    PARAM_LONG_DES -> {
                                        longDes = fields.custom_field_value

                                    }

                                    PARAM_RATING -> {
                                        rating = fields.custom_field_value

                                    }

                                    PARAM_INSTALL -> {
                                        install = fields.custom_field_value

                                    }

                                    PARAM_USERS -> {
                                        users = fields.custom_field_value

                                    }

                                    PARAM_RATIO -> {
                                        ratio = fields.custom_field_value
                                    }

                                    // This field is recognised but ignored, so it never reaches
                                    // the logging branch below.
                                    PARAM_TEXT_CTA -> {

                                    }

                                    else -> {
                                        Log.e("TAG", "onResponse Detail : ${fields.name}")
                                        Log.e(
                                            "TAG",
                                            "onResponse Detail : ${fields.custom_field_value}"
                                        )
                                    }
                                }
                            }
                        }
                        Log.e("TAG", "onResponse: $countryCode")
                        // Identity comes from the AppObj that started the request, not from the
                        // response: its id, appId, icon and both dynamic links are copied in. The
                        // tag, priority and CTA fields are left empty.
                        val appDetailObj = AppDetailObj(
                            id = app.id,
                            subTitle = "",
                            appName = appName,
                            appId = appId,
                            appIcon = app.appIcon,
                            tagStatus = "",
                            priority = "",
                            screenShort = screenShortUrl,
                            videoThumbnail = videoThumbUrl,
                            video = videoUrl,
                            banner = bannerUrl,
                            shortDes = shortDes,
                            longDes = longDes,
                            rating = rating,
                            install = install,
                            users = users,
                            countryCode = countryCode,
                            ratio = ratio,
                            cta = "",
                            bCta = "", dynamicLink1 = app.dynamicLink1, dynamicLink2 = app.dynamicLink2
                        )
                        Log.e("TAG", "onResponse Detail 2: ${Gson().toJson(appDetailObj)}")
                        arrAppDetailN.add(appDetailObj)
                    }
                }
                // Delete-then-insert replaces the detail table with the accumulated arrAppDetailN.
                // After the last response of a round, the table holds the details of every app
                // that answered.
                appDatabase?.appDao()?.deleteAllDetailApp()
                appDatabase?.appDao()?.insertListDetailApp(arrAppDetailN)
                getAppCache()
            }

            // A network failure stores nothing and only reposts what the database already holds.
            override fun onFailure(call: Call<ResponseCategory?>, t: Throwable) {
                Log.d("dsk3", "onFailure: ")
                getAppCache()
            }
        })
    }

    /**
     * Requests the app list, rebuilds arrAppN from it and starts one detail request per app. The
     * app table is replaced only when the response is successful and parsing threw nothing. In
     * every case the cached list is posted afterwards, so observers get data even without a
     * network.
     */
    fun getListAppFromServerNew() {
        val service = retrofit.create(ListAppService::class.java)
        service.getListAppNew().enqueue(object : Callback<ResponseModule?> {
            override fun onResponse(
                call: Call<ResponseModule?>,
                response: Response<ResponseModule?>
            ) {
                // Clearing both buffers here starts a new round, and this round's detail responses
                // then append to the emptied detail buffer.
                arrAppN.clear()
                arrAppDetailN.clear()
                try {
                    val data = response.body()?.data?.data
                    if (data != null) {
                        for (i in 0 until data.size) {
                            // A missing name or icon becomes an empty string, and a missing
                            // priority becomes 0.
                            val name = if (data[i].name.isNullOrEmpty()) "" else data[i].name
                            val appIcon = if (!data[i].icon.isNullOrEmpty()) "$HTTP_URL${data[i].icon}" else ""
                            val priority = data[i].priority ?: 0
                            var tagStatus = ""
                            var appId = ""
                            var cta = ""
                            var bcta = ""
                            var tag1 = ""
                            var tag2 = ""
                            // Only the fields named in the when are kept; if a field name repeats,
                            // its last value wins because each match overwrites the local.
                            if (data[i].custom_fields.size > 0) {
                                for (j in 0 until data[i].custom_fields.size) {
                                    data[i].run {
                                        if (data[i].custom_fields[j].name != null) {
                                            when (data[i].custom_fields[j].name.lowercase(Locale.getDefault()).trim()) {
                                                PARAM_APP_ID -> {
                                                    val a = data[i].custom_fields[j]
                                                    appId = a.custom_field_value
                                                }

                                                PARAM_CTA -> {
                                                    val a = data[i].custom_fields[j]
                                                    cta = a.custom_field_value
                                                }

                                                PARAM_BG_CTA -> {
                                                    val a = data[i].custom_fields[j]
                                                    bcta = a.custom_field_value
                                                }

                                                PARAM_TAG_STATUS -> {
                                                    val a = data[i].custom_fields[j]
                                                    tagStatus = a.custom_field_value
                                                }

                                                PARAM_DYNAMIC_LINK1 -> {
                                                    val a = data[i].custom_fields[j]
                                                    tag1 = a.custom_field_value
                                                }

                                                PARAM_DYNAMIC_LINK2 -> {
                                                    val a = data[i].custom_fields[j]
                                                    tag2 = a.custom_field_value
                                                }

                                                else -> {
                                                    Log.e("TAG", "onResponse:fail ${data[i].custom_fields[j].name}", )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The arguments are positional and must follow AppObj's constructor
                            // order; the list response gives no value for the empty-string slots.
                            val appObj = AppObj(
                                data[i].id.toLong(),
                                name,
                                priority,
                                appId,
                                cta,
                                appIcon,
                                tagStatus,
                                "",
                                "",
                                bcta,
                                "",
                                tag1,
                                tag2
                            )
                            arrAppN.add(appObj)
                            Log.e("TAG", "onResponseonResponse: \$$appId")
                            // Each app gets its own detail request, issued while the rest of the
                            // list is still being parsed.
                            getDetailApp(appObj)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during parsing ends the round here: the app table is left
                    // untouched and the cache is posted. Detail requests already issued still
                    // complete and write their details.
                    Log.d("dsk3", "Exception: ${e.message}")
                    return getAppCache()
                }

                // An unsuccessful response has a null body, so data was null above and nothing was
                // added; this check keeps that case from wiping the app table.
                if (response.isSuccessful) {
                    appDatabase?.appDao()?.deleteAllApp()
                    appDatabase?.appDao()?.insertListApp(arrAppN)
                }
                getAppCache()
            }

            override fun onFailure(call: Call<ResponseModule?>, t: Throwable) {
                getAppCache()
            }
        })
    }

    /**
     * Reads every stored app, drops the host app, and fills each remaining app's banner and short
     * description from its stored detail before posting the list. Without a database the value
     * posted is null, and an empty table is posted unchanged.
     */
    fun getAppCache() {
        var listAppFromCache = appDatabase?.appDao()?.getAllApp() as MutableList<AppObj>?
        Log.e(
            "TAG",
            "getAppCache: ${Gson().toJson(listAppFromCache)}",
        )
        if (listAppFromCache?.isNotEmpty() == true) {
            // Leave the host app out of the list
            var p = -1
            // The scan keeps the last index whose appId matches DialogGoCross.gcorssAppId, so at
            // most one matching row is removed.
            for (i in 0 until listAppFromCache.size) {
                if (listAppFromCache[i].appId == DialogGoCross.gcorssAppId) {
                    p = i
                }
            }
            if (p >= 0) {
                listAppFromCache.removeAt(p)
            }
            for (i in listAppFromCache.indices) {
                // The detail is looked up by appId and the device language code, such as "fr",
                // with "en" as the fallback. Apps with neither keep the banner and short
                // description they were stored with.
                var appDetail =
                    appDatabase?.appDao()?.getAllDetailApp(listAppFromCache[i].appId, Locale.getDefault().language)
                if (appDetail == null) {
                    appDetail = appDatabase?.appDao()?.getAllDetailApp(listAppFromCache[i].appId, "en")
                    Log.e(
                        "TAG",
                        "getAppCache1:$appDetail ",
                    )
                }
                if (appDetail != null) {
                    Log.e(
                        "TAG",
                        "getAppCache2:$appDetail ",
                    )
                    listAppFromCache[i].banner = appDetail.banner
                    listAppFromCache[i].shortDes = appDetail.shortDes
                }
            }
            Log.e(
                "TAG",
                "getAppCache: ${Gson().toJson(listAppFromCache)}",
            )
        }

        // postValue lets this run from a network callback as well as from the main thread.
        _listAppObj.postValue(listAppFromCache as ArrayList<AppObj>?)
    }

    /**
     * Posts the stored detail for one appId, preferring the device language and falling back to
     * "en". It posts null when neither exists or there is no database. Only the database is read,
     * so this shows details saved by an earlier detail round.
     */
    fun getDetailApp(appId: String) {
        var appDetail =
            appDatabase?.appDao()?.getAllDetailApp(appId, Locale.getDefault().language)
        if (appDetail == null) {
            appDetail = appDatabase?.appDao()?.getAllDetailApp(appId, "en")
        }
        Log.e(
                "TAG",
                "getDetailApp appId: $appId" ,
            )
        Log.e(
                "TAG",
                "getDetailApp: ${Gson().toJson(appDetail)}" ,
            )
        Log.e(
            "TAG",
            "getDetailApp: ${Locale.getDefault().language}" ,
        )

        _listDetailAppObj.postValue(appDetail)

    }

    /**
     * Takes the folder name from the second half of the link. If that folder already exists in
     * private storage it is listed; otherwise "<name>.zip" from the same directory is unzipped.
     * Both paths end in getListFile posting the images, and the work runs on Dispatchers.Default
     * in a scope of its own.
     */
    fun getScreenShort(context: Context, linkScreenShort: String) {
        CoroutineScope(Dispatchers.Default).launch {
            val screenShort = linkScreenShort.getPathScreenShort()
            val path = getInternalPackage(context)
            val fileUnZip = File("$path/$screenShort")
            if (fileUnZip.exists()) {
                getListFile(fileUnZip.path)
            } else {
                val fileRead = "$path/$screenShort.zip"
                // The name comes from the link and may contain ".." or separators, so the zip path
                // is resolved and must stay inside the private directory before anything is read.
                if (!isInsideFolder(File(path), File(fileRead))) {
                    Log.e("TAG", "getScreenShort: invalid path $fileRead")
                    return@launch
                }
                val fileExtract = fileUnZip.path
                unZipFile(fileRead, fileExtract)
            }
        }
    }

    /**
     * Lists only the folder's direct children and keeps files ending in .png or .jpg in any letter
     * case; other files and subfolders are skipped. Nothing is posted when the folder is missing
     * or cannot be listed.
     */
    internal suspend fun getListFile(folderName: String) {
        val folder = File(folderName)
        if (folder.exists()) {
            val listFile = folder.listFiles()
            val listLink = arrayListOf<String>()
            if (listFile != null) {
                for (file in listFile) {
                    if (file.path.lowercase(Locale.getDefault()).endsWith(".png") || file.path.lowercase(Locale.getDefault())
                            .endsWith(".jpg")
                    ) {
                        listLink.add(file.path)
                        Log.e(
                            "TAG",
                            "   listLink.add:${file.path} ",
                        )
                    } else {
                        Log.e("TAG", "getListFile:${file.path} ")
                    }
                }
                Log.e(
                    "TAG",
                    "   listLink.add: aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa ",
                )
                withContext(Dispatchers.Main) {
                    Log.e("TAG", "agetListFile:$listLink ")
                    // The sort is plain string order on full paths, so files numbered 1, 2 and 10
                    // come out as 1, 10, 2.
                    listLink.sort()
                    Log.e("TAG", "agetListFile sort:$listLink ")
                    _listScreenShort.postValue(listLink)
                }
            } else {
                Log.e(
                    "TAG",
                    "getListFile: $listFile",
                )
            }

        } else {
            Log.e(
                "TAG",
                "getListFile: folder exists null",
            )
        }
    }



    /**
     * Extracts only when the target folder does not exist yet, and lists the folder in both cases.
     * The folder is created before the zip is opened, so after a ZipException the empty folder
     * remains and later calls list it instead of extracting again. Only ZipException is caught
     * here.
     */
    internal suspend fun unZipFile(fileRead: String, fileExTract: String) {
        Log.e("TAG", "unZipFile: $fileExTract")
        try {
            val folderExtract = File(fileExTract)
            if (!folderExtract.exists()) {
                folderExtract.mkdirs()
                val zipFile = ZipFile(fileRead)
                val headers = zipFile.fileHeaders
                if (headers != null) {
                    // Every entry name is checked before extractAll writes anything. A single
                    // entry that resolves outside the folder, such as "../x.png", stops the whole
                    // extraction.
                    for (header in headers) {
                        val entryName = (header as FileHeader).fileName
                        if (!isInsideFolder(folderExtract, File(folderExtract, entryName))) {
                            throw ZipException("Entry outside target folder: $entryName")
                        }
                    }
                }
                zipFile.extractAll(fileExTract)
            }
            getListFile(fileExTract)
        } catch (e: ZipException) {
            e.printStackTrace()
            Log.e("TAG", "ZipException: ${e.message}")
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Adding the separator
     * keeps "/a/res2" from counting as inside "/a/res".
     */
    private fun isInsideFolder(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Returns the app-private directory that getDir creates for "resourceDir". Screenshot zips and
     * their extracted folders both sit directly under it.
     */
    internal fun getInternalPackage(applicationContext: Context): String {
        val contextWrapper = ContextWrapper(applicationContext)
        val directory = contextWrapper.getDir("resourceDir", Context.MODE_PRIVATE)
        return directory.path
    }

    /**
     * Keeps the last length/2 characters, rounded down. For length 7 the start is 7 - 3 = 4, so
     * "abcdefg" gives "efg", and an empty string gives "".
     */
    internal fun String.getPathScreenShort(): String {
        return substring(
            startIndex = this.length - this.length / 2
            , endIndex = this.length
        )
    }


}
