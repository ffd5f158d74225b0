/*
 * Extension functions that let SplashFragment drive the video operations of its
 * actionVideoViewModel. Each one forwards its arguments unchanged and passes a callback that only
 * writes the returned value to the debug log, so no result reaches the fragment's UI or state.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash.ex

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.domain.VideoData
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment

fun SplashFragment.addVideo(idProject: Int, videoData: VideoData) {
    actionVideoViewModel.addVideo(idProject, videoData) {
        Log.d("addVideo", it.toString())
    }
}

fun SplashFragment.duplicationVideo(idVideo: Int) {
    actionVideoViewModel.duplicationVideo(idVideo) {
        Log.d("duplicationVideo", it.toString())
    }
}

/**
 * The result is logged under the tag "deleteVideo", not "removeVideo", which matters when
 * filtering the log.
 */
fun SplashFragment.removeVideo(idVideo: Int) {
    actionVideoViewModel.removeVideo(idVideo) {
        Log.d("deleteVideo", it.toString())
    }
}

fun SplashFragment.getVideoById(id: Int) {
    actionVideoViewModel.getVideoById(id) {
        Log.d("getVideoById", it.toString())
    }
}

fun SplashFragment.getVideoByIdProject(idProject: Int) {
    actionVideoViewModel.getVideoByIdProject(idProject) {
        Log.d("getVideoByIdProject", it.toString())
    }
}

fun SplashFragment.updateVideo(video: Video) {
    actionVideoViewModel.updateVideo(video) {
        Log.d("updateVideo", it.toString())
    }
}
