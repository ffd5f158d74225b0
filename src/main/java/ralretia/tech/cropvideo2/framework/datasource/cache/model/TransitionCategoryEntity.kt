package ralretia.tech.cropvideo2.framework.datasource.cache.model

data class TransitionCategoryEntity(
    val id: Int,
    val name: String) {

    /**
     * Column names for the TransitionCategory table, spelled as the properties.
     */
    companion object {
        const val TABLE_NAME = "TransitionCategory"
        const val ID = "id"
        const val NAME = "name"
    }
}
