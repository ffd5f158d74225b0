/*
 * Starts the app to Home twice in one test and checks that the seeded pattern, filter category and
 * filter tables are filled once and hold no duplicates.
 */
package ralretia.tech.cropvideo2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCategoryEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternEntity

/** J1: the launcher activity starts, Splash seeds the database once and reaches Home. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    /**
     * Returns six counts: total rows and distinct names for patterns, for filter categories and
     * for filters. Filter names are taken per category by joining name and category id. Each equal
     * pair means no duplicates.
     */
    private fun seeded() = listOf(
        AppRobot.count("SELECT count(*) FROM ${PatternEntity.TABLE_NAME}"),
        AppRobot.count("SELECT count(DISTINCT ${PatternEntity.NAME}) FROM ${PatternEntity.TABLE_NAME}"),
        AppRobot.count("SELECT count(*) FROM ${FilterCategoryEntity.TABLE_NAME}"),
        AppRobot.count("SELECT count(DISTINCT ${FilterCategoryEntity.NAME}) FROM ${FilterCategoryEntity.TABLE_NAME}"),
        AppRobot.count("SELECT count(*) FROM ${FilterEntity.TABLE_NAME}"),
        AppRobot.count("SELECT count(DISTINCT ${FilterEntity.NAME} || ${FilterEntity.ID_CATEGORY}) FROM ${FilterEntity.TABLE_NAME}")
    )

    @Test
    fun startsAtHomeAndSeedsOnce() {
        val activity = AppRobot.startAtHome()
        println("Screen: ${AppRobot.screenName(activity)}")
        println("Texts: ${AppRobot.visibleTexts(activity.window.decorView)}")
        // Seeding is taken as done once the filter total, at index 4, reaches 38. All six counts
        // are then checked together.
        AppRobot.waitFor("seed") { seeded()[4] == 38 }
        assertEquals(listOf(11, 11, 4, 4, 38, 38), seeded())

        // A second start must not seed again, so the counts have to stay the same.
        AppRobot.startAtHome()
        assertEquals(listOf(11, 11, 4, 4, 38, 38), seeded())
    }
}
