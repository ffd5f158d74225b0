/*
 * Dagger qualifier, kept in class files, that separates one binding from others of the same type.
 */
package ralretia.tech.cropvideo2.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppSaveDest
