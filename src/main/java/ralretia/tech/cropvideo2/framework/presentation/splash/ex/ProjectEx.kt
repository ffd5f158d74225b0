/*
 * Forwards project actions from SplashFragment to actionProjectViewModel and logs whatever each
 * callback receives under the extension's name, returning nothing to the caller.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash.ex

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment

fun SplashFragment.addProject() {
    actionProjectViewModel.addProject() {
        Log.d("addProject", it.toString())
    }
}

fun SplashFragment.updateProject(project: Project) {
    actionProjectViewModel.updateProject(project) {
        Log.d("updateProject", it.toString())
    }
}

/**
 * The log tag is deleteProject even though the view-model call is removeProject, so search the log
 * by this name.
 */
fun SplashFragment.deleteProject(idProject: Int) {
    actionProjectViewModel.removeProject(idProject) {
        Log.d("deleteProject", it.toString())
    }
}

fun SplashFragment.getProjectById(id: Int) {
    actionProjectViewModel.getProjectById(id) {
        Log.d("getProjectById", it.toString())
    }
}

fun SplashFragment.getProjectByIdFull(id: Int) {
    actionProjectViewModel.getProjectByIdFull(id) {
        Log.d("getProjectByIdFull", it.toString())
    }
}
