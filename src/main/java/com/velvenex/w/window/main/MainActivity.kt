/*
 * Builds the app's main settings screen as a single RecyclerView list made of category headers,
 * add entries, saved grids and rulers, and fixed outline groups. On first use of the adapter,
 * default rows are seeded into empty Room tables and both tables are then read on the io
 * scheduler. The results are spliced in on the main thread just before their section's add entry.
 * Adapter callbacks insert new rows and swap the create form for the saved item; swipes remove
 * grids and rulers, with an Undo snackbar. The header panel shows or hides assistant-role controls
 * depending on whether this app is the current assistant, and every subscription is held in
 * disposables until onDestroy.
 */
package com.velvenex.w.window.main

import android.annotation.TargetApi
import android.app.Activity
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.velvenex.w.window.R
import com.velvenex.w.window.data.AppDatabase
import com.velvenex.w.window.data.Grid
import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.data.Ruler
import com.velvenex.w.window.databinding.MainActivityBinding
import com.velvenex.w.window.ext.findIndex
import com.velvenex.w.window.ext.findLastIndex
import com.velvenex.w.window.ext.openAssist
import com.velvenex.w.window.ext.openComposeBug
import com.velvenex.w.window.isAtleastOs10
import com.velvenex.w.window.settings.SettingsFragment
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MainActivity : AppCompatActivity(), MainAdapterCallback {

    /**
     * Half the touch slop, truncated to whole pixels (a slop of 15 gives 7); the scroll listener
     * uses it as the threshold for hiding the settings panel.
     */
    private val animateBoundry by lazy {
        (ViewConfiguration.get(this).scaledTouchSlop / 2f).toInt()
    }
    private val prefHelper by lazy { MainPreferenceHelper(this) }
    /**
     * The starting order is General header, preferences, Grids header, Add Grid, Rulers header,
     * Add Ruler, Outlines header, then five groups; the two loaders below place rows relative to
     * the add entries, so these must stay present.
     */
    private val mainAdapater by lazy {
        MainAdapter(this, prefHelper, this).apply {
            list = arrayListOf<Item>().apply {
                // General
                add(CategoryItem("General", MainAdapter.TYPE_SWITCH))
                // Each preference row sits between the General header and the Grids header.
                addAll(prefHelper.listPreferences)

                // Grids
                val isGridsEnabled = prefHelper.isGridsEnabled()
                // The second argument is the view type of the section's rows; each add entry
                // shares its category's type.
                add(CategoryItem("Grids", MainAdapter.TYPE_GRID, isEnabled = isGridsEnabled))
                add(AddItem("Add Grid", MainAdapter.TYPE_GRID))

                //Rulers
                val isRulersEnabled = prefHelper.isRulersEnabled()
                add(CategoryItem("Rulers", MainAdapter.TYPE_RULER, isEnabled = isRulersEnabled))
                add(AddItem("Add Ruler", MainAdapter.TYPE_RULER))

                //Outlines
                val isGroupsEnabled = prefHelper.isGroupsEnabled()
                add(CategoryItem("Outlines", MainAdapter.TYPE_GROUP, isEnabled = isGroupsEnabled))
                // Outline groups are fixed in code with ids 1 to 5, opaque ARGB colours and empty
                // lists, and nothing in this class adds to them.
                add(GroupItem(1, "Default", 0xFFaaaaaa.toInt(), emptyList()))
                add(GroupItem(2, "ImageView", 0xFF00ffff.toInt(), emptyList()))
                add(GroupItem(3, "TextView", 0xFFff00ff.toInt(), emptyList()))
                add(GroupItem(4, "Toolbar", 0xFF00ff00.toInt(), emptyList()))
                add(GroupItem(5, "WebView", 0xFFff0000.toInt(), emptyList()))
            }
            //Load Rulers
            disposables +=
                seedDefaults.andThen(db.rulerDao().getAll()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        val index = this@apply.list.findIndex(AddRulerFilter)
                        // Rows are inserted starting at the index that findIndex returns for
                        // AddRulerFilter, which pushes that entry down: at index 6, three rulers
                        // take 6, 7 and 8 and the entry moves to 9. The index is looked up when
                        // the result arrives, so the order in which the grid and ruler loads
                        // finish doesn't matter.
                        list.forEachIndexed { i, item ->
                            this@apply.list.add(i + index, RulerItem.create(item))
                        }
                        // An empty table still notifies, with a count of zero, which changes
                        // nothing on screen.
                        notifyItemRangeInserted(index, list.size)
                    }, { Timber.e(it, " GET ALL RULERS ERROR") })
            //Load Grids
            disposables +=
                seedDefaults.andThen(db.gridDao().getAll()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        val index = this@apply.list.findIndex(AddGridFilter)
                        // Same splice for grids, found with AddGridFilter and placed just before
                        // that entry.
                        list.forEachIndexed { i, item ->
                            this@apply.list.add(i + index, GridItem.create(item))
                        }
                        notifyItemRangeInserted(index, list.size)
                    }, { Timber.e(it, " GET ALL GRID ERROR") })
        }
    }
    /**
     * Holds every Rx subscription made by this activity; onDestroy clears it, so results that
     * arrive late no longer reach the list.
     */
    val disposables = CompositeDisposable()
    val db by lazy {
        Room.databaseBuilder(applicationContext, AppDatabase::class.java, "database-name").build()
    }

    /**
     * Seeds the defaults: each count is filtered to zero, so defaults are inserted only into an
     * empty table and never duplicated on later launches. The lists load once this completes, so
     * the first launch shows the defaults too.
     */
    private val seedDefaults by lazy {
        // Both count checks merge into one Completable; cache() lets the ruler and grid loaders
        // share a single run instead of seeding twice. An error is logged here and then passed on
        // to both loaders' error handlers.
        Completable.mergeArray(
            db.rulerDao().count().filter { t: Int -> t == 0 }
                .doOnSuccess { db.rulerDao().insert(*Ruler.DEFAULTS) }.ignoreElement(),
            db.gridDao().count().filter { t: Int -> t == 0 }
                .doOnSuccess { db.gridDao().insert(*Grid.DEFAULTS) }.ignoreElement()
        ).subscribeOn(Schedulers.io()).doOnError { Timber.e(it, "Insert defaults onError") }.cache()
    }
    /**
     * Inflated lazily; setContentView in onCreate is its first use.
     */
    private val binding by lazy {
        MainActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.list.apply {
            setHasFixedSize(true)
            adapter = mainAdapater
            addItemDecoration(MainItemDecoration(this@MainActivity))
        }
        initSwipeHelper()
        binding.settingsDiv.animate().interpolator = FastOutSlowInInterpolator()
        // The panel collapses (scaleX 0) only while position 0 is on screen and has moved less
        // than animateBoundry past its offset tag. With offset 0 and a boundary of 7, a top of 0
        // gives 0 < 7, so it collapses; after scrolling 20px the top is -20, and 20 ≥ 7 shows it
        // again.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childAt = recyclerView.getChildAt(0)
                val position = recyclerView.layoutManager?.getPosition(childAt)
                val offset = (childAt.getTag(R.id.tag_offset) as? Int) ?: 0
                val alpha =
                    if (position == 0 && offset - childAt.top < animateBoundry) 0.toFloat() else 1.toFloat()
                // The last target is kept in a tag, so an animation starts only when the target
                // changes and not on every scroll event.
                if (binding.settingsDiv.getTag(R.id.tag_animation) != alpha) {
                    binding.settingsDiv.setTag(R.id.tag_animation, alpha)
                    binding.settingsDiv.animate().scaleX(alpha).setDuration(225L).start()
                }
            }
        })
        // When isAtleastOs10() is true, the role request flow runs; otherwise openAssist() is
        // called.
        binding.settingsPermission.root.setOnClickListener {
            if (isAtleastOs10()) {
                requestAssistantRole()
            } else {
                openAssist()
            }
        }
        binding.settingsCompose.root.setOnClickListener {
            openComposeBug()
        }
        binding.settingsOpen.setOnClickListener {
            // The fragment is added over the content view and put on the back stack, so Back
            // removes it and returns to this list.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SettingsFragment())
                .addToBackStack(SettingsFragment.TAG)
                .commit()
        }
        // Also runs in onResume, so the role state is read again after the user comes back from
        // system settings.
        refreshUi()
    }

    override fun removeItem(position: Int) {
        mainAdapater.list.removeAt(position)
        mainAdapater.notifyItemRemoved(position)
    }

    /**
     * The form sits at adapterPos; once the insert returns, the form at that same index is
     * replaced with the saved ruler. Other list changes made before the insert completes would
     * shift that index.
     */
    override fun createRuler(
        adapterPos: Int,
        name: String,
        color: Int,
        lineType: Int,
        orientation: Int,
        offset: Int,
        unit: Measurement,
        gravity: Int
    ) {
        // An id of 0 is passed and the id returned by the insert is used for the item instead.
        val ruler = Ruler(0, name, color, lineType, orientation, offset, unit, gravity)
        disposables += Single.fromCallable { db.rulerDao().insert(ruler) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ id ->
                val rulerItem = RulerItem.create(ruler, id.toInt())
                mainAdapater.list[adapterPos] = rulerItem
                mainAdapater.notifyItemChanged(adapterPos)
            }, {
                Timber.e(it, "Insert onError")
            })
    }

    override fun createGrid(adapterPos: Int, type: GridType, size: Int, unit: Measurement, color: Int, gridCount: Int?, gridOrientation: GridOrientation?, offset: Int?, offsetUnit: Measurement?, gutter: Int?, gutterUnit: Measurement?) {
        // The Grid constructor takes its arguments in a different order from this method:
        // orientation comes before count, and gutter with its unit before offset with its unit.
        val grid = Grid(0, type, size, unit, color, gridOrientation, gridCount, gutter, gutterUnit, offset, offsetUnit)
        disposables += Single.fromCallable { db.gridDao().insert(grid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ id ->
                val gridItem = GridItem.create(grid, id.toInt())
                mainAdapater.list[adapterPos] = gridItem
                mainAdapater.notifyItemChanged(adapterPos)
            }, {
                Timber.e(it, "Insert onError")
            })
    }

    override fun showRulerCreate() {
        // The create form goes right after the last ruler, or after the Rulers header when there
        // is none.
        val index = mainAdapater.list.findLastIndex(RulerCreateIndexFilter) + 1
        // The inserted CreateRulerItem is the form whose position later reaches createRuler as
        // adapterPos.
        mainAdapater.list.add(index, CreateRulerItem())
        mainAdapater.notifyItemInserted(index)
    }

    override fun showGridCreate() {
        // Same rule for grids: the form follows the last grid item or the Grids header.
        val index = mainAdapater.list.findLastIndex(GridCreateIndexFilter) + 1
        mainAdapater.list.add(index, CreateGridItem())
        mainAdapater.notifyItemInserted(index)
    }

    override fun createGroup(position: Int) {
        TODO("not implemented")
    }

    /**
     * message is a string resource id, not text.
     */
    override fun showErrorSnackbar(message: Int) {
        Snackbar.make(binding.list, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Switch rows and category toggles both store a Boolean under the given id in prefHelper.
     */
    override fun onSwitchItemChanged(id: String, value: Boolean) {
        prefHelper.put(id, value)
    }

    override fun onCategoryToggled(id: String, value: Boolean) {
        prefHelper.put(id, value)
    }

    private fun initSwipeHelper() {
        // No drag directions are set (0) and left and right swipes are allowed, but getSwipeDirs
        // narrows swiping to ruler and grid rows only.
        val touchHelperCallback = object : ItemTouchHelper.SimpleCallback(0, (ItemTouchHelper.RIGHT) or (ItemTouchHelper.LEFT)) {
            override fun getSwipeDirs(recyclerView: RecyclerView, item: RecyclerView.ViewHolder): Int {
                return when (item) {
                    is RulerViewHolder -> super.getSwipeDirs(recyclerView, item)
                    is GridViewHolder -> super.getSwipeDirs(recyclerView, item)
                    else -> 0
                }
            }

            // Returning false means no move is ever applied to the list.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                // The item is captured before removal so Undo can reinsert the same object at the
                // same position and the dismiss callback can still reach its id.
                val item = mainAdapater.list[position]
                mainAdapater.list.removeAt(position)
                mainAdapater.notifyItemRemoved(position)
                if (direction == ItemTouchHelper.LEFT || direction == ItemTouchHelper.RIGHT) {
                    // Grid items build their label from the context, while every other item shows
                    // its title. SwipeDismissCallback gets the removed item for whatever happens
                    // once the snackbar closes.
                    Snackbar.make(binding.list, "Removed " + ((item as? GridItem)?.label(this@MainActivity) ?: item.title), Snackbar.LENGTH_LONG)
                        .setAction("Undo") {
                            // Undo puts the same object back at the index it was swiped from.
                            mainAdapater.list.add(position, item)
                            mainAdapater.notifyItemInserted(position)
                        }
                        .addCallback(SwipeDismissCallback(item, this@MainActivity))
                        .show()
                }
            }
        }
        val touchHelper = ItemTouchHelper(touchHelperCallback)
        touchHelper.attachToRecyclerView(binding.list)
    }

    override fun onResume() {
        super.onResume()
        refreshUi()
    }

    /**
     * As the current assistant, the compose entry is shown and the permission and block entries
     * are hidden; otherwise the reverse. settings_div is changed only while its alpha is above 0.
     */
    private fun refreshUi() {
        val assistApp = isCurrentAssistApp()
        findViewById<View>(R.id.settings_compose).visibility = if (assistApp) View.VISIBLE else View.GONE
        findViewById<View>(R.id.settings_permission).visibility = if (!assistApp) View.VISIBLE else View.GONE
        findViewById<View>(R.id.settings_block).visibility = if (!assistApp) View.VISIBLE else View.GONE
        if (binding.settingsDiv.alpha > 0) {
            findViewById<View>(R.id.settings_div).visibility = if (assistApp) View.GONE else View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelling the role dialog falls back to openAssist(); in every case the panel is
        // refreshed to match the new role state.
        if (requestCode == ROLE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                openAssist()
            }
            refreshUi()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes every subscription added so far, including database inserts that are
        // still running.
        disposables.clear()
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the role dialog's result apart from others.
         */
        const val ROLE_REQUEST_CODE = 10_000
    }

    @TargetApi(29)
    private fun requestAssistantRole() {
        val roleManager = getSystemService(RoleManager::class.java)!!
        // The dialog is launched only when the assistant role exists and isn't held yet; in any
        // other case the click does nothing.
        if (roleManager.isRoleAvailable(RoleManager.ROLE_ASSISTANT) &&
            !roleManager.isRoleHeld(RoleManager.ROLE_ASSISTANT)
        ) {
            val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_ASSISTANT)
            startActivityForResult(intent, ROLE_REQUEST_CODE)
        }
    }

    private fun isCurrentAssistApp(): Boolean {
        return if (isAtleastOs10()) isCurrentAssistAppQ() else isCurrentAssistAppBase()
    }

    @TargetApi(29)
    private fun isCurrentAssistAppQ(): Boolean {
        // True only when the assistant role exists and this app holds it.
        val roleManager = getSystemService(RoleManager::class.java)!!
        return (roleManager.isRoleAvailable(RoleManager.ROLE_ASSISTANT) && roleManager.isRoleHeld(RoleManager.ROLE_ASSISTANT))
    }

    private fun isCurrentAssistAppBase(): Boolean {
        // The secure setting holds a flattened component name. A null or unparsable value, or
        // another package, gives false; only a matching package name returns true.
        val assistantPackagePathWithActivity = Settings.Secure.getString(contentResolver,"assistant")
        if (assistantPackagePathWithActivity != null) {
            val assistant = ComponentName.unflattenFromString(assistantPackagePathWithActivity)
            if (assistant != null && assistant.packageName == this.packageName) {
                return true
            }
        }
        return false
    }
}
