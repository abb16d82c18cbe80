/*
 * Runs a blocking loader on the IO scheduler and passes its result to a block on the main thread.
 * Nothing runs until then subscribes, and errors are only printed.
 */
package com.template.common.ext

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> load(loader: () -> T): Flowable<T> = Flowable.fromCallable(loader).subscribeOn(Schedulers.io())

fun <T> Flowable<T>.then(block: (T) -> Unit) {
    observeOn(AndroidSchedulers.mainThread()).subscribe({ block(it) }, { it.printStackTrace() })
}
