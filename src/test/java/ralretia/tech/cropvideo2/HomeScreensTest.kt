/*
 * Drives MainActivity under Robolectric from its start through the Home, Settings, Exit and
 * Incompatible flows, checking the navigation destination, back-stack arguments and the intents
 * the app starts. Each test gets an activity from AppRobot and then acts through the private
 * MainActivity extensions. tap waits for a view to attach, spaces taps more than a second apart
 * and idles the main looper; at waits for a destination; back pops the stack and waits for Home.
 * Storage answers are delivered to onRequestPermissionsResult by hand. mail consumes one started
 * intent per call. The app_pref shared preferences carry the export-failure flag into the app
 * before launch.
 */
package ralretia.tech.cropvideo2

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/** J2 Incompatible, J3 Home, J14 Settings, J17 Exit, each from MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    /**
     * The two storage permissions Home asks for; answerStorage compares the request to this set in
     * any order and grants both when the user agrees.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Wall-clock time of the last tap; starting at 0 lets the first tap go without waiting.
     */
    private var lastTap = 0L

    /** Clicks a view of the current screen; Home ignores a tap within 1 s (wall clock) of the last one. */
    private fun MainActivity.tap(id: Int) {
        // Waits until the view exists and is attached, so a click never lands on a screen still
        // being built; the resource entry name labels the wait.
        AppRobot.waitFor(resources.getResourceEntryName(id)) { findViewById<View>(id)?.isAttachedToWindow == true }
        // Sleeps whatever is left of 1100 ms since the last tap, 100 ms past Home's one-second
        // guard; a tap 300 ms after the last sleeps 800 ms, one after 2 s sleeps 0.
        Thread.sleep(maxOf(0L, 1100L - (System.currentTimeMillis() - lastTap)))
        findViewById<View>(id).performClick()
        lastTap = System.currentTimeMillis()
        // Runs the work the click posted, such as navigation or a permission request, before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.at(dest: Int) =
        AppRobot.waitFor(resources.getResourceEntryName(dest)) { AppRobot.destination(this) == dest }

    /**
     * Arguments of the current back-stack entry; the !! make the test fail at once when the screen
     * got none.
     */
    private fun MainActivity.args() = AppRobot.nav(this).currentBackStackEntry!!.arguments!!

    private fun MainActivity.back() {
        // Pops the nav controller directly, not through the back dispatcher, then waits until Home
        // is current again.
        AppRobot.nav(this).popBackStack()
        at(R.id.homeFragment)
    }

    private fun MainActivity.shows(text: String) = AppRobot.visibleTexts(window.decorView).contains(text)

    /** Answers the pending storage request as the user did. */
    private fun MainActivity.answerStorage(granted: Boolean) {
        // The last permission request Robolectric recorded for this activity, so this must follow
        // a tap that asked.
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(storage.toSet(), request.requestedPermissions.toSet())
        // Granting in the shadow application first makes later permission checks agree with the
        // answer given.
        if (granted) shadowOf(application).grantPermissions(*storage)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Hands the answer straight to the activity, one result per requested permission, all
        // granted or all denied.
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(storage.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.mail(): Intent {
        // Takes the next started activity off Robolectric's queue, so each call consumes one
        // intent and two mails in a row need two calls.
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // The data is a bare mailto: URI; recipients and text travel in extras, which each test
        // checks.
        assertEquals("mailto:", intent.dataString)
        return intent
    }

    private fun Dialog.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The same app_pref file the app reads; tests write it with commit so the value is on disk
     * before launch.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    @Test
    fun homeControlsOpenTheirScreens() {
        val a = AppRobot.startAtHome()

        a.tap(R.id.btnMerge)
        // Until the permission answer arrives the app stays on Home.
        assertEquals(R.id.homeFragment, AppRobot.destination(a))
        a.answerStorage(granted = true)
        a.at(R.id.selectVideoFragment)
        // Merge opens the picker for a new project: idProject -1, no videos counted yet, type MER.
        assertEquals(listOf(-1, 0, "MER"), a.args().let { listOf(it.getInt("idProject"), it.getInt("countVideo"), it.getString("TYPE")) })
        a.back()

        // Storage was granted above, so these pickers open without another request; each receives
        // its own TYPE.
        for ((button, type) in listOf(R.id.btnCut to "CUT", R.id.btnCanvas to "CANVAS", R.id.btnFilter to "FILTER", R.id.btnSpeed to "SPEED")) {
            a.tap(button)
            a.at(R.id.chooseVideoFragment)
            assertEquals(type, a.args().getString("TYPE"))
            a.back()
        }
        // Each button maps to its own destination; back returns to Home between them so the next
        // tap finds its view.
        for ((button, dest) in listOf(
            R.id.btnMyVideo to R.id.savedFragment, R.id.btnHomePremium to R.id.IAPFragment,
            R.id.btnHomeSetting to R.id.settingFragment, R.id.bgGoCross to R.id.listAppFragment
        )) {
            a.tap(button)
            a.at(dest)
            // Saved lists the (no) exported videos before the user leaves it
            if (dest == R.id.savedFragment) AppRobot.waitFor("saved list") { a.findViewById<RecyclerView>(R.id.rcvSave)?.adapter != null }
            a.back()
        }
    }

    @Test
    fun refusedStorageShowsMustGrantAndStaysHome() {
        val a = AppRobot.startAtHome()
        // Cut asks for storage as Merge does; refusing keeps the user on Home with a notice.
        a.tap(R.id.btnCut)
        a.answerStorage(granted = false)
        assertTrue(a.shows(a.getString(R.string.must_permission_grant)))
        assertEquals(R.id.homeFragment, AppRobot.destination(a))
    }

    @Test
    fun failedExportShowsErrorDialogOnceAndMailsIt() {
        // The flag stored before launch makes Home show the error dialog at start.
        prefs().edit().putBoolean("isExportFail", true).commit()
        val a = AppRobot.startAtHome()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The app clears the flag when it shows the dialog; the default true makes a removed key
        // fail too, so the flag must be stored as false.
        assertFalse(prefs().getBoolean("isExportFail", true))

        dialog.findViewById<EditText>(R.id.edtFeedbackError).setText("export stopped at 40%")
        // Confirming sends the typed text as the mail body and dismisses the dialog.
        dialog.click(R.id.tvConfirmError)
        val mail = a.mail()
        assertArrayEquals(arrayOf("feedback@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("export stopped at 40%", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(dialog.isShowing)

        // A round trip through Settings returns to Home, which must not bring the dialog back.
        a.tap(R.id.btnHomeSetting)
        a.at(R.id.settingFragment)
        a.back()
        // Counts every dialog shown during the test that has the feedback field, so exactly one
        // means it appeared only once.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.edtFeedbackError) != null })
    }

    @Test
    fun settingsPolicyMailsAndStore() {
        val a = AppRobot.startAtHome()
        a.tap(R.id.btnHomeSetting)
        a.at(R.id.settingFragment)

        // Privacy opens the policy screen, whose own back button returns to Settings.
        a.tap(R.id.clPrivacy)
        a.at(R.id.policyFragment)
        assertTrue(a.shows(a.getString(R.string.start_policy_text)))
        a.tap(R.id.btnBackPolicy)
        a.at(R.id.settingFragment)

        // Feedback and Request mail the same recipient and differ only in subject.
        a.tap(R.id.clFeedBack)
        a.mail().let {
            assertArrayEquals(arrayOf("feedback@crop.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertEquals("Bug report & feedback Kiwi Crop - 2.0.5", it.getStringExtra(Intent.EXTRA_SUBJECT))
        }
        a.tap(R.id.clRequest)
        a.mail().let {
            assertArrayEquals(arrayOf("feedback@crop.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertEquals("Request a new feature Kiwi Crop - 2.0.5", it.getStringExtra(Intent.EXTRA_SUBJECT))
        }
        // Check opens the store listing for this package through a market: URI.
        a.tap(R.id.clCheck)
        shadowOf(a).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("market://details?id=ralretia.tech.cropvideo2", it.dataString)
        }

        a.tap(R.id.btnBack)
        a.at(R.id.homeFragment)
    }

    @Test
    fun backAsksThenQuitEndsTheApp() {
        val a = AppRobot.startAtHome()
        // A back press on Home asks before quitting; Cancel keeps the activity alive on Home.
        a.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().click(R.id.tvCancelQuit)
        assertEquals(R.id.homeFragment, AppRobot.destination(a))
        assertFalse(a.isFinishing)

        a.onBackPressedDispatcher.onBackPressed()
        // Quit goes through the Exit screen, and the activity finishes only afterwards, hence the
        // wait.
        ShadowDialog.getLatestDialog().click(R.id.tvQuit)
        a.at(R.id.exitFragment)
        AppRobot.waitFor("finish") { a.isFinishing }
    }

    @Test
    fun incompatibleDeviceMailsFeedbackAndEnds() {
        // The model set here sends the start to the Incompatible screen instead of Home.
        ShadowBuild.setModel("SM-A105G")
        // launch is used instead of startAtHome because this start never reaches Home.
        val a = AppRobot.launch().get()
        a.at(R.id.incompatibleFragment)
        a.findViewById<EditText>(R.id.edtFeedbackError).setText("crops come out black")
        // Confirming with text mails it and finishes the activity.
        a.tap(R.id.tvConfirmError)
        a.mail().let {
            assertArrayEquals(arrayOf("feedback@app.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertEquals("crops come out black", it.getStringExtra(Intent.EXTRA_TEXT))
        }
        assertTrue(a.isFinishing)
    }

    @Test
    fun incompatibleEmptyFeedbackAsksForTextAndCloseEnds() {
        ShadowBuild.setModel("SM-A105G")
        val a = AppRobot.launch().get()
        a.at(R.id.incompatibleFragment)
        // With an empty field, confirm only shows a notice: no mail is started and the activity
        // stays.
        a.tap(R.id.tvConfirmError)
        assertTrue(a.shows(a.getString(R.string.you_must_enter_error)))
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(a.isFinishing)

        // Close ends the app without sending anything.
        a.tap(R.id.ivClose)
        assertTrue(a.isFinishing)
    }
}
