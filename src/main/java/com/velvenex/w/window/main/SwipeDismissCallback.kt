/*
 * Snackbar callback that deletes a swiped-away grid or ruler row from the database once its undo
 * snackbar ends without Undo. The delete runs on the io scheduler. Its subscription is added to
 * the activity's disposables, so it can be cleared along with the activity.
 */
package com.velvenex.w.window.main

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Completable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

class SwipeDismissCallback(
    private val item: Item,
    private val activity: MainActivity
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    // The item is deleted from the database however the snackbar ends, unless Undo was tapped
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // A timeout, a manual dismiss or a newer snackbar replacing this one all delete the row;
        // only the Undo action leaves it in the database.
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
            if (item is GridItem) {
                // fromCallable delays the DAO call until subscription, so the delete runs on an io
                // thread and not on the main thread.
                activity.disposables +=
                    Completable.fromCallable { activity.db.gridDao().delete(item.id) }
                        .subscribeOn(Schedulers.io())
                        .subscribe()
            } else if (item is RulerItem) {
                activity.disposables +=
                    Completable.fromCallable { activity.db.rulerDao().delete(item.id) }
                        .subscribeOn(Schedulers.io())
                        .subscribe()
            } else if (item is GroupItem) {
                TODO("Implement GroupItem")
            }
        }
    }

}
