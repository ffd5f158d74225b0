/*
 * Response types for the module list; both data levels are nullable and must be checked before
 * modules are read.
 */
package com.ralretia.libgocross.retrofit

/** The app list: `{"data": {"data": [module, ...]}}`. */
data class ResponseModule(val data: Data?) {
    data class Data(val data: List<Module>?)

    /**
     * icon and priority are nullable, while id, name and custom_fields are declared non-null.
     */
    data class Module(
        val id: Int,
        val name: String,
        val icon: String?,
        val priority: Int?,
        val custom_fields: List<FieldObj>
    )
}
