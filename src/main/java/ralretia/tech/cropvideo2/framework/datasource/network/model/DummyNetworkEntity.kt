package ralretia.tech.cropvideo2.framework.datasource.network.model

/**
 * One dummy as the server sends it; Gson fills the fields by name.
 */
data class DummyNetworkEntity(
    val id: Int,
    val name: String,
    val desc: String
)
