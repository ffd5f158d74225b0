package ralretia.tech.cropvideo2.framework.presentation.export.export_done

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.StrictMode
import android.widget.Toast
import java.io.File
import java.util.Locale
import ralretia.tech.cropvideo2.R

/**
 * name is the visible label, idApp is the target package (empty means the chooser) and icon is a
 * drawable resource id; as a data class, equality compares all three, so the Facebook and Story
 * entries differ only by name and icon.
 */
data class ShareData(val name: String, val idApp: String, val icon: Int) {

    companion object {
        const val FACEBOOK_PAKAGE = "com.facebook.katana"
        const val INSTAGRAM_PAKAGE = "com.instagram.android"
        const val YOUTUBE_PAKAGE = "com.google.android.youtube"
        const val GMAIL_PACKAGE = "com.google.android.gm"
        const val TIKTOK_PAKAGE = "com.ss.android.ugc.trill"
        const val BLUETOOTH_PAKAGE = "com.android.bluetooth"
        const val VIBER_PAKAGE = "com.viber.voip"
        const val TELEGRAM_PAKAGE = "org.telegram.messenger"
        const val WHATSAPP_PAKAGE = "com.whatsapp"
        const val ZALO_PAKAGE = "com.zing.zalo"
        const val DROPBOX_PAKAGE = "com.dropbox.android"
        const val OUTLOOK_PAKAGE = "com.microsoft.office.outlook"
        const val DRIVE_PAKAGE = "com.google.android.apps.docs"
        const val SKYPE_PAKAGE = "com.skype.raider"

        const val TWITTER_PAKAGE = "com.twitter.android"

        const val NAME_FACEBOOK = "Facebook"
        /**
         * Both story labels are the same string, so a lookup by name alone cannot tell the
         * Facebook story entry from the Instagram one; pair it with idApp.
         */
        const val NAME_FACEBOOK_STORY = "Story"
        const val NAME_INSTAGRAM = "Instagram"
        const val NAME_INSTAGRAM_STORY = "Story"
        const val NAME_TIKTOK = "Tiktok"
        const val NAME_TWITTER = "Twitter"
        const val NAME_YOUTUBE = "Youtube"
        const val NAME_MORE = "More"


        /**
         * Order here is display order; the last entry's empty idApp is what makes shareVideo open
         * the chooser instead of a specific app.
         */
        val LIST_SHARE_DATA = listOf(
            ShareData(NAME_FACEBOOK, FACEBOOK_PAKAGE, R.drawable.ic_share_fb),
            ShareData(NAME_FACEBOOK_STORY, FACEBOOK_PAKAGE, R.drawable.ic_share_social_fb_story),
            ShareData(NAME_INSTAGRAM, INSTAGRAM_PAKAGE, R.drawable.ic_share_social_insta),
            ShareData(NAME_INSTAGRAM_STORY, INSTAGRAM_PAKAGE, R.drawable.ic_share_social_insta_story),
            ShareData(NAME_YOUTUBE, YOUTUBE_PAKAGE, R.drawable.ic_share_social_youtube),
            ShareData(NAME_TIKTOK, TIKTOK_PAKAGE, R.drawable.ic_share_social_tiktok),
            ShareData(NAME_TWITTER, TWITTER_PAKAGE, R.drawable.ic_share_twitter),
            ShareData(NAME_MORE, "", R.drawable.ic_share_social_more),
        )

        /**
         * Same targets and order as LIST_SHARE_DATA, only with the dialog's icon set, so index
         * positions line up between the two lists.
         */
        val LIST_SHARE_DATA_DIALOG = listOf(
            ShareData(NAME_FACEBOOK, FACEBOOK_PAKAGE, R.drawable.ic_s_social_fb),
            ShareData(NAME_FACEBOOK_STORY, FACEBOOK_PAKAGE, R.drawable.ic_s_social_fb_story),
            ShareData(NAME_INSTAGRAM, INSTAGRAM_PAKAGE, R.drawable.ic_s_social_insta),
            ShareData(NAME_INSTAGRAM_STORY, INSTAGRAM_PAKAGE, R.drawable.ic_s_social_insta_story),
            ShareData(NAME_YOUTUBE, YOUTUBE_PAKAGE, R.drawable.ic_s_social_youtube),
            ShareData(NAME_TIKTOK, TIKTOK_PAKAGE, R.drawable.ic_s_social_tiktok),
            ShareData(NAME_TWITTER, TWITTER_PAKAGE, R.drawable.ic_s_social_twitter),
            ShareData(NAME_MORE, "", R.drawable.ic_s_more),
        )

        /**
         * The single file is wrapped in a one-element list because ACTION_SEND_MULTIPLE reads
         * EXTRA_STREAM as an ArrayList of Uris.
         */
        fun shareVideo(context: Context, path: String, idApp: String) {
            val uris: MutableList<Uri?> = ArrayList()
            val intent = Intent()
            val file = File(path)
            uris.add(Uri.fromFile(file))
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris as ArrayList<out Parcelable?>)
            // An empty idApp opens a chooser over all video handlers; otherwise the intent is
            // pinned to that package.
            if (idApp.isEmpty()) {
                disableExposure()
                intent.type = "video/*"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                context.startActivity(Intent.createChooser(intent, "Share image"))
            } else {
                disableExposure()
                intent.type = "video/*"
                intent.setPackage(idApp)
                // When the pinned package has no matching activity, startActivity throws
                // ActivityNotFoundException, which becomes a toast naming the package.
                try {
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(context, "Please Install $idApp", Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * Sends one MP4 with ACTION_SEND and no package, so the user always picks the app; the Uri
         * is built by prefixing the scheme to filePath.
         */
        fun shareVideoMore(context: Context, filePath: String) {
            disableExposure()
            val share = Intent(Intent.ACTION_SEND)
            share.type = "video/mp4"
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///$filePath"))
            context.startActivity(Intent.createChooser(share, "share"))
        }

        fun shareVideoApplication(context: Context?, packageName: String?, file: String) {
            disableExposure()

            val videoIntent = Intent(Intent.ACTION_SEND)
            videoIntent.type = "video/mp4"
            videoIntent.putExtra(
                Intent.EXTRA_TEXT,
                ""
            )
            videoIntent.putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse("file:///$file")
            )
            // The intent is built before this check, but without a context there is no package
            // manager, so nothing is sent and no toast appears.
            if (context == null) return
            // Check if package name exists on device.
            val resInfo = context.packageManager.queryIntentActivities(videoIntent, 0)
            var isInstalled = false
            // Picks the first resolved activity whose lowercased package starts with packageName;
            // e.g. "com.facebook" matches "com.facebook.katana". packageName must be non-null
            // whenever any activity resolves, since it is dereferenced with !!.
            for (resolveInfo in resInfo) {
                isInstalled = resolveInfo.activityInfo.packageName.lowercase(Locale.getDefault())
                    .startsWith(packageName!!)
                if (isInstalled) {
                    videoIntent.setPackage(resolveInfo.activityInfo.packageName)
                    break
                }
            }
            if (isInstalled) {
                context.startActivity(videoIntent)
            } else {
                Toast.makeText(context, "Please Install $packageName", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Below API 24 nothing is needed. Otherwise the StrictMode method is looked up by name and
         * invoked statically through reflection. Any exception is printed and ignored, so sharing
         * still goes ahead.
         */
        private fun disableExposure() {
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                    m.invoke(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
