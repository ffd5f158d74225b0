/*
 * Updates the cached background of one project through a flow that emits Loading and then Success.
 * It loads the background by project id and overwrites its type, path, blur, color list and
 * pattern id with the arguments. It then writes the background back through the same data source.
 */
package ralretia.tech.cropvideo2.business.interactors.background

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background

class UpdateDetailBackground @Inject constructor(
    private val backgroundCacheDataSource: BackgroundCacheDataSource
) {
    companion object {
        const val COLOR = "COLOR"
        const val PATTERN = "PATTERN"
        const val VIDEO_IMAGE = "VIDEO_IMAGE"
    }

    fun updateDetailBackground(
        idProject: Int,
        type: String,
        path: String,
        blur: Int,
        color: List<String>,
        idPattern: Int
    ): Flow<DataState<Background>> = flow {
        emit(DataState.Loading())
        val background = backgroundCacheDataSource.getBackgroundByIdProject(idProject)
        // If no background is stored for the project, nothing is written, yet Success is still
        // emitted.
        if (background != null) {
            background.type = type
            background.path = path
            background.blur = blur
            // The colors are copied into a new mutable list, so the background does not share the
            // caller's list.
            background.color = color.toMutableList()
            background.idPattern = idPattern

            backgroundCacheDataSource.updateBackground(background)
        }
        emit(DataState.Success())
    }
}
