package ralretia.tech.cropvideo2.business.domain

data class ProjectFull(
    var project: Project,
    var filterCross: FilterCross? = null,
    var filter: Filter? = null,
    var video: MutableList<Video>,
    var background: Background? = null
) {
    companion object {
        // Builds a copy of the project with copied parts and a new video list
        fun setProject(projectFull: ProjectFull): ProjectFull {
            // The Video items stay shared with the source, since only the list is new, and the
            // outer copy() adds no deeper copying.
            return ProjectFull(
                projectFull.project.copy(),
                projectFull.filterCross?.copy(),
                projectFull.filter?.copy(),
                ArrayList(projectFull.video),
                projectFull.background?.copy()
            ).copy()
        }
    }
}
