/*
 * Extension functions on EditFragment that feed a project to the preview widget and handle its
 * callbacks. initVideoPreview's callback logs plays and saves flip and rotation changes to the
 * project through the view model. When previewVideo is null, every preview call is skipped.
 */
package ralretia.tech.cropvideo2.framework.presentation.edit

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.util.preview.PreviewVideo
import ralretia.tech.cropvideo2.util.preview.showFlip
import ralretia.tech.cropvideo2.util.preview.showRotate

fun EditFragment.setPreviewData(projectFull: ProjectFull) {
    Log.d("setPreviewData", projectFull.toString())
    previewVideo?.showRotate()
    previewVideo?.showFlip()
    Log.e("TAG", "setPreviewData: ${projectFull.filterCross}")

    previewVideo?.setProjectFull(projectFull)
}

fun EditFragment.initVideoPreview() {
    val previewCallback = object : PreviewVideo.PreviewCallback {
        override fun onComplete() {
        }

        override fun onTimeChange(time: Long) {

        }

        override fun onPlayingChanged(isPlay: Boolean) {
            if (isPlay) {
                logEvent("Edit_PlayVideo_Tap")
            }
        }

        override fun onFlip(flip: Int) {
            logEvent("Edit_Flip_Tap")

            // projectFull must be set before any flip arrives, or the !! throws. The project is
            // changed in place before saving.
            val project = projectFull!!.project
            project.flip = flip
            actionProjectViewModel.updateProject(project) {
                if (it != null) {
                    // A null result keeps the locally changed project.
                    projectFull!!.project = it
                }
            }
            // Playback pauses after each flip.
            previewVideo?.pause()
        }

        override fun onRotate(rotate: Int) {
            logEvent("Edit_Rotate_Tap")

            val project = projectFull!!.project
            project.rotation = rotate
            actionProjectViewModel.updateProject(project) {
                if (it != null) {
                    projectFull!!.project = it
                }
            }
            previewVideo?.pause()
        }
    }
    // Callbacks only reach this fragment after this assignment.
    previewVideo?.previewCallback = previewCallback
}

fun EditFragment.initPlayerAction() {

}
