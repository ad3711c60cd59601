/*
 * Stand-in for Google Play services' OssLicensesMenuActivity, which the package registry doesn't
 * serve: a plain screen that lists the open-source libraries this app ships and their licences.
 */
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@OssLicensesMenuActivity,
                    android.R.layout.simple_list_item_1, LIBRARIES)
        })
    }

    companion object {
        private const val APACHE_2 = "Apache License 2.0"

        val LIBRARIES = listOf(
                "AndroidX (AppCompat, Core, Fragment, Lifecycle, Preference, RecyclerView, " +
                        "ConstraintLayout, Room, SQLite, ViewBinding) — $APACHE_2",
                "Material Components for Android — $APACHE_2",
                "Kotlin standard library, kotlinx.coroutines — $APACHE_2",
                "RxJava, RxAndroid, RxKotlin — $APACHE_2",
                "Moshi, Okio — $APACHE_2",
                "Timber — $APACHE_2"
        )
    }
}
