/*
 * Saves a canvas edit to a stored project through a flow that emits Loading, makes cache writes
 * chosen by the type string, then emits Success with the project. A background edit stores the
 * ratio on the project, then updates or adds the project's background record. A crop edit sets the
 * screen ratio to -1, writes the ratio into each video's crop and drops the stored background. No
 * write happens until the flow is collected.
 */
package ralretia.tech.cropvideo2.business.interactors.project

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio

class UpdateProjectFull @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource,
    private val backgroundCacheDataSource: BackgroundCacheDataSource,
    private val videoCacheDataSource: VideoCacheDataSource
) {
    fun updateProjectFull(
        type: String,
        projectFull: ProjectFull,
        canvasBackgroundRatio: CanvasRatio?,
        canvasBackgroundSelect: CanvasBackground?
    ): Flow<DataState<Project>> = flow {
        emit(DataState.Loading())
        val project = projectFull.project
        // Only "UPDATE_BACKGROUND" and "UPDATE_CROP" lead to writes, and any other type emits
        // Success with the project unchanged. For this type both canvas arguments must be
        // non-null, or the !! throws.
        if (type == "UPDATE_BACKGROUND") {
            // The result is the width-to-height quotient, so a 16 by 9 ratio stores about 1.78.
            project.screenRatio = canvasBackgroundRatio!!.with / canvasBackgroundRatio.height
            projectCacheDataSource.updateProject(project)
            // An existing background keeps its id and is overwritten. Otherwise a new record is
            // added for this project.
            if (projectFull.background != null) {
                val background = Background.setBackgroundUpdate(
                    projectFull.project.idProject,
                    projectFull.background!!.id,
                    canvasBackgroundSelect!!
                )
                backgroundCacheDataSource.updateBackground(background)
            } else {
                val background = Background.setBackground(
                    projectFull.project.idProject,
                    canvasBackgroundSelect!!
                )
                backgroundCacheDataSource.addBackground(background)
            }

        }
        if (type == "UPDATE_CROP") {
            project.screenRatio = -1.0f
            projectCacheDataSource.updateProject(project)
            // With no videos, this branch only saves the project and leaves any background in
            // place.
            if (projectFull.video.isNotEmpty()) {
                for (video in projectFull.video) {
                    val crop = video.crop
                    crop.ratio = canvasBackgroundRatio!!.with / canvasBackgroundRatio.height
                    videoCacheDataSource.updateVideo(video)
                }
                if (projectFull.background != null) {
                    // The background is read again by id and removed only if the cache still holds
                    // it.
                    val background =
                        backgroundCacheDataSource.getBackgroundById(projectFull.background!!.id)
                    if (background != null) {
                        backgroundCacheDataSource.removeBackground(background)
                    }
                }
            }

        }
        // projectFull.project is the same object changed above, so Success carries the new
        // screenRatio.
        emit(DataState.Success(projectFull.project))
    }



}
