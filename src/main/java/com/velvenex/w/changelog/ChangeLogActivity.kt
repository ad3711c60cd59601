/*
 * Shows the bundled changelog as a list. It reads the raw JSON resource on an IO thread, parses it
 * into entities, converts each entity into a display item, and gives the finished list to the
 * adapter on the main thread. The subscription is kept in a composite that is cleared in
 * onDestroy, so a load still running when the screen is destroyed does not deliver its result.
 */
package com.velvenex.w.changelog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.Date
import okio.Okio
import timber.log.Timber

@SuppressLint("CheckResult")
class ChangeLogActivity : AppCompatActivity() {

  private val dispoables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_change_log)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Dates are read as RFC 3339 strings. nullSafe lets a JSON null pass through as null, but the
    // entity adapter then rejects it.
    val moshi = Moshi.Builder()
      .add(ChangeLogTypeAdapter())
      .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
      .build()

    val changeEntryAdapter: JsonAdapter<MutableList<ChangeEntryEntity>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ChangeEntryEntity::class.java))
    val adapter = ChangeLogAdapter(this)

    findViewById<RecyclerView>(R.id.cl_list).apply {
      layoutManager = LinearLayoutManager(this@ChangeLogActivity)
      this.adapter = adapter
      addItemDecoration(ChangeLogRecyclerDecoration(this@ChangeLogActivity))
      addItemDecoration(ChangeLogBulletDecoration(this@ChangeLogActivity))
    }

    // Flattening to single entities and collecting them again with toList maps each one
    // separately. Any read or parse error goes to the Timber handler and leaves the list empty.
    dispoables += Single
      .fromCallable {
        // A null result from a JSON null top level makes fromCallable emit an error, which is
        // logged. use closes the resource stream either way.
        Okio.buffer(Okio.source(resources.openRawResource(R.raw.changelog))).use { source ->
          changeEntryAdapter.fromJson(source)
        }
      }
      .toObservable()
      .flatMapIterable { it }
      .map(ChangeEntryItem.Companion::from)
      .toList()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ list -> adapter.list = list },
        { Timber.e(it) })
  }

  override fun onDestroy() {
    super.onDestroy()
    dispoables.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The action bar's up arrow only closes this screen.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}
