/*
 * Runs an elapsed-time counter that pushes its total in milliseconds to MapRemoteView on the main
 * thread. It also loads every stored MpGpx off the main thread as detached copies. The flags
 * resumed and stopped and the counter timerGeneration are shared between the timer stream and the
 * pause, resume and stop calls. startTimer sets those flags, so pauseTimer and resumeTimer only
 * have an effect on a running stream.
 */
package com.dallevex.sdkmodeeditor.maphikes.presenter

import android.content.ContentValues
import android.util.Log

import com.dallevex.sdkmodeeditor.maphikes.model.MpGpx
import com.dallevex.sdkmodeeditor.myhikes.view.MapRemoteView

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
class MpMapPresenterImpl(mapRemoteView: MapRemoteView) : MapPresenter {

    var mMapRemoteView = mapRemoteView

    /**
     * Holds the total in milliseconds and keeps adding to it across restarts, because no shown
     * code resets it. For example, three ticks followed by addToTimer(2) give 5000.
     */
    var elapsedTime = AtomicLong()
    var resumed = AtomicBoolean()
    var stopped = AtomicBoolean()
    private val timerGeneration = AtomicLong()


    /**
     * Flowable.interval raises MissingBackpressureException if the consumer falls behind, so ticks
     * are buffered in case the main thread is slow.
     */
    override fun startMainTimer() {

        // The Disposable is not kept. The stream ends through the stopped flag, or a newer start, on its next tick.
        startTimer()
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(t: Long) {
                        // t is already a Long, so the cast does nothing.
                        mMapRemoteView.onTimeCahnged(t as Long)
                    }
                })
    }

    /**
     * Only raises the flag. The running stream completes at its next tick, and that tick is not
     * emitted.
     */
    override fun stopMainTimer() {

        stopTimer()
    }


    /**
     * The loaded list is only logged and is never handed to the view.
     */
    override fun getAllGpxPoints() {

        ObservableGetAllPointsGpx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(object : Observer<List<MpGpx>>

                {
                    override fun onSubscribe(d: Disposable) {
                        Log.i("onSubscribe", d.toString())
                    }

                    override fun onNext(@NonNull listAllGpxes: List<MpGpx>) {
                        Log.i("onNext", listAllGpxes.toString())
                    }
                    override fun onError(e: Throwable)
                    {
                        Log.i("error", e.toString())
                    }


                    override fun onComplete() {
                        Log.i("=====>","onComplete")
                    }
                })
    }


    /**
     * defer runs the query at subscription time, so the Realm instance is opened, read and closed
     * on the same io thread, as Realm's thread confinement requires.
     */
    internal fun ObservableGetAllPointsGpx(): Observable<List<MpGpx>> {

        return Observable.defer(object: Callable<ObservableSource<List<MpGpx>>>{

            @Throws(java.lang.Exception::class)
            override fun call(): ObservableSource<List<MpGpx>> {

                var listAllGpxes:ArrayList<MpGpx> = ArrayList<MpGpx>()



                val mRealm = Realm.getDefaultInstance()
                val filteredGpx = mRealm.where<MpGpx>(MpGpx::class.java!!)
                        .findAll()
                // When nothing is stored, the loop is skipped and an empty list is emitted.
                if (filteredGpx != null && !filteredGpx.isEmpty()) {
                    val len = filteredGpx!!.size
                    for (i in 0 until len) {

                        val gpx = filteredGpx!![i]

                        Log.i(ContentValues.TAG, "GetAllPointsGpx: " + filteredGpx!![i]!!)

                        /**
                         * Clone MpGpx to listAllGpxes
                         */
                        val o = MpGpx()
                        // Copies the point into an unmanaged object so the data stays readable
                        // after mRealm.close(). orientation and lastUpdated are not copied, so
                        // they keep their value of 0.
                        o.id   = gpx!!.id
                        o.HikeReference = gpx.HikeReference
                        o.longitude   = gpx.longitude
                        o.latitude   = gpx.latitude
                        o.altitude   = gpx.altitude


                        listAllGpxes.add(o)

                    }
                }

                // Managed results become invalid here, which is why they were copied first.
                mRealm.close()

                // Emits the whole list as a single item and then completes.
                return Observable.fromArray(listAllGpxes)


            }//call

        })



    }















    fun startTimer(): Flowable<Long> {

        // Each start moves to a new generation, so older streams end at their next tick. For
        // example, after two starts the first stream sees 2 ≠ 1 and completes.
        val generation = timerGeneration.incrementAndGet()
        // Both flags are reset so that a timer stopped earlier can run again.
        resumed.set(true)
        stopped.set(false)
        // While paused, ticks keep arriving but are filtered out, so paused seconds are not
        // counted. Each counted tick adds 1000 and emits the new total, so the third tick from
        // zero emits 3000.
        return Flowable.interval(1, TimeUnit.SECONDS)
                .takeWhile({ tick -> !stopped.get() && timerGeneration.get() == generation })
                .filter({ tick -> resumed.get() })
                .map({ tick -> elapsedTime.addAndGet(1000) })
    }

    fun pauseTimer() {
        resumed.set(false)
    }

    fun resumeTimer() {
        resumed.set(true)
    }

    fun stopTimer() {
        stopped.set(true)
    }

    /**
     * Seconds are converted to milliseconds, so 5 adds 5000 and a negative value subtracts.
     */
    fun addToTimer(seconds: Long) {
        elapsedTime.addAndGet(seconds * 1000)
    }
















}
