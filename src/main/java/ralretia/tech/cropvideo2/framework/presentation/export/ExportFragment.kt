/*
 * Runs the export screen: it starts a background export service for the chosen project, then
 * mirrors that service's progress, delivered as EventBus events, on a 0–100 seek bar. init does
 * the setup and also loads the project to show its name and an estimated output size. A success or
 * failure event sets one of two flags, posts a notification under id 111 and, once the fragment is
 * resumed, moves to the done screen or back to home. While neither flag is set, the back button
 * offers a quit dialog that stops the service.
 */
package ralretia.tech.cropvideo2.framework.presentation.export

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.fragment_export.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ralretia.tech.cropvideo2.MainActivity
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.framework.presentation.export.export_service.ExportService
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.PrefUtil
import ralretia.tech.cropvideo2.util.SizeVideoUtil

class ExportFragment(private val prefUtil: PrefUtil) : BaseFragment(R.layout.fragment_export) {
    private val args: ExportFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read only on first use, after the fragment has been
     * given them.
     */
    val idProject by lazy { args.idProject }
    private val exportQuality by lazy { args.exportQuality }
    private val type by lazy { args.type }
    var dialogQuit: Dialog? = null
    /**
     * isFail and isSuccess are set only in onExportEvent; while both are false, back shows the
     * quit dialog.
     */
    var isFail = false
    var isSuccess = false
    /**
     * Keeps one decimal for the size label, e.g. 12.36 becomes "12.4".
     */
    val df = DecimalFormat("0.0")
    override fun init(view: View) {
        logEvent("Render_Show")
        // Tied to this fragment's lifecycle and left enabled after the export ends, so back is
        // consumed and does nothing once a flag is set.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            onBackPressed()
        }
        requireView().seekbar.max = 100
        requireView().seekbar.progress = 0
        // The service is started only when the stored status is false; stopExport first clears any
        // leftover service and notification, and the project id is saved before the start.
        if (!prefUtil.getStatusService()) {
            stopExport()
            prefUtil.setIdProject(idProject)
            val intent = Intent(activity, ExportService::class.java)
            intent.putExtra("idProject", idProject)
            intent.putExtra("exportQuality", exportQuality)
            intent.putExtra("type", type)
            activity?.startService(intent)
        }
        // A null result leaves the labels as the layout defines them.
        actionProjectViewModel.getProjectByIdFull(idProject) {
            it?.let { projectFull -> updateUI(projectFull) }
        }
        val viewNative =
            LayoutInflater.from(context).inflate(R.layout.layout_ads_native_custom_export, null)
        showAdsNative("Export", requireView().layoutAd, viewNative)
    }

    private fun updateUI(project: ProjectFull) {
        // The project can arrive after the screen is gone (a short export already moved on).
        if (isSafe() && requireView().tvNameContent != null) {
            //project name
            requireView().tvNameContent.text = project.project.name
            // Size estimate for the chosen quality from SizeVideoUtil, shown with an "MB" suffix.
            requireView().tvSizeContent.text =
                df.format(SizeVideoUtil.sizeVideoExport(project, exportQuality)) + "MB"
        }
    }

    /**
     * Cancels id 111, the same id both result notifications use, so calling this after a notify
     * would remove that notification.
     */
    private fun stopExport() {
        activity?.stopService(Intent(activity, ExportService::class.java))
        context?.let {
            with(NotificationManagerCompat.from(it)) {
                cancel(111)
            }
        }
    }

    override fun subscribeObserver(view: View) {}

    private fun onBackPressed() {
        logEvent("Render_Back_Tap")
        if (!isSuccess && !isFail) {
            // Kept so navShare can dismiss it if the export finishes while it is open. Confirm
            // stops the service, then goes to home when the entry type is "NavFromSplash",
            // otherwise pops one screen. Cancel does nothing.
            dialogQuit = context?.let { context ->
                DialogUtils.showDialogQuit(context, {
                    stopExport()
                    if (type == "NavFromSplash") safeNav(
                        R.id.exportFragment, R.id.action_exportFragment_to_homeFragment
                    )
                    else findNavController().popBackStack()
                }, {})
            }
        }
    }


    /**
     * MAIN mode delivers on the UI thread, so views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExportEvent(event: ExportEvent) {
        // Scales progress to percent: 37 of 200 gives 0.185 × 100, truncated to 18. The -2/-2
        // success event gives 100 before navigating.
        requireView().seekbar?.progress = ((event.progress.toFloat() / event.totalProgress) * 100).toInt()
        // Success is signalled by progress and total both being -2. Failure is signalled by
        // progress -1 alone.
        if (event.totalProgress == event.progress && event.progress == -2) {
            isSuccess = true
            Log.d("JJJJJJJ", "onExportEventqqq: ")
            navShare()
            logParams("Render_Param") {
                param("Check", "Xuất video thành công")
            }
        } else if (event.progress == -1) {
            isFail = true
            // Stored in prefs as well as in the isFail field.
            prefUtil.setExportFail(true)
            Log.d("APPDEUG", "onExportEvent: "+prefUtil.isExportFail())
            popHome()
            logParams("Render_Param") {
                param("Check", "Xuất video không thành công")
            }
        }
    }


    private fun popHome() {
        // stopExport must run before the notify, or its cancel of id 111 would remove the new
        // failure notification.
        stopExport()
        createFailNotification()
        // A newly added observer is brought up to the current state, so ON_RESUME arrives at once
        // if the fragment is resumed. Otherwise navigation waits until the user returns. Removing
        // itself first keeps it to a single navigation.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    lifecycle.removeObserver(this)
                    // Pops back to homeFragment and keeps home itself on the stack.
                    findNavController().popBackStack(R.id.homeFragment, false)
                }
            }
        })
    }

    private fun navShare() {
        // Stops the service without cancelling id 111, so the success notification posted next
        // stays visible.
        activity?.stopService(Intent(activity, ExportService::class.java))
        createSuccessNotification()
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    lifecycle.removeObserver(this)
                    // Closes a quit dialog that may still be showing over the screen being left.
                    dialogQuit?.dismiss()
                    Log.d("JJJJJJJ", "removeObserver: ")
                    safeNav(
                        R.id.exportFragment,
                        ExportFragmentDirections.actionExportFragmentToExportDoneFragment(
                            idProject
                        )
                    )
                }
            }
        })
    }

    private fun createFailNotification() {
        // Tapping opens MainActivity. Both builders use request code 164, flags 0 and an equal
        // intent, so they get the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context, 164, Intent(context, MainActivity::class.java), 0
        )

        // Create notification channel
        createNotificationChannel()

        // Without a context, mBuilder is null and nothing is posted.
        val mBuilder = context?.let {
            NotificationCompat.Builder(it, "ExportVideoService")
                .setContentText("Edit video fail").setContentTitle("Exporting...")
                .setSmallIcon(R.drawable.ic_merge).setContentIntent(pendingIntent)
                .setAutoCancel(true)
        }

        context?.let {
            with(NotificationManagerCompat.from(it)) {
                mBuilder?.build()?.let { it1 -> notify(111, it1) }
            }
        }
    }

    private fun createSuccessNotification() {
        val pendingIntent = PendingIntent.getActivity(
            context, 164, Intent(context, MainActivity::class.java), 0
        )

        // Create notification channel
        createNotificationChannel()

        val mBuilder = context?.let {
            NotificationCompat.Builder(it, "ExportVideoService")
                .setContentText("Edit video complete").setContentTitle("Exporting...")
                .setSmallIcon(R.drawable.ic_merge).setContentIntent(pendingIntent)
                .setAutoCancel(true)
        }

        context?.let {
            with(NotificationManagerCompat.from(it)) {
                mBuilder?.build()?.let { it1 -> notify(111, it1) }
            }
        }
    }

    /**
     * On Android 8.0+ a notification is not shown unless its channel exists. The id here matches
     * the builders' "ExportVideoService", and creating an existing channel again is allowed, so
     * this runs before every notify.
     */
    private fun createNotificationChannel() {
        // Android 8.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val channel = NotificationChannel(
                "ExportVideoService", name, NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.description = description
            val notificationManager =
                context?.getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart repeats each time the fragment becomes visible, and EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped,
        // which is why navigation is deferred to ON_RESUME.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    override fun screenName(): String {
        return "Render_Screenview"
    }

    companion object {
        private const val TAG = "ExportFragment"
    }
}
