package com.velvenex.w.changelog

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.velvenex.w.window.await
import com.velvenex.w.window.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class ChangeLogActivityTest {

    @Test
    fun listsEveryEntryWithItsDateAndChangesAndUpFinishes() {
        val activity = Robolectric.buildActivity(ChangeLogActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.cl_list)
        await { list.childCount == 6 }
        val rows = (0 until list.childCount).map { texts(list.getChildAt(it)) }
        assertEquals(listOf("1.5.1", "1.5.0", "1.4.0", "1.3.0", "1.2.0", "1.0.0"), rows.map { it[0] })
        assertEquals("Mar 2, 2023", rows[0][1])
        assertEquals("Rows grids stretched vertically are drawn again\n" +
            "The Add Ruler and Add Grid forms open under their own section", rows[0][2])

        // The major release is the one in light text on its dark background.
        val title = { i: Int -> list.getChildAt(i).findViewById<TextView>(R.id.cl_item_title).currentTextColor }
        assertTrue(Color.luminance(title(5)) > 0.5f)
        assertTrue(Color.luminance(title(0)) < 0.5f)
        assertNotEquals(list.getChildAt(0).background, null)

        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun typesAreReadByNameAndAnyOtherTypeIsAnError() {
        val adapter = Moshi.Builder().add(ChangeLogTypeAdapter())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
            .adapter(ChangeEntryEntity::class.java)
        val entry = { type: String -> """{"title":"t","type":"$type","changes":[],"date":"2023-01-01T00:00:00Z"}""" }
        assertEquals(ChangeEntryType.MINOR, adapter.fromJson(entry("MINOR"))!!.type)
        assertTrue(adapter.toJson(adapter.fromJson(entry("PATCH"))).contains("\"type\":\"PATCH\""))
        assertThrows(JsonDataException::class.java) { adapter.fromJson(entry("minor")) }
    }
}
