/*
 * Connects the cut screen to its video preview. setPreviewData loads a project into the preview
 * and can pause it right away. initVideoPreview installs a callback that logs an analytics event
 * whenever playback starts. Flip and rotate events are accepted but ignored.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.util.preview.PreviewVideo

fun CutNewFragment.setPreviewData(projectFull: ProjectFull, isPause: Boolean) {
    previewVideo.setProjectFull(projectFull)
    // Pausing comes after the project is set, so the newly loaded project is the one left paused.
    if (isPause) previewVideo.pause()
}

fun CutNewFragment.initVideoPreview() {
    val previewCallback = object : PreviewVideo.PreviewCallback {
        override fun onPlayingChanged(isPlay: Boolean) {
            // The interface's default handler still runs. Only a switch to playing is logged, so
            // pausing records nothing.
            super.onPlayingChanged(isPlay)
            if (isPlay) logEvent("Cut_PlayVideo_Tap")
        }

        // Flip and rotate are not handled on the cut screen.
        override fun onFlip(flip: Int) {
        }

        override fun onRotate(rotate: Int) {
        }
    }
    previewVideo.previewCallback = previewCallback
}
