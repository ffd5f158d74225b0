package ralretia.tech.cropvideo2.business.interactors.project

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Project

class AddProject @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun addProject(): Flow<DataState<Project>> = flow {
        emit(DataState.Loading())

        // The name uses a 12-hour clock with no AM/PM marker.
        val formatter = SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.CANADA)
        val calendar = Calendar.getInstance()
        // The name time and createdAt come from two separate clock reads, so they can differ by a
        // few milliseconds.
        val project = Project(
            name = "Video Editor - " + formatter.format(calendar.timeInMillis),
            createdAt = Calendar.getInstance().timeInMillis
        )
        projectCacheDataSource.addProject(project)
        // The newly inserted project has the highest id
        val newProject = projectCacheDataSource.getAllProject().sortedByDescending { it.idProject }
        // Index 0 relies on the list being non-empty, which the insert above provides.
        emit(DataState.Success(newProject[0]))
    }
}
