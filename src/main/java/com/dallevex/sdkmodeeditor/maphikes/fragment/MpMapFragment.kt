/*
 * Shows the current hike on a Mapbox map and drives its recording. The start and switch buttons
 * start or stop TraceRecorderService together with the presenter's timer, and a dialog chooses
 * between pausing and finishing. State is shared through CurrentHike.mHike (track points, POIs,
 * name, duration, distance), ApplicationStaticValues.mIsRecording and the companion's
 * mLastLocation, which other classes also read or set. onCreate subscribes to RxBus events that
 * add POI markers and redraw the track, and onDestroy disposes them. onViewCreated asks for the
 * map asynchronously; only onMapReady builds the service intent, attaches the record and POI click
 * handlers and draws what the hike already holds, so those buttons do nothing before the map is
 * ready.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineListener
import com.mapbox.android.core.location.LocationEnginePriority
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions
import com.mapbox.mapboxsdk.annotations.PolylineOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin
import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.maphikes.delegate.TraceRecorderService
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.maphikes.model.MpGpx
import com.dallevex.sdkmodeeditor.maphikes.presenter.MapPresenter
import com.dallevex.sdkmodeeditor.maphikes.presenter.MpMapPresenterImpl
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi
import com.dallevex.sdkmodeeditor.myhikes.view.MapRemoteView
import com.dallevex.sdkmodeeditor.publish.Presenter.PublishPresenter
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.LatLngUtils
import com.dallevex.sdkmodeeditor.util.MpFolderManeger
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Random

/**
 * Location reaches this class from two sources, the Android LocationManager (LocationListener) and
 * the Mapbox LocationEngine (LocationEngineListener). Both interfaces declare
 * onLocationChanged(Location?), so the single override below serves both. MapRemoteView is the
 * callback side of the presenter, which reports elapsed time through onTimeCahnged.
 */
class MpMapFragment : Fragment, OnMapReadyCallback, MapboxMap.OnMarkerClickListener, LocationEngineListener, LocationListener,
  PermissionsListener,
  MapRemoteView, MapboxMap.OnCameraIdleListener {
  
  /**
   * Stays null until onMapReady. Calls made through ?. before then draw nothing, and calls made
   * through !! before then throw.
   */
  internal var mapboxMap: MapboxMap? = null
  internal var locationManager: LocationManager? = null
  var polylineOptions: PolylineOptions? = null
  /**
   * Assigned in onCreate and disposed in onDestroy, so RxBus events stop reaching the fragment
   * once it is destroyed.
   */
  private lateinit var mEventPoiAdded: Disposable
  private lateinit var mEventNotifMapFragmentDisposable: Disposable
  private var timeInMillieseconds: Long = 0
  private var updateTime = 0L
  private var savedtimeInMillieseconds: Long = 0
  private var startTime: Long = 0
  internal var min = 0
  internal var hours = 0
  /**
   * Whole elapsed minutes, set by onTimeCahnged. The Terminer button in alertEndRecordHikes copies
   * this value into durationInMinutes.
   */
  var mins = 0
  internal var secs = 0
  internal var milliseconds = 0
  /**
   * Captured once when the fragment is built. clickRecord reads hike.reference from here, while
   * the rest of the class goes through CurrentHike.mHike directly.
   */
  var hike: MPHike = CurrentHike.mHike
  /**
   * Running track length, recomputed from 0 by each drawAllGpxPoints call. formaterDistance treats
   * values under 1000 as the small unit and larger values as thousands of it.
   */
  internal var mTotalDistance = 0f
  private var tempDistance = 0f
  lateinit var mPulishPresenter: PublishPresenter
  /**
   * Together with ApplicationStaticValues.mIsRecording, this flag decides whether the switch
   * button opens the end/pause dialog or resumes recording. It also decides whether startService
   * clears mLastLocation.
   */
  private var mIsPaused: Boolean = false
  private lateinit var mMapPrsenter: MapPresenter
  private var mServiceIntent: Intent? = null
  private var TAG = Companion.toString()
  /**
   * Set in onViewCreated to a random value from 0 to 1000 inclusive.
   */
  private var IdGpxPoints: Int = 0
  internal var iAddPoiEnabled: Boolean = false
  private var locationEngine: LocationEngine? = null
  private var locationLayerPlugin: LocationLayerPlugin? = null
  private var permissionsManager: PermissionsManager? = null
  internal val formatter = DecimalFormat("#")
  var mFormatterDistanceMetre = DecimalFormat("#")
  /**
   * Example: 742.6 formats to "743" with the first pattern. 1234.5 becomes 1.2345 and formats to
   * "1.23" with this pattern. The decimal separator follows the default locale.
   */
  var mFormatterDistanceKMetre = DecimalFormat("#.##")
  internal var handler = Handler()
  /**
   * Becomes true after the first zoom onto the constructor coordinates. Later onMapReady calls
   * then go to zoomCamera instead.
   */
  private var isZoomedFirstRun = false
  private var userName: String? = null
  /**
   * Set by the constructor, then overwritten by onLocationChanged. These coordinates feed the map
   * button and the first zoom in onMapReady.
   */
  private var currentlat: Double? = null
  private var currentlong: Double? = null
  lateinit var mRecordAnimation: AlphaAnimation
  private var currentTime: String? = null
  private var currentday: String? = null
  /**
   * Seconds since the epoch, as text, taken in onViewCreated.
   */
  lateinit var ts: String
  
  private var mLocationListener: LocationListener ?= null
  
  /**
   * The system recreates fragments through the empty constructor. In that case userName and both
   * coordinates stay null, and onMapReady reads null coordinates as 0.0.
   */
  constructor(userName: String?, currentlat: Double, currentlong: Double){
    this.userName = userName
    this.currentlat = currentlat
    this.currentlong = currentlong
  }
  
  
  override fun onTimeCahnged(time: Long) {
    // Skips updates while the fragment is not added, because requireView throws when there is no
    // view.
    if (isAdded && !isDetached) {
      val totalSeconds = (time / 1000).toInt()
      mins = totalSeconds / 60
      val seconds = totalSeconds % 60
      val hoursCount = mins / 60
      // mins keeps the whole minutes, which the Terminer button saves as the duration; the text
      // shows them within the hour. Example: 3,725,000 ms gives 3725 s, then 62 min and 5 s,
      // shown as "01:02:05".
      
      requireView().findViewById<TextView>(R.id.text_time_tps).text =
        String.format("%02d:%02d:%02d", hoursCount, mins % 60, seconds)
      // The stored duration is the displayed "HH:MM:SS" text. onMapReady shows this text again
      // when the map is rebuilt.
      CurrentHike.mHike.hikeDuration = requireView().findViewById<TextView>(R.id.text_time_tps).text.toString()
    }
    
  }
  
  constructor() {
    // Required empty public constructor
  }
  
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  
    // Kept so onDestroy can remove the updates registered below.
    locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
  
  
    // Both permissions must already be granted. Otherwise no LocationManager updates are
    // registered here, and location comes only from the LocationEngine that enableLocationPlugin
    // starts.
    if (ActivityCompat.checkSelfPermission(
        activity!!,
        Manifest.permission.ACCESS_FINE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED &&
      ActivityCompat.checkSelfPermission(
        activity!!,
        Manifest.permission.ACCESS_COARSE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      // Asks for updates at most every 1000 ms and after at least 1 m of movement. They arrive in
      // onLocationChanged.
      locationManager!!.requestLocationUpdates(LocationManager.FUSED_PROVIDER, 1000, 1f, this)
    }
  
    // mLastLocation lives in the companion and is shared by every instance. Clearing it here keeps
    // an earlier fragment's last fix from enabling the add-POI button in onViewCreated.
    mLastLocation = null
    mMapPrsenter = MpMapPresenterImpl(this)
  
    mEventPoiAdded = RxBus.listen(RxEvent.EventPoiAdded::class.java)
      .subscribe(
        { t ->
          val newPoi = t.poi
          // A POI already present in listPoi, as judged by contains, is ignored, so a repeated
          // event adds no second marker and saves nothing.
          if (!CurrentHike.mHike.listPoi.contains(newPoi)) {
            val newArrow = t.arrow
            
            val myIcon =
              IconFactory.getInstance(context!!).fromResource(getResourceId("ic_poi_" + (newPoi.type - 1)))
            var newPoiPosition = LatLng(0.0, 0.0)
            newPoiPosition = LatLng(t.poi.latitude, t.poi.longitude)
            // Uses ?. so the marker is skipped if the map is not ready yet. The POI is still saved
            // below, and onMapReady draws it later through drawAllPoiPoints.
            mapboxMap?.addMarker(
              MarkerOptions()
                .position(LatLng(newPoiPosition.latitude, newPoiPosition.longitude))
                .icon(myIcon)
            )
  
            // The POI goes into the shared hike and the event's arrow data replaces the hike's
            // arrowData. The whole hike is then saved to Realm.
            CurrentHike.mHike.listPoi.add(newPoi)
            CurrentHike.mHike.arrowData = newArrow
            RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
          }
        }, {
          // In RxJava, onError ends the subscription, so after an error no further POI events are
          // handled by this fragment.
          Log.e("RxBus", "error rx")
        }
      )
      
     // Each event goes to LocationConsumer (last location, altitude, add-POI button) and then
     // redraws the whole track. drawAllGpxPoints resets the distance to 0 first, so the total is
     // recomputed, not added to.
     mEventNotifMapFragmentDisposable = RxBus.listen(RxEvent.EventNotifMapFragment::class.java)
    .subscribe({
      LocationConsumer(this).accept(it)
      drawAllGpxPoints(CurrentHike.mHike.listGpx)
    }, {
      Log.e("RxBus", "error rx")
    })
  }
  
  override fun onDetach() {
    // Leaving the fragment stops the recording service and the presenter timer.
    stopService()
    super.onDetach()
  }
  
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                 savedInstanceState: Bundle?): View? {
    // Inflate the layout for this fragment
    val rootView = inflater.inflate(R.layout.fragment_mp_map, container, false)
    
    // close button
    val mToolbar = rootView.findViewById<ImageView>(R.id.mp_icon_close)
    
    mToolbar.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // The close icon acts like the system back button.
        activity!!.onBackPressed()
      }
    })
    
    return rootView
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The MapView must receive onCreate before getMapAsync and before the lifecycle calls
    // forwarded below.
    requireView().findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
  
    if(mLastLocation != null){
      // The add-POI icon starts enabled only if a last location already exists.
      enableAddPoi(true)
    } else {
      enableAddPoi(false)
    }
  
    // onMapReady runs later, once the map is loaded.
    requireView().findViewById<MapView>(R.id.map_view).getMapAsync(this)
  
    ts = (System.currentTimeMillis() / 1000).toString()
    val rand = Random()
    // nextInt(1001) returns a value from 0 to 1000 inclusive.
    IdGpxPoints = rand.nextInt(1001)
    zoomUserPosition()
  }
  
  override fun onCameraIdle() {
    if (locationLayerPlugin != null) {
      locationLayerPlugin = LocationLayerPlugin(requireView().findViewById(R.id.map_view), mapboxMap!!)
      locationLayerPlugin!!.cameraMode = 32
    }
  }
  
  /**
   * getIdentifier returns 0 when no drawable has that name, so 0 is the usual "not found" result.
   * The value -1 comes only from an exception.
   */
  fun getResourceId(pVariableName: String): Int {
    return try {
      resources.getIdentifier(pVariableName, "drawable", activity?.packageName)
    } catch (e: java.lang.Exception) {
      -1
    }
  
  }
  
  /**
   * Wires the two record buttons. This runs from onMapReady, after mServiceIntent exists.
   */
  private fun clickRecord() {
    
    requireView().findViewById<TextView>(R.id.mStartRecordTextView).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        
        val manager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Recording starts only when the GPS provider is enabled; otherwise a short toast is shown
        // and nothing changes.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
          Toast.makeText(activity, "" + resources.getString(R.string.no_gps_active), Toast.LENGTH_SHORT).show()
          
        } else {
          // The hike folder and the Realm save must both succeed before recording starts. If
          // either fails, the failure is only logged and the start text stays on screen.
          val folderCreated = MpFolderManeger.getInstance().creatHikeFolder(activity!!, hike.reference)
          currentTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
          currentday = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
          Log.i("days", currentday)
          // The hike name joins string resources with the day ("dd/MM/yyyy") and time ("HH:mm").
          // With a null or empty userName, the hike_off variant is used without a name.
          if (userName != null && !userName.equals("")){
          CurrentHike.mHike.name = getString(R.string.hike_of) + " " + userName + " " + getString(R.string.of) + " " + currentday + " " + getString(R.string.at) + " " + currentTime}
          else {
            CurrentHike.mHike.name = getString(R.string.hike_off) + " " + getString(R.string.of) + " " + currentday + " " + getString(R.string.at) + " " + currentTime}
  
          
          val isAdded = RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
          if (folderCreated && isAdded) {
            ApplicationStaticValues.mIsRecording = true
            // Animation
            startAnimationRecord()
            // Start Recording
            startService(activity!!)
          } else {
            Log.d(TAG, "error creating hike Folder")
          }
        }
      }
    })
    
    requireView().findViewById<ImageView>(R.id.mSwitchRecordImageView).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        val manager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // While recording and not paused, the button opens the finish/pause dialog. When paused,
        // or before any recording, it resumes or starts recording.
        if (ApplicationStaticValues.mIsRecording && !mIsPaused) {
          // ask whether to finish or pause the recording
          alertEndRecordHikes()
          
          
        } else {
          if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(activity, "" + resources.getString(R.string.no_gps_active), Toast.LENGTH_SHORT).show()
          } else {
            zoomCamera()
            startAnimationRecord()
            
            // mIsPaused is still true at this call when resuming from a pause, so startService
            // keeps mLastLocation. Setting mIsPaused to false only afterwards preserves that
            // order.
            startService(context!!.applicationContext)
            ApplicationStaticValues.mIsRecording = true
            mIsPaused = false
            
          }
          
        }
      }
    })
    
    
  }
  
  /**
   * Swaps the start text for the switch image and makes the image blink: alpha goes from 0 to 1 in
   * 500 ms, reverses and repeats forever. Pausing calls clearAnimation, which stops the blinking
   * but leaves the image visible.
   */
  fun startAnimationRecord() {
    requireView().findViewById<ImageView>(R.id.mSwitchRecordImageView).visibility = View.VISIBLE
    requireView().findViewById<TextView>(R.id.mStartRecordTextView).visibility = View.GONE
    mRecordAnimation = AlphaAnimation(0.0f, 1.0f)
    mRecordAnimation.duration = 500
    mRecordAnimation.startOffset = 20
    mRecordAnimation.repeatMode = Animation.REVERSE
    mRecordAnimation.repeatCount = Animation.INFINITE
    requireView().findViewById<ImageView>(R.id.mSwitchRecordImageView).startAnimation(mRecordAnimation)
  }
  
  override fun onStart() {
    super.onStart()
    // Each lifecycle override below forwards its call to the MapView, as the Mapbox map view
    // requires.
    if (requireView().findViewById<MapView>(R.id.map_view) != null) {
      requireView().findViewById<MapView>(R.id.map_view).onStart()
    }
    // Only the locationLayerPlugin field is forwarded here; the plugin that enableLocationPlugin
    // creates is a local value.
    if (locationLayerPlugin != null) {
      locationLayerPlugin!!.onStart()
    }
  }
  
  override fun onResume() {
    super.onResume()
    if (requireView().findViewById<MapView>(R.id.map_view) != null) {
      requireView().findViewById<MapView>(R.id.map_view).onResume()
    }
  }
  
  override fun onPause() {
    super.onPause()
    if (requireView().findViewById<MapView>(R.id.map_view) != null) {
      requireView().findViewById<MapView>(R.id.map_view).onPause()
    }
  }
  
  override fun onStop() {
    super.onStop()
    if (requireView().findViewById<MapView>(R.id.map_view) != null) {
      requireView().findViewById<MapView>(R.id.map_view).onStop()
    }
    if (locationLayerPlugin != null) {
      locationLayerPlugin!!.onStop()
    }
  }
  
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    if (requireView().findViewById<MapView>(R.id.map_view) != null) {
      requireView().findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }
  }
  
  override fun onDestroy() {
    super.onDestroy()
  
    // Stops the LocationManager updates that onCreate registered.
    locationManager?.removeUpdates(this)
  
    mMapPrsenter.getAllGpxPoints()
  
    // Disposing the RxBus subscriptions keeps events from reaching this destroyed fragment and its
    // view.
    if (!mEventPoiAdded.isDisposed) {
      mEventPoiAdded.dispose()
    }
  
    if (!mEventNotifMapFragmentDisposable.isDisposed) {
      mEventNotifMapFragmentDisposable.dispose()
    }
  
  }
  
  
  override fun onLowMemory() {
    super.onLowMemory()
    if (requireView().findViewById<MapView>(R.id.map_view) != null) {
      requireView().findViewById<MapView>(R.id.map_view).onLowMemory()
    }
  }
  
  override fun onMapReady(mapboxMap: MapboxMap) {
    this.mapboxMap = mapboxMap
    // Sets the MapView foreground to the transparent color once the map is ready.
    requireView().findViewById<MapView>(R.id.map_view).foreground =
      ContextCompat.getDrawable(context!!, R.color.transparent)
    // The intent is built only here. startService and stopService pass mServiceIntent, so
    // recording cannot start before the map is ready.
    this.mServiceIntent = Intent(context, TraceRecorderService::class.java)
    clickRecord()
    clickAddPoi()
    // Redraws the track and the POIs already held by the shared hike. This matters when the view
    // is rebuilt during a recording.
    if (CurrentHike.mHike.listGpx.size > 0) {
      drawAllGpxPoints(CurrentHike.mHike.listGpx)
    }
    if (CurrentHike.mHike.listPoi.size > 0) {
      drawAllPoiPoints(CurrentHike.mHike.listPoi)
    }
    // Shows the saved duration text again until the next onTimeCahnged call replaces it.
    if (CurrentHike.mHike.hikeDuration.length > 0)
      requireView().findViewById<TextView>(R.id.text_time_tps).text = CurrentHike.mHike.hikeDuration
    // When paused during a recording, the switch image is shown without blinking. When recording
    // and not paused, it blinks. When not recording, the start text stays.
    if (mIsPaused && ApplicationStaticValues.mIsRecording) {
      startAnimationRecord()
      requireView().findViewById<ImageView>(R.id.mSwitchRecordImageView).clearAnimation()
    } else if (!mIsPaused && ApplicationStaticValues.mIsRecording) {
      startAnimationRecord()
    }
    this.mapboxMap!!.uiSettings.setCompassFadeFacingNorth(true)
    this.mapboxMap!!.addOnCameraIdleListener(this)
    // Runs before the zoom below, so an instant move made by initializeLocationEngine is followed
    // by the animated zoom.
    enableLocationPlugin()
  
    // Parsed as (both coordinates zero) || isZoomedFirstRun, since && binds tighter than ||. A
    // null coordinate counts as 0.0 here.
    if ((currentlong ?: 0.0) == 0.0 && (currentlat ?: 0.0) == 0.0  || isZoomedFirstRun ) {
      // Example: offline, both coordinates 0.0 and no earlier zoom leads to the fixed fallback
      // position at zoom 6. Online with zero coordinates, or any call after the first zoom, leads
      // to zoomCamera, which needs a nonzero mLastLocation.
      if ( !ApplicationStaticValues.isConnectedToNetwork(activity) && ( (currentlong ?: 0.0) == 0.0 && (currentlat ?: 0.0) == 0.0) && !isZoomedFirstRun){
        zoomCameraToPosition(48.8589507, 2.2770205, 6.0)
      }else {
      zoomCamera()
      }
    } else {
      // Zooms to street level (18) on the coordinates, then sets the flag so later onMapReady
      // calls use zoomCamera.
      zoomCameraToPosition(currentlat, currentlong, 18.0)
      isZoomedFirstRun = true
    }
    
  
  
  }
  
  /**
   * All three arguments must be non-null and the map must be ready; otherwise the !! operators
   * throw.
   */
  private fun zoomCameraToPosition(currentlat: Double?, currentlong: Double?, zoom: Double?) {

    mapboxMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentlat!!, currentlong!!), zoom!!))
  }
  
  @SuppressLint("MissingPermission")
  private fun enableLocationPlugin() {
    // Check if permissions are enabled and if not request
    if (PermissionsManager.areLocationPermissionsGranted(activity!!)) {
      initializeLocationEngine()
      // Shows the user's position on the map.
      val plugin = LocationLayerPlugin(requireView().findViewById(R.id.map_view), mapboxMap!!)
      plugin.setLocationLayerEnabled(true)
      plugin.cameraMode = 8
      
    } else {
      permissionsManager = PermissionsManager(this)
      requestPermissions(
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
        0
      )
    }
  }
  
  /**
   * The engine must be activated before updates are requested. Updates then arrive in
   * onLocationChanged.
   */
  private fun initializeLocationEngine() {
    
    locationEngine = LocationEngineProvider(activity).obtainBestLocationEngineAvailable()
      
    locationEngine!!.setPriority(LocationEnginePriority.HIGH_ACCURACY)
    locationEngine!!.activate()
    
    locationEngine!!.addLocationEngineListener(this)
    locationEngine!!.requestLocationUpdates()
    
    // If a cached fix exists, the camera jumps to it at zoom 18 without animation.
    val lastLocation = locationEngine!!.lastLocation
    if (lastLocation != null) {
      val position = CameraUpdateFactory.newLatLngZoom(
        LatLng(
          lastLocation.latitude,
          lastLocation.longitude
        ), 18.0
      )
      mapboxMap!!.moveCamera(position)
    }
  }
  
  override fun onDestroyView() {
    // Uses view? because the view may already be gone. The MapView is destroyed before the
    // fragment's own view teardown.
    view?.findViewById<MapView>(R.id.map_view)?.onDestroy()
    super.onDestroyView()
    try {
      // Commits a transaction that removes this fragment from the activity's manager. Any
      // exception is printed and ignored.
      val fm = activity!!.supportFragmentManager
      val ft = fm.beginTransaction()
      ft.remove(this)
      ft.commit()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  
    // Detaches this fragment from the engine and stops its updates, if initializeLocationEngine
    // ran.
    if (locationEngine != null) {
      locationEngine!!.removeLocationEngineListener(this)
      locationEngine!!.removeLocationUpdates()
    }
  }
  
  override fun onExplanationNeeded(permissionsToExplain: List<String>) {
    TODO("not implemented")
  }
  
  @SuppressLint("MissingPermission")
  override fun onPermissionResult(granted: Boolean) {
    // A refusal is ignored, so no location layer is shown and no LocationEngine runs.
    if (granted) {
      enableLocationPlugin()
    }
  }
  
  
  override fun onMarkerClick(marker: Marker): Boolean {
    TODO("not implemented")
  }
  
  @SuppressLint("MissingPermission")
  override fun onLocationChanged(location: Location?) {
    if (location != null) {
      Log.e("onLocationChangedYes", location.latitude.toString())
      currentlat = location!!.latitude
      currentlong = location!!.longitude
      
    }
  }
  
  @SuppressLint("MissingPermission")
  override fun onConnected() {
    
  }
  
  override fun onProviderEnabled(provider: String?) {}
  override fun onProviderDisabled(provider: String?) {}
  override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
  
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // permissionsManager is set by enableLocationPlugin just before it requests permissions. That
    // is the only request shown, so it is set before this runs.
    permissionsManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }
  
  /**
   * Adds a plain marker, or does nothing while the map is not ready.
   */
  internal fun addMarker(latLng: LatLng) {
    val boundsBuilder = LatLngBounds.Builder()
    if (mapboxMap != null) {
      mapboxMap!!.addMarker(MarkerOptions().position(latLng))
    }
  }
  
  
  interface MpMapFragmentInteraction {
    fun backPressFromecording()
  }
  
  
  /**
   * Formats the total and also stores the text in the hike as hikeDistance. Example: 742.6 gives
   * "743" plus the unit string; 1234.5 gives "1.23" plus the unitKm string.
   */
  private fun formaterDistance(): String {
    val distance: String
    tempDistance = mTotalDistance
    
    if (mTotalDistance < 1000) {
      distance = mFormatterDistanceMetre.format(tempDistance) + " " + context!!.getString(R.string.unit)
    } else {
      tempDistance = mTotalDistance / 1000
      distance = mFormatterDistanceKMetre.format(tempDistance) + " " + context!!.getString(R.string.unitKm)
    }
    CurrentHike.mHike.hikeDistance = distance
    return distance
  }
  
  internal fun updateDistance() {
    // Requires a view. The only call shown is guarded by a view != null check in drawAllGpxPoints.
    requireView().findViewById<TextView>(R.id.mDistanceTextView).text = formaterDistance()
  }
  
  /**
   * No scheduler is set, so the observable runs on the calling thread and every marker is added
   * before this method returns. The CompositeDisposable is local and is not kept.
   */
  fun drawAllPoiPoints(poiList: List<MpPoi>) {
    val disposables = CompositeDisposable()
    disposables.add(poiPointsObservable(poiList)
      .flatMap { list -> Observable.fromIterable(list) }
      .subscribeWith(object : DisposableObserver<MpPoi>() {
        override fun onNext(poi: MpPoi) {
          // Markers are added only while the fragment is visible; POIs skipped here are not
          // retried.
          if (isVisible) {
            val myIcon =
                IconFactory.getInstance(context!!).fromResource(getResourceId("ic_poi_" + (poi.type - 1)))
            mapboxMap?.addMarker(
              MarkerViewOptions()
                .position(LatLng(poi.latitude, poi.longitude))
                .icon(myIcon)
            )
          }
        }
        
        override fun onError(e: Throwable) {
          Log.d(TAG, "onError " + e.toString())
        }
        
        override fun onComplete() {
          
        }
      })
    )
  }
  
  /**
   * Walks the points in order and collects them into one black polyline 3 px wide. For each
   * consecutive pair, the running total and both points go to LatLngUtils.calculateNewDistances,
   * and the result becomes the new total. The first point only sets oldLatLng.
   */
  fun drawAllGpxPoints(pGpxList: List<MpGpx>) {
    mTotalDistance = 0f
    var oldLatLng: LatLng? = null
    val polygonLatLngList = ArrayList<LatLng>()
  
    val disposables = CompositeDisposable()
    disposables.add(gpxPointsObservable(pGpxList)
       .flatMap { list -> Observable.fromIterable(list) }
       .subscribeWith(object : DisposableObserver<LatLng>() {
         
         override fun onNext(latLng: LatLng) {
           // While the fragment is not visible, points are skipped. The polyline then lacks them
           // and the distance leaves them out.
           if (isVisible) {
  
             if (oldLatLng != null) {
              mTotalDistance =  LatLngUtils.calculateNewDistances(mTotalDistance, latLng.latitude, latLng.longitude, oldLatLng!!.latitude, oldLatLng!!.longitude)
             }
             oldLatLng = latLng
             polygonLatLngList.add(LatLng(latLng.latitude, latLng.longitude))
           }
         }
         override fun onError(e: Throwable) {
           Log.d(TAG, "onError " + e.toString())
         }
  
         // Runs even for an empty list, which draws an empty polyline and shows a distance of 0.
         override fun onComplete() {
           val polylineOptions = PolylineOptions()
             .addAll(polygonLatLngList)
             .color(Color.BLACK)
             .width(3f)
           if (view != null) {
             mapboxMap?.addPolyline(polylineOptions)
             updateDistance()
           }
         }
       }))
    
  }
  
  /**
   * defer builds the LatLng list only when subscribed, so it reflects pList at that moment. An
   * empty pList emits one empty list, which flatMap turns into no items before completion.
   */
  internal fun gpxPointsObservable(pList: List<MpGpx>): Observable<List<LatLng>> {
    
    return Observable.defer<List<LatLng>> {
      val listLatLng = ArrayList<LatLng>()
      for (gpx in pList) {
        listLatLng.add(LatLng(gpx.latitude, gpx.longitude))
      }
      Observable.just<List<LatLng>>(listLatLng)
    }
    
  }
  
  internal fun poiPointsObservable(pList: List<MpPoi>): Observable<List<MpPoi>> {
    
    return Observable.defer<List<MpPoi>> {
      // Copies the list when subscribed, so POIs added to the source while markers are drawn do
      // not affect this pass.
      val listLatLng = ArrayList<MpPoi>(pList)
      Observable.just<List<MpPoi>>(listLatLng)
    }
    
  }
  
  fun alertEndRecordHikes() {
    
    val builder = AlertDialog.Builder(context)
    builder.setTitle(resources.getString(R.string.title_record))
    builder.setMessage(getString(R.string.messsage_record))

    // Both buttons pause: they stop the blinking, set mIsPaused, add savedtimeInMillieseconds to
    // the time total and stop the service and timer. mIsRecording stays true, so the next switch
    // click resumes. Terminer also saves mins as the duration and publishes the event that opens
    // the publish fragment.
    builder.setPositiveButton(resources.getString(R.string.terminer)) { dialog, which ->
      ApplicationStaticValues.mIsRecording = true
          mIsPaused = true
          requireView().findViewById<ImageView>(R.id.mSwitchRecordImageView).clearAnimation()
      timeInMillieseconds += savedtimeInMillieseconds
          CurrentHike.mHike.durationInMinutes = mins
          stopService()
          RxBus.publish(RxEvent.EventOpenPublishFragment(MPHike()))
      
    }
    
    builder.setNegativeButton(resources.getString(R.string.pause)) { dialog, which ->
      ApplicationStaticValues.mIsRecording = true
          mIsPaused = true
          requireView().findViewById<ImageView>(R.id.mSwitchRecordImageView).clearAnimation()
      timeInMillieseconds += savedtimeInMillieseconds
          stopService()
    }
  
  
    val alert = builder.create()
    // The dialog buttons exist only after show(), so the color changes must follow it.
    alert.show()
    
    // change text color
  
    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.primary_color))
  
    // change the text color of button PositiveButton
  
    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.primary_color))
  
    // A null transformationMethod shows the button text as written in the resources instead of in
    // all caps.
    alert.getButton(AlertDialog.BUTTON_POSITIVE).transformationMethod = null
  
    alert.getButton(AlertDialog.BUTTON_NEGATIVE).transformationMethod = null

  }
  
  /**
   * Replaces the content of mp_frame_layout and uses the fragment's class name as both tag and
   * back-stack name, so a back press returns here.
   */
  fun displayAddPoiDialog(fragment: Fragment) {
    val fragmentManager = activity?.supportFragmentManager
    val transaction = fragmentManager!!.beginTransaction()
    val backStateName = fragment.javaClass.name
    transaction.replace(R.id.mp_frame_layout, fragment, backStateName)
    transaction.addToBackStack(backStateName)
    transaction.commit()
  }
  
  fun zoomUserPosition(){
    requireView().findViewById<ImageView>(R.id.map_button).setOnClickListener(object: View.OnClickListener{
      override fun onClick(v: View?) {
        val manager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Zooms only when both coordinates are known.
        if(currentlat != null && currentlong != null){
          zoomCameraMapBtn()
        }
      }
    })
  }
  
  
  internal fun zoomCamera() {
    // Does nothing without a nonzero last location. The map must be ready, and each shown call
    // comes from onMapReady or from a handler attached there.
    if (mLastLocation != null && mLastLocation!!.latitude != 0.0 && mLastLocation!!.longitude != 0.0) {
      mapboxMap!!.animateCamera(
        CameraUpdateFactory.newLatLngZoom(
          LatLng(
            mLastLocation!!.latitude,
            mLastLocation!!.longitude
          ), 18.0
        )
      )
    }
  
  }
  private fun zoomCameraMapBtn() {
    // Unlike zoomCamera, this uses ?., so before the map is ready nothing happens.
    if (currentlat != 0.0 && currentlong != 0.0) {
      mapboxMap?.animateCamera(
        CameraUpdateFactory.newLatLngZoom(
          LatLng(
            currentlat!!,
            currentlong!!
          ), 18.0
        )
      )
    }
    
  }
  
  private fun clickAddPoi() {
    requireView().findViewById<ImageView>(R.id.mp_poi_imageview).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // The add-POI menu opens or closes only when the track has points and the last location is
        // nonzero.
        if (!CurrentHike.mHike.listGpx.isEmpty() && mLastLocation != null && mLastLocation!!.latitude != 0.0 && mLastLocation!!.longitude != 0.0) {
          if (requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.GONE
          } else {
            requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.VISIBLE
          }
        }
      }
    })
    requireView().findViewById<TextView>(R.id.relative_contenu).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // Without those conditions, the engine's cached fix is copied into the shared
        // mLastLocation and the add-POI screen opens anyway, as long as an engine exists.
        if (!CurrentHike.mHike.listGpx.isEmpty() && mLastLocation != null && mLastLocation!!.latitude != 0.0 && mLastLocation!!.longitude != 0.0) {
          requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.GONE
          RxBus.publish(RxEvent.EventOpenAddPoiContenuFragment(MPHike()))
        }else {
          if(locationEngine != null) {
            mLastLocation = locationEngine!!.lastLocation
            requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.GONE
            RxBus.publish(RxEvent.EventOpenAddPoiContenuFragment(MPHike()))
          }
        }
      }
    })
    
    requireView().findViewById<TextView>(R.id.relative_direction).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {

        if (!CurrentHike.mHike.listGpx.isEmpty() && mLastLocation != null && mLastLocation!!.latitude != 0.0 && mLastLocation!!.longitude != 0.0) {
          requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.GONE
          RxBus.publish(RxEvent.EventOpenAddPoiDirectionFragment(MPHike()))
        }else {
          if(locationEngine != null) {
            mLastLocation = locationEngine!!.lastLocation
            requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.GONE
            RxBus.publish(RxEvent.EventOpenAddPoiDirectionFragment(MPHike()))
          }
        }

      }
    })
  }
  
  private fun startService(aContext: Context) {
    // Starts the presenter timer before the service.
    mMapPrsenter.startMainTimer()
    
    // Only a fresh start clears mLastLocation. A resume after a pause keeps it, because
    // clickRecord sets mIsPaused to false only after this call.
    if (!mIsPaused) {
      mLastLocation = null
    }
    
    // start foreground Service
    val applicationContext = aContext.applicationContext
    // From Android O on, a background app must use startForegroundService to start a service that
    // will run in the foreground.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      applicationContext.startService(mServiceIntent)
    } else {
      applicationContext.startForegroundService(mServiceIntent)
    }
  }
  
  private fun stopService() {
    try {
      // The intent is the one built in onMapReady. Any exception is only logged, and the timer is
      // then not stopped.
      activity!!.stopService(mServiceIntent)
      mMapPrsenter.stopMainTimer()
    } catch (e: Exception) {
      Log.e("Exception", e.message)
    }
  }
  
  fun enableAddPoi(enable: Boolean) {
    // runOnUiThread lets callers on other threads change the views; on the UI thread it runs at
    // once.
    activity!!.runOnUiThread { // Stuff that updates the UI
      iAddPoiEnabled = enable;
      if (enable) {
        requireView().findViewById<ImageView>(R.id.mp_poi_imageview).setColorFilter(ContextCompat.getColor(context!!, R.color.icon_color_enabled),  android.graphics.PorterDuff.Mode.MULTIPLY);
        requireView().findViewById<ImageView>(R.id.mp_poi_imageview).setClickable(true);
      } else {
        // Disabling tints the icon, makes it non-clickable and hides the open add-POI menu.
        requireView().findViewById<ImageView>(R.id.mp_poi_imageview).setColorFilter(ContextCompat.getColor(context!!, R.color.icon_color_not_enabled),  android.graphics.PorterDuff.Mode.MULTIPLY);
        requireView().findViewById<ImageView>(R.id.mp_poi_imageview).setClickable(false);
        requireView().findViewById<LinearLayout>(R.id.mLayoutAddPoi).visibility = View.GONE
      }
    }
  }
  
  companion object {
    /**
     * Static, so one value is shared by all instances. It is cleared in onCreate and in
     * startService on a fresh start, and set by the add-POI fallback.
     */
    var mLastLocation : Location ?= null;
    var lastPausedLocation : Location ?= null;
  }
  
}
