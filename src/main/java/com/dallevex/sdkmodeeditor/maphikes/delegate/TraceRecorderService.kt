/*
 * Records the current hike's track from platform location updates while running as a service.
 * onStartCommand runs a Handler task that repeats every two minutes; each run starts listening on
 * the best available provider unless already listening, and refreshes the GPS precision setting.
 * Each accepted fix becomes an MpGpx that is appended to CurrentHike.mHike's list and announced on
 * RxBus. A fix is accepted when it is valid and its accuracy is below the configured filter.
 * isRunning is the shared flag: startListening sets it after registering, and stopListening clears
 * it and stops the service, which happens on provider loss, destruction and task removal.
 */
package com.dallevex.sdkmodeeditor.maphikes.delegate

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.maphikes.model.MpGpx
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.LatLngUtils
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent
import com.dallevex.sdkmodeeditor.utils.TunnelValuesManager

open class TraceRecorderService : Service(), LocationListener {

    lateinit var mLocationManager: LocationManager
    var isRunning = false
    /**
     * Passed to requestLocationUpdates as the minimum interval (2000 ms) and the minimum movement
     * (2 metres) between updates.
     */
    private val minTime = (2 * 1000).toLong() // 2 seconds.
    private val minDistance = 2f
    /**
     * Refreshed from TunnelValuesManager on each handler run; within this class it is only logged.
     */
    private var maxGpsPrecision: Int = 0
    private var maxTunnelAFterPoints: Int = 0
    private var maxTunnelBeforPoints: Int = 0
    private var maxTunnelWidth: Int = 0
    /**
     * 2 × 60 × 1000 = 120000 ms, the delay between runs of mHandlerTask.
     */
    val TWO_MINUTES = 1000 * 60 * 2
    val CHANNEL_ID = "TraceRecorder"
    val CHANNEL_NAME = "TraceRecorderService"
    /**
     * Notification id passed to startForeground; CHANNEL_ID ties that notification to the channel
     * created in configNotificationChannel.
     */
    val SERVICE_ID = 102

    /**
     * A Handler built with no looper binds to the thread that creates the service, the main
     * thread, so the task and its toast run there.
     */
    internal var mHandler: Handler = Handler()
    internal var mHandlerTask: Runnable = object : Runnable {
        override fun run() {
            // start listening for locations if not already running, then reschedule
            if (!isRunning) {
                // With no provider at all, the service keeps running after the toast and retries
                // on the next two-minute run.
                if (getProviderName(applicationContext) != null)
                    startListening(getProviderName(applicationContext))
                else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.no_gps_active),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Rescheduling happens on every run, whether or not listening started, so the loop
            // continues until removeCallbacks in onDestroy, onTaskRemoved or stopService.
            mHandler.postDelayed(this, TWO_MINUTES.toLong())
            maxGpsPrecision = TunnelValuesManager.getInstance().getGspPrecision(this@TraceRecorderService)
            Log.i("test", "test maxGpsPrecision$maxGpsPrecision")
        }
    }

    override fun onCreate() {

        // The foreground start happens only on API 26 and up, where the channel must exist before
        // a notification built with CHANNEL_ID is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configNotificationChannel()
            startForeground(SERVICE_ID, notification)
        }

        // Assigned here so that the lateinit field is ready before onStartCommand runs the handler
        // task.
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        super.onCreate()
    }

    private val notification: Notification
        private get() {

            // This Builder constructor needs API 26; the getter is read only from the O branch of
            // onCreate.
            val builder = Notification.Builder(applicationContext, CHANNEL_ID)
                .setContentText(getString(R.string.tracage_forground))
                .setPriority(Notification.PRIORITY_MIN)
                .setStyle(Notification.BigTextStyle())
                .setSmallIcon(R.drawable.mapbox_compass_icon)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setColor(resources.getColor(R.color.primaryColor))
                .setAutoCancel(true)
            return builder.build()
        }

    private fun configNotificationChannel() {
        // IMPORTANCE_NONE means notifications on this channel are not shown to the user.
        val notificationChannel =
            NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE)

        notificationChannel.lightColor = Color.GREEN
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Binding yields no IBinder, so clients have no interface to call on this service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onLocationChanged(location: Location) {
        if (location != null) {
            Log.e("locationrecieved", "" + location.longitude.toString())
            val precision = location.accuracy
            val gspFilter = TunnelValuesManager.getInstance().getGspFilter(this)
            // Keeps a fix only if LatLngUtils deems it valid and its accuracy radius is strictly
            // below the filter. For example, with a filter of 20, accuracy 15 is stored and
            // accuracy 20 is dropped.
            if (LatLngUtils.isLocationValid(location) && precision < gspFilter) {
                val mpGpx = MpGpx()
                mpGpx.latitude = location.latitude
                mpGpx.longitude = location.longitude
                mpGpx.altitude = location.altitude
                mpGpx.HikeReference = CurrentHike.mHike.reference
                // Each point gets a fresh id from RealmManager; this method only appends the point
                // to the in-memory hike list.
                mpGpx.id = RealmManager.getInstance().getNewId()
                CurrentHike.mHike.listGpx.add(mpGpx)

                // Subscribers receive the raw Location, and only for fixes that passed the filter.
                RxBus.publish(RxEvent.EventNotifMapFragment(location))
            }
        }
    }

    /**
     * Unbinding both unregisters this listener and stops the service.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        mLocationManager.removeUpdates(this)
        stopSelf()
        return super.onUnbind(intent)
    }

    /**
     * Losing the provider stops the whole service through stopListening, not just the updates.
     */
    override fun onProviderDisabled(provider: String) {
        stopListening()
    }

    override fun onProviderEnabled(provider: String) {}
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
    }

    /**
     * Prefers the best enabled provider for fine accuracy, medium power, speed and no cost. It
     * falls back to the best provider even if that provider is disabled, and returns null when
     * neither query yields one.
     */
    private fun getProviderName(context: Context): String? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val criteria = Criteria()
        criteria.powerRequirement = Criteria.POWER_MEDIUM
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.isSpeedRequired = true
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = false
        if (manager.getBestProvider(criteria, true) != null) {
            return manager.getBestProvider(criteria, true)
        } else if (manager.getBestProvider(criteria, false) != null) {
            return manager.getBestProvider(criteria, false)
        }
        return null
    }

    /**
     * A null intent, as when the system restarts a sticky service, skips the task, so listening is
     * not resumed in that case.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            mHandlerTask.run()
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        stopListening()
        mHandler.removeCallbacks(mHandlerTask)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        stopListening()
        mHandler.removeCallbacks(mHandlerTask)
        super.onTaskRemoved(rootIntent)
    }

    /**
     * This override runs when stopService is called on this service's own context, and it clears
     * listening and the timer first.
     */
    override fun stopService(name: Intent?): Boolean {
        stopListening()
        mHandler.removeCallbacks(mHandlerTask)
        return super.stopService(name)
    }

    private fun startListening(provider: String?) {
        if (provider != null) {
            // Without either location permission it returns silently and isRunning stays false, so
            // the next run tries again.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // provider was null-checked above, so the !! does not throw here.
            mLocationManager.requestLocationUpdates(
                provider!!,
                minTime,
                minDistance,
                this
            )
            // Set only after registration, so the handler task does not register this listener a
            // second time.
            isRunning = true
        }
    }

    private fun stopListening() {
        // removeUpdates needs a granted permission; without one the listener is left registered,
        // but the flag is still cleared.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            mLocationManager.removeUpdates(this)
        }
        isRunning = false
        // Every stop path ends the service here, including a disabled provider.
        stopSelf()
    }
}
