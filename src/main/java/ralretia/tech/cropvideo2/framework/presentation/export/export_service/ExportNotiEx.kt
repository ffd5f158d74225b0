/*
 * Keeps one notification for an export (id 111, channel "ExportVideoService") and sends the same
 * progress to listeners as ExportEvent posts. startStickyService must run first: it sets
 * totalProgress from the export type and creates builder. updateProgressNotification does nothing
 * while builder is null. Each update adds its value to the shared currentProgress, so progress
 * values count as increments, and both the bar and the events scale by 100.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.greenrobot.eventbus.EventBus
import ralretia.tech.cropvideo2.MainActivity
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.export.ExportEvent
import ralretia.tech.cropvideo2.util.Constants

fun ExportService.startStickyService(type: String) {
    // Marks the export service as running in preferences before any notification is shown.
    prefUtil.setStatusService(true)
    // Number of export stages, used as the progress bar maximum. Cut is checked before merge, by
    // type or flag, so it wins with 3 (2 once the export finds a single part, with no merge).
    val totalExport: Int = when {
        type == "CUT" || Constants.IS_CUTTING -> {
            3
        }
        type == "MER" || Constants.IS_MERGING -> {
            2
        }
        else -> {
            1
        }
    }
    totalProgress = totalExport
    val pendingIntent: PendingIntent =
        Intent(this, MainActivity::class.java).let { notificationIntent ->
            PendingIntent.getActivity(this, 164, notificationIntent, 0)
        }
    createNotificationChannel()
    builder = NotificationCompat.Builder(
        this,
        "ExportVideoService"
    )
        .setContentTitle("Exporting...")
        .setContentText(getText(R.string.channel_description))
        .setSmallIcon(R.drawable.ic_merge)
        .setContentIntent(pendingIntent)

    // The starting maximum is the stage count; later updates rescale the bar to totalProgress *
    // 100.
    builder!!.setProgress(totalExport, 0, false)
    // notify and startForeground use the same id 111, so both show one notification that later
    // updates replace.
    with(NotificationManagerCompat.from(this)) {
        builder?.let {
            notify(111, it.build())
        }
    }
    builder?.let {
        startForeground(111, it.build())
    }
}

fun ExportService.updateProgressNotification(progress: Float, isComplete: Boolean, isFail: Boolean) {
    lastExportTime = System.currentTimeMillis()

    Log.d("ExportService", "updateProgressNotification: $progress - $isComplete")

    builder?.apply {
        createNotificationChannel()

        // Accumulates in every branch, including complete and fail.
        currentProgress += progress
        with(NotificationManagerCompat.from(this@updateProgressNotification)) {
            // Completion takes priority over failure if both flags are true, and neither branch
            // posts a progress event.
            if (isComplete) {
                builder?.setContentText("Edit video complete")?.setProgress(0, 0, false)
                    ?.setAutoCancel(true)
                builder?.let {
                    notify(111, it.build())
                }
            } else if (isFail) {
                Log.d("ExportService", "updateProgressNotification: fail")
                builder?.setContentText("Edit video fail")?.setProgress(0, 0, false)
                    ?.setAutoCancel(true)
                builder?.let {
                    notify(111, it.build())
                }

                // A failure posts -1 as progress, with the usual scaled maximum.
                EventBus.getDefault().post(
                    ExportEvent(
                        -1,
                        totalProgress * 100
                    )
                )

            } else {
                // Example: totalProgress 3 and currentProgress 1.5 give a bar of 150 out of 300
                // and the text "50%".
                builder?.setProgress(
                    totalProgress * 100,
                    (currentProgress * 100).toInt(),
                    false
                )
                    ?.setContentText(
                        "${
                            ((currentProgress / totalProgress * 100).toInt()).toString()
                        }%"
                    )?.setAutoCancel(true)
                EventBus.getDefault().post(
                    ExportEvent(
                        (currentProgress * 100).toInt(),
                        totalProgress * 100
                    )
                )
                builder?.let {
                    notify(111, it.build())
                }
            }

        }
    }
}

fun ExportService.createNotificationChannel() {
    // Channels exist only on Android 8.0 and up. Creating an existing channel id again leaves it
    // in place, so repeated calls are harmless.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name: CharSequence = getString(R.string.channel_name)
        val description = getString(R.string.channel_description)
        val channel =
            NotificationChannel("ExportVideoService", name, NotificationManager.IMPORTANCE_LOW)
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.description = description
        val notificationManager = getSystemService(
            NotificationManager::class.java
        )
        notificationManager!!.createNotificationChannel(channel)
    }
}
