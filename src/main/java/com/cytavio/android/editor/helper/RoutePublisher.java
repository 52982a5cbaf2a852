/*
 * Publishes an edited hike to a web API in two phases: first the track, then one request per POI
 * subfolder. startPublish backs up the working folder on a computation thread, builds the track
 * form with setUpGpx and hands it to setupObservablePublisher. That method posts the form through
 * doInBackgroundSendValues off the main thread and handles the reply on the main thread. A track
 * reply containing "true" copies the backup back, lists the POI subfolders and sends them through
 * sendAllPoi. poiTotalNumber is zero during the track phase and afterwards counts the POI replies
 * still awaited; every stream goes into one CompositeDisposable, and outcomes are reported to
 * AddPoiManager.
 */
package com.cytavio.android.editor.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.editor.fragment.ShareRouteFragment;
import com.cytavio.android.editor.manager.AddPoiManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one publish (hike folder, track name, login and POI counter), shared by every
 * stream it starts and by their reply handlers.
 */
public class RoutePublisher {

    /**
     * Part names for the extra track fields and the POI type. They differ from the keys used to
     * read the same values from the folder, such as HikeToughness, which is sent as toughness.
     */
    private final String KEY_DIFFICULTY = "toughness";
    private final String KEY_AREA = "area";
    private final String KEY_HIKE_TYPE = "hike_type";
    private final String KEY_HIKE_DURATION = "duration";
    private final String KEY_HIKE_DESCRIPTION = "hike_description";
    private final String KEY_HIKE_PICTURE = "hike_picture";
    private final String KEY_POI_TYPE = "poi_type";

    /**
     * Multipart delimiters: each part opens with twoHyphens + boundary + lineEnd, giving "--*****"
     * and CRLF, and the body ends with "--*****--". The boundary must match the one given in the
     * Content-Type header.
     */
    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    private String boundary = "*****";
    private String Tag = "fSnd";

    private String trackName;
    private String lastFolderCompletePath;
    /**
     * Phase flag and counter. It is zero while the track is sent, and afterwards it holds the
     * number of POI requests not yet answered with success. It is reset in startPublish and
     * otherwise changed only in the main-thread reply handler.
     */
    private int poiTotalNumber = 0;

    /**
     * Sent as the user-mail field and quoted in the unknown-user failure message.
     */
    private String userLogin = "";

    /**
     * Holds every subscription started here so stopPublish can dispose them together. clear,
     * unlike dispose, leaves the container usable for a later startPublish.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * folderPath is the working hike folder: trace.gpx, HikePicture.jpg and the POI subfolders are
     * read from it. Its existence is not checked here.
     */
    public RoutePublisher(String userLogin, String folderPath, String trackName) {
        lastFolderCompletePath = folderPath;
        this.trackName = trackName;
        this.userLogin = userLogin;
    }

    /**
     * Disposes every stream added by this publisher, so no further result reaches the handlers,
     * and then tears down the AddPoiManager instance used for progress reports.
     */
    public void stopPublish() {
        Log.e("stopPublish", "******************stooopp*************  ");
        this.compositeDisposable.clear();
        AddPoiManager.destroy();
    }

    /**
     * The backup copy path is the working path with "TempEditor" replaced by "EditorCopy". Each
     * publish replaces the copy of an earlier one. If the path has no "TempEditor", both paths are
     * the same, and nothing is copied.
     */
    public void startPublish() {
        // Resets the phase so that the first reply is handled as the track reply in onNext.
        poiTotalNumber = 0;
        // Example: ".../TempEditor/Hike1" gives ".../EditorCopy/Hike1". replace swaps every
        // occurrence of the text, not only the first.
        String fileCopy = lastFolderCompletePath.replace("TempEditor", "EditorCopy");
        File fileCopyToAllFile = new File(fileCopy);
        Log.e("startPublish", "****************************" + fileCopyToAllFile.exists() + " ");
        // just emits on the calling thread. observeOn moves the copy, and everything after it, to
        // a computation thread, so the folder work stays off the caller.
        this.compositeDisposable.add(
                Observable.just(fileCopy)
                        .observeOn(Schedulers.computation())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String pathCopyFolder) throws Exception {
                                // keep a backup copy of the hike folder while uploading
                                if (!pathCopyFolder.equals(lastFolderCompletePath)) {
                                    // The old copy is cleared before copying so the backup
                                    // reflects only this publish.
                                    EditorTrackListHelper.removeHikeFolder(pathCopyFolder);
                                    File fileToAllFile = new File(lastFolderCompletePath);
                                    try {
                                        org.jcaki.Files.copyDirectory(fileToAllFile, fileCopyToAllFile);
                                        return true;
                                    } catch (Exception e) {
                                        // A failed copy only turns the result to false; the
                                        // publish still goes on.
                                        return false;
                                    }
                                }
                                return false;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The copy result is not read, so the track upload starts whether
                                // or not a backup was made. setUpGpx reads its files here, on the
                                // computation thread.
                                List<NameValuePair> setUpGpx = setUpGpx();
                                setupObservablePublisher(setUpGpx);

                            }
                        }));
    }

    /**
     * Sends one "poi" request per entry in filesOfPois, each on its own stream, so they may
     * complete in any order. With no POI, the publish has succeeded with the track.
     */
    private void sendAllPoi(List<File> filesOfPois) {
        String longitude, latitude, altitude, arrow, note, timestamp, pathToArrow, poiType;
        // poiTotalNumber was set to the subfolder count just before this call, so zero here means
        // the hike has no POI subfolders.
        if (poiTotalNumber > 0) {
            for (File file : filesOfPois) {
                String name = file.getName();
                // Only the folder name goes into path-to-poi. doInBackgroundSendValues joins it
                // back onto the hike folder to find that POI's picture, audio and arrow files.
                String pathToPoi = String.format("%s/%s", this.lastFolderCompletePath, name);
                longitude = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, "longitude");
                // An empty coordinate becomes "1.0", since String.format("%s", 1.0) prints the
                // double that way. Latitude and altitude get the same default.
                if (longitude.equals("")) {
                    longitude = String.format("%s", 1.0);
                }
                latitude = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, "latitude");
                if (latitude.equals("")) {
                    latitude = String.format("%s", 1.0);
                }
                altitude = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, "altitude");
                if (altitude.equals("")) {
                    altitude = String.format("%s", 1.0);
                }
                // The arrow entry holds JSON with ref, size and a six-number transformPhantom
                // array, which is rebuilt into the arrow format the form sends.
                pathToArrow = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, "arrow");
                try {
                    JSONObject obj = new JSONObject(pathToArrow);
                    String ref = obj.getString("ref");
                    Double size = obj.getDouble("size");
                    JSONArray transformPhantom = obj.getJSONArray("transformPhantom");
                    Float p1 = ((float) transformPhantom.getDouble(0));
                    Float p2 = ((float) transformPhantom.getDouble(1));
                    Float p3 = ((float) transformPhantom.getDouble(2));
                    Float p4 = ((float) transformPhantom.getDouble(3));
                    Integer tx = 0;
                    Integer ty = 0;
                    // tx and ty scale the last two transform values against a size of 500. The
                    // cast binds to getDouble only, so the value is truncated before scaling: 12.7
                    // with size 250.0 gives 12 * 500 / 250 = 24. Without a positive size, both
                    // stay 0.
                    if (size != null && size > 0) {
                        tx = (int) transformPhantom.getDouble(4) * 500 / size.intValue();
                        ty = (int) transformPhantom.getDouble(5) * 500 / size.intValue();
                    }
                    // Example result:
                    // {"type":"arrow","ref":"a","size":250.0,"transform":[1.0,0.0,0.0,1.0,24,10]}.
                    // size prints as a Double and the first four values as floats.
                    pathToArrow = String.format("{\"type\":\"arrow\",\"ref\":\"%s\",\"size\":%s,\"transform\":[%s,%s,%s,%s,%s,%s]}",
                            ref, size, p1, p2, p3, p4, tx, ty);

                } catch (JSONException e) {
                    // On a parse error, pathToArrow keeps the raw content read above, and that
                    // text is what the arrow part carries if it is written.
                    e.printStackTrace();
                }
                note = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, "note");
                timestamp = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, "timestamp");
                // A missing timestamp becomes the current time in "yyyy-MM-dd HH:mm:ss", formatted
                // in the device's default time zone.
                if (timestamp.equals("")) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    timestamp = dateFormatGmt.format(new Date());
                }
                poiType = AddPoiManager.getInstance().readSavedFileContent(pathToPoi, KEY_POI_TYPE);
                // Entry order is the contract with doInBackgroundSendValues, which reads by index:
                // 0 folder name, 1 user, 2 hike name, 3 altitude, 4 longitude, 5 latitude, 6 mode,
                // 7 timestamp, 8 text, 9 arrow, and the last entry as the POI type. Reordering
                // corrupts the form.
                List<NameValuePair> name_value_path = new ArrayList<NameValuePair>(11);
                name_value_path.add(new BasicNameValuePair("path-to-poi", name));
                name_value_path.add(new BasicNameValuePair("user-mail", userLogin));
                name_value_path.add(new BasicNameValuePair("hike-name", trackName));
                name_value_path.add(new BasicNameValuePair("altitude", altitude));
                name_value_path.add(new BasicNameValuePair("longitude", longitude));
                name_value_path.add(new BasicNameValuePair("latitude", latitude));
                name_value_path.add(new BasicNameValuePair("upload-mode", "poi"));
                name_value_path.add(new BasicNameValuePair("timestamp", timestamp));
                name_value_path.add(new BasicNameValuePair("text", note));
                name_value_path.add(new BasicNameValuePair("arrow", pathToArrow));
                name_value_path.add(new BasicNameValuePair(KEY_POI_TYPE, poiType));
                // Called before each POI request with the full count, not with a running index.
                AddPoiManager.getInstance().sendstartUploadPois(poiTotalNumber);
                // Each call starts its own stream on the computation scheduler, so the POI posts
                // can run in parallel and their replies may arrive in any order.
                setupObservablePublisher(name_value_path);
            }
        } else {
            // With no POI, the accepted track alone completes the publish.
            AddPoiManager.getInstance().sendPathUploadSucceed(trackName, lastFolderCompletePath);
        }

    }


    /*
     * Builds the form values for uploading the hike track and its details.
     */
    private List<NameValuePair> setUpGpx() {
        // Clears the markers AddPoiManager holds before the track values are read from the hike
        // folder.
        AddPoiManager.getInstance().clearAllAddedMarkers();
        // Track values come from the hike folder itself, with the same defaults as a POI: "1.0"
        // for an empty coordinate and the current time for an empty timestamp.
        String longitude = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "longitude");
        if (longitude.equals("")) {
            longitude = String.format("%s", 1.0);
        }
        String latitude = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "latitude");
        if (latitude.equals("")) {
            latitude = String.format("%s", 1.0);
        }
        String altitude = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "altitude");
        if (altitude.equals("")) {
            altitude = String.format("%s", 1.0);
        }
        String timestamp = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "timestamp");
        if (timestamp.equals("")) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestamp = dateFormatGmt.format(new Date());
        }


        // These five values get no default. An empty one is still sent as an empty part by the
        // index-8 loop in doInBackgroundSendValues.
        String difficulty = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "HikeToughness");
        String hikeType = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "HikeType");
        String area = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "HikeArea");
        String duration = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "HikeDuration");
        String tourDescription = AddPoiManager.getInstance().readSavedFileContent(lastFolderCompletePath, "HikeDescription");

        // The first eight entries share their positions with the POI form. In gpx mode, entries 8
        // to the end are sent under their own names, so a new track field can be appended after
        // the timestamp without changing the sender.
        List<NameValuePair> name_value_gpx = new ArrayList<NameValuePair>(13);
        // Unlike a POI, path-to-poi here holds the full folder path rather than a subfolder name.
        name_value_gpx.add(new BasicNameValuePair("path-to-poi", lastFolderCompletePath));
        name_value_gpx.add(new BasicNameValuePair("user-mail", userLogin));
        name_value_gpx.add(new BasicNameValuePair("hike-name", trackName));
        name_value_gpx.add(new BasicNameValuePair("altitude", altitude));
        name_value_gpx.add(new BasicNameValuePair("longitude", longitude));
        name_value_gpx.add(new BasicNameValuePair("latitude", latitude));
        name_value_gpx.add(new BasicNameValuePair("upload-mode", "gpx"));
        name_value_gpx.add(new BasicNameValuePair("timestamp", timestamp));
        name_value_gpx.add(new BasicNameValuePair(KEY_DIFFICULTY, difficulty));
        name_value_gpx.add(new BasicNameValuePair(KEY_HIKE_TYPE, hikeType));
        name_value_gpx.add(new BasicNameValuePair(KEY_AREA, area));
        name_value_gpx.add(new BasicNameValuePair(KEY_HIKE_DURATION, duration));
        name_value_gpx.add(new BasicNameValuePair(KEY_HIKE_DESCRIPTION, tourDescription));
        return name_value_gpx;
    }

    @SuppressLint("CheckResult")
    private void setupObservablePublisher(List<NameValuePair> name_value_path) {
        // defer builds the just at subscription time. With subscribeOn, the HTTP post inside map
        // runs on a computation thread, while observeOn delivers the result to the main thread.
        Observable<List<NameValuePair>> deferg = Observable.defer(new Callable<ObservableSource<List<NameValuePair>>>() {
            @Override
            public ObservableSource<List<NameValuePair>> call() throws Exception {
                return Observable.just(name_value_path);
            }
        });
        this.compositeDisposable.add(deferg.subscribeOn(Schedulers.computation())
                .map(new Function<List<NameValuePair>, BasicNameValuePair>() {
                         @Override
                         public BasicNameValuePair apply(List<NameValuePair> name_value_paths) throws Exception {
                             // doInBackgroundSendValues returns null after a failed post. RxJava
                             // 2's map does not accept null, so the stream then ends in onError
                             // instead of onNext.
                             return doInBackgroundSendValues(name_value_paths);
                         }
                     }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BasicNameValuePair>() {
                    @Override
                    public void onNext(BasicNameValuePair basicNameValuePair) {
                        Log.i("setupObservablePubl", poiTotalNumber + ") onNext  = " + basicNameValuePair);
                        // The key is the upload mode echoed back by doInBackgroundSendValues, gpx
                        // or poi; the value is the raw server reply.
                        String key = basicNameValuePair.getName();
                        String value = basicNameValuePair.getValue();
                        // The same backup path that startPublish copied to.
                        String fileCopy = lastFolderCompletePath.replace("TempEditor", "EditorCopy");
                        // A non-zero counter means the POI phase. In each branch, a reply of the
                        // other mode is ignored.
                        if (poiTotalNumber != 0) {
                            if (key.equals("poi")) {
                                // Success is judged only by the reply text containing "true". Any
                                // other reply fails the publish.
                                if (value.contains("true")) {
                                    // Changed only on the main thread, so parallel POI replies do
                                    // not race on it. Example with 3 POIs: the counter goes 2, 1,
                                    // 0, and only the last step reports the whole publish as
                                    // succeeded.
                                    poiTotalNumber--;
                                    Log.i(Tag, " doInBackgroundSendValues poiTotalNumber = " + poiTotalNumber + " " + value);
                                    if (poiTotalNumber == 0) {
                                        Log.i("consumePublishApi", "poi is sent  (poiTotalNumber == 0) fileCopy " + fileCopy + " \n lastFolderCompletePath " + lastFolderCompletePath);
                                        AddPoiManager.getInstance().sendPathUploadSucceed(trackName, lastFolderCompletePath);
                                    } else {
                                        AddPoiManager.getInstance().sendPoiUploadSucceed(poiTotalNumber);
                                        Log.i("consumePublishApi", "poi is sent \n else clause : boolean isDeleted = EditorTrackListHelper.removePoiFolder(lastFolderCompletePath, requestResponse);");
                                    }
                                } else {
                                    AddPoiManager.getInstance().sendPathUploadFailed("fail");
                                }
                            }
                        } else {
                            if (key.equals("gpx")) {
                                if (value.contains("true")) {
                                    try {
                                        File fileToAllFile = new File(lastFolderCompletePath);
                                        File fileCopyToAllFile = new File(fileCopy);
                                        // Once the track is accepted, the backup is copied back
                                        // over the working folder. A failure here is only logged,
                                        // and the POIs are still sent.
                                        org.jcaki.Files.copyDirectory(fileCopyToAllFile, fileToAllFile);
                                        Log.i("consumePublishApi", "gpx is sent EditorTrackListHelper.removeHikeFolder(pathCopyFolder);");
                                    } catch (Exception e) {
                                        Log.e("consumePublishApi", "gpx is sent ==> EditorTrackListHelper.removeHikeFolder(pathCopyFolder)\n But  " + e.toString());
                                    }
                                    // Every subdirectory of the hike folder counts as a POI.
                                    // Setting the count before sendAllPoi routes the later replies
                                    // to the POI branch.
                                    List<File> filesOfPois = EditorTrackListHelper.getOnlyDirectoryFile(lastFolderCompletePath);
                                    poiTotalNumber = filesOfPois.size();
                                    sendAllPoi(filesOfPois);
                                } else if (!value.contains("couldn't find user with email")) {
                                    // An unknown user is reported by doInBackgroundSendValues.
                                    AddPoiManager.getInstance().sendPathUploadFailed("fail");
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("setupObservablePubl", "rx exception  = " + e.getMessage());
                        // Reached for any stream error, including the null returned after a failed
                        // post. It reports fail and leaves the message for ShareRouteFragment to
                        // show.
                        AddPoiManager.getInstance().sendPathUploadFailed("fail");
                        ShareRouteFragment.MESSAGE_TO_SHOW = e.getMessage() + "on error ";
                    }

                    @Override
                    public void onComplete() {
                        // Completion carries no result; every outcome is decided in onNext or
                        // onError.
                        Log.i("setupObservablePubl", "rx onComplete  = " + poiTotalNumber);
                    }
                }));

    }


    /*
     * Posts one multipart upload (gpx or poi) and returns the upload mode
     * paired with the server reply, or null on failure.
     */
    private BasicNameValuePair doInBackgroundSendValues(List<NameValuePair> name_value_path) {
        Log.i(Tag, " doInBackgroundSendValues poiTotalNumber = " + poiTotalNumber + " " + lastFolderCompletePath);
        String input_path_filename;
        // Index 0 is a POI folder name in poi mode and the hike folder path in gpx mode. The
        // per-item picture, audio and arrow paths below are built from it.
        input_path_filename = name_value_path.get(0).getValue();

        URL url;
        BasicNameValuePair basicNameValuePair = null;
        String pathFilenamePicture = String.format("%s/%s", lastFolderCompletePath, input_path_filename);
        String pathFilenamePoiPicture = String.format("%s/%s", pathFilenamePicture, String.format("%s%s", "picture", ".jpg"));
        String filenamePicture = String.format("%s%s", "audio", ".mp3");
        String pathFilenameGpx = String.format("%s%s", "trace", ".gpx");
        String pathFilenameHikePicture = String.format("%s%s", "HikePicture", ".jpg");
        String pathFilenameHikePicturePath = String.format("%s/%s", lastFolderCompletePath, pathFilenameHikePicture);

        // trace.gpx and HikePicture.jpg come from the hike folder; audio.mp3, arrow.txt and
        // picture.jpg come from the per-item folder.
        File myFile = new File(lastFolderCompletePath, pathFilenameGpx);
        File audioFile = new File(pathFilenamePicture, filenamePicture);
        File arrowFile = new File(pathFilenamePicture, String.format("%s%s", "arrow", ".txt"));

        // The endpoint is chosen by ApplicationStaticValues.IS_PROD and then passed through
        // Utils.mapUrl.
        String urlToServlet = com.dallevex.MPMhikesPresentation.utils.Utils.mapUrl(ApplicationStaticValues.IS_PROD ? "https://pro.trailhost.example/api/hike_creation.php" : "https://pprd.pro.trailhost.example/api/hike_creation.php");
        try {
            url = new URL(urlToServlet);
        } catch (MalformedURLException e) {
            // With url left null, nothing is sent and null is returned without a failure report
            // from this method.
            url = null;
            e.printStackTrace();
            Log.i(Tag, "MalformedURLException exception  = " + e.getMessage());
        }

        if (url != null) {
            String requestResponse;
            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;
            InputStream reply = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                // This boundary must equal the one written between the parts below.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                outputStream = new DataOutputStream(connection.getOutputStream());

                // path-to-poi field in the Servlet
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"path-to-poi\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                // writeBytes keeps only the low byte of each char, so it carries ASCII values
                // unchanged. Fields that may hold other characters (hike-name, text and the gpx
                // extras) are written as UTF-8 bytes instead.
                outputStream.writeBytes(name_value_path.get(0).getValue());
                outputStream.writeBytes(lineEnd);
                // user-mail field in the Servlet
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"user-mail\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(name_value_path.get(1).getValue());
                outputStream.writeBytes(lineEnd);

                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // lang is not taken from the list. It comes from the default locale with "_"
                // turned into "-", so fr_FR becomes fr-FR and en stays en.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"lang\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                String localeLang = Locale.getDefault().toString();
                outputStream.writeBytes(localeLang.contains("_") ? localeLang.replace("_", "-") : Locale.getDefault().toString());
                outputStream.writeBytes(lineEnd);

                // hike-name field in the Servlet
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"hike-name\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.write(name_value_path.get(2).getValue().getBytes("UTF-8"));
                outputStream.writeBytes(lineEnd);

                // altitude in the Servlet
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"altitude\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(name_value_path.get(3).getValue());
                outputStream.writeBytes(lineEnd);

                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"longitude\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(name_value_path.get(4).getValue());
                outputStream.writeBytes(lineEnd);

                // Each part ends by opening the next boundary. An optional part must therefore
                // write its own trailing boundary, so the next header still follows a boundary
                // line.
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // The arrow part goes only for a POI whose folder holds arrow.txt and whose arrow
                // value at index 9 is not empty.
                if (name_value_path.get(6).getValue().equals("poi") && arrowFile.exists() && !name_value_path.get(9).getValue().equals("")) {
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"arrow\"" + lineEnd);
                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(name_value_path.get(9).getValue());
                    outputStream.writeBytes(lineEnd);

                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                }
                // latitude in the Servlet
                outputStream.writeBytes("Content-Disposition: form-data; name=\"latitude\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(name_value_path.get(5).getValue());
                outputStream.writeBytes(lineEnd);

                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // Note text is sent only for a POI, from index 8. In gpx mode index 8 is the
                // difficulty, which is sent later under its own name.
                if (name_value_path.get(6).getValue().equals("poi")) {
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"text\"" + lineEnd);
                    outputStream.writeBytes(lineEnd);
                    outputStream.write(name_value_path.get(8).getValue().getBytes("UTF-8"));
                    outputStream.writeBytes(lineEnd);

                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                }

                // upload-mode in the Servlet
                outputStream.writeBytes("Content-Disposition: form-data; name=\"upload-mode\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(name_value_path.get(6).getValue());
                outputStream.writeBytes(lineEnd);

                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // The audio file, when present in the per-item folder, is read whole into memory
                // and sent as a file part.
                if (audioFile.exists()) {
                    final java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(audioFile));
                    byte[] buffer1 = new byte[1024];
                    int bytesRead;
                    try {
                        while ((bytesRead = bis.read(buffer1)) > 0) {
                            bos.write(buffer1, 0, bytesRead);
                        }
                    } finally {
                        closeQuietly(bis);
                    }
                    bos.flush();
                    byte[] samples = bos.toByteArray();
                    if (samples != null) {
                        outputStream.writeBytes(
                                "Content-Disposition: form-data; name=\"audio\"; filename=\"audio.mp3\"\nContent-Type: audio/mp3"
                                        + lineEnd);
                        outputStream.writeBytes(lineEnd);
                        outputStream.write(samples);
                        outputStream.writeBytes(lineEnd);
                        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    }
                }
                // timestamp in the Servlet
                outputStream.writeBytes("Content-Disposition: form-data; name=\"timestamp\"" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(name_value_path.get(7).getValue());
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes each picture at half width and height, a quarter of the
                // pixels: a 4000x3000 photo becomes 2000x1500.
                options.inSampleSize = 2;
                // decodeFile returns null for a missing or unreadable file, and that skips the
                // matching picture part.
                Bitmap bitmap = BitmapFactory.decodeFile(pathFilenamePoiPicture, options);
                Bitmap hikePictureBitmap = BitmapFactory.decodeFile(pathFilenameHikePicturePath, options);
                if (hikePictureBitmap != null) {
                    // Bitmap.compress writes no EXIF data, so the hike picture's EXIF orientation
                    // is applied to its pixels before it is re-encoded.
                    ExifInterface exif = new ExifInterface(pathFilenameHikePicturePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    hikePictureBitmap = ShareRouteFragment.rotateBitmap(hikePictureBitmap, orientation);
                }
                if (bitmap != null) {
                    outputStream.writeBytes(
                            "Content-Disposition: form-data; name=\"picture\"; filename=\"picture.jpg\"\nContent-Type: image/jpeg"
                                    + lineEnd);
                    outputStream.writeBytes(lineEnd);
                    java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                    // The POI picture is re-encoded as JPEG at quality 100 from the half-size
                    // bitmap. It is sent in either mode whenever it decodes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] byteArray = bos.toByteArray();
                    outputStream.write(byteArray);
                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                }
                Log.e("consumePublishApi", "hikePictureBitmap " + hikePictureBitmap);

                // Track mode adds the GPX file, the extra fields from index 8 on and the hike
                // picture; POI mode adds only the POI type.
                if (name_value_path.get(6).getValue().equals("gpx")) {
                    if (myFile.exists()) {
                        final java.io.ByteArrayOutputStream bos1 = new java.io.ByteArrayOutputStream();
                        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(myFile));
                        byte[] buffer1 = new byte[1024];
                        int bytesRead;
                        try {
                            while ((bytesRead = bis.read(buffer1)) > 0) {
                                bos1.write(buffer1, 0, bytesRead);
                            }
                        } finally {
                            closeQuietly(bis);
                        }
                        bos1.flush();
                        byte[] gpxSamples = bos1.toByteArray();
                        if (gpxSamples != null) {
                            outputStream.writeBytes(
                                    "Content-Disposition: form-data; name=\"gpx\"; filename=\"trace.gpx\"\nContent-Type: application/gpx+xml"
                                            + lineEnd);
                            outputStream.writeBytes(lineEnd);
                            outputStream.write(gpxSamples);
                            outputStream.writeBytes(lineEnd);
                            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                        }
                    }

                    // Sends entries 8 to the end under their own names. With setUpGpx's 13 entries
                    // these are toughness, hike_type, area, duration and hike_description.
                    for (int i = 8; i < name_value_path.size(); i++) {
                        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name_value_path.get(i).getName() + "\"" + lineEnd);
                        outputStream.writeBytes(lineEnd);
                        outputStream.write(name_value_path.get(i).getValue().getBytes("UTF-8"));
                        outputStream.writeBytes(lineEnd);
                        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    }
                    if (hikePictureBitmap != null) {
                        outputStream.writeBytes(
                                "Content-Disposition: form-data; name=\"hike_picture\"; filename=\"" + pathFilenameHikePicture + "\"\nContent-Type: image/jpeg"
                                        + lineEnd);
                        outputStream.writeBytes(lineEnd);
                        java.io.ByteArrayOutputStream bos4 = new java.io.ByteArrayOutputStream();
                        hikePictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos4);
                        byte[] byteArray2 = bos4.toByteArray();
                        outputStream.write(byteArray2);
                        outputStream.writeBytes(lineEnd);
                        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                        Log.e("consumePublishApi", "hikePictureBitmap is sent ");
                    }

                } else {
                    // The POI type is the last entry of the list, and an empty type is left out of
                    // the form.
                    String poiTypeName = name_value_path.get(name_value_path.size() - 1).getName();
                    String poiTypeValue = name_value_path.get(name_value_path.size() - 1).getValue();
                    if (!poiTypeValue.isEmpty()) {
                        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + poiTypeName + "\"" + lineEnd);
                        outputStream.writeBytes(lineEnd);
                        outputStream.writeBytes(poiTypeValue);
                        outputStream.writeBytes(lineEnd);
                        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    }
                }
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                outputStream.flush();

                // Read server response
                reply = connection.getInputStream();
                StringBuffer reponseBuffer = new StringBuffer();

                int replyLength = 0;
                // Each byte becomes one char. That is enough for the ASCII checks on "true" and on
                // the unknown-user text, but multibyte UTF-8 replies are not decoded.
                while ((replyLength = reply.read()) != -1) {
                    reponseBuffer.append((char) replyLength);
                }
                requestResponse = reponseBuffer.toString();
                outputStream.close();
                // The unknown-user failure is reported here with the login, which is why onNext
                // skips its generic fail for that reply.
                if (requestResponse.contains("couldn't find user with email")) {
                    AddPoiManager.getInstance().sendPathUploadFailed("couldn't find user with email: " + userLogin);
                }
                // The mode at index 6 is paired with the reply so onNext knows which phase
                // answered.
                basicNameValuePair = new BasicNameValuePair(name_value_path.get(6).getValue(), requestResponse);

                Log.i("consumePublishApi", " Response  type " + name_value_path.get(6).getValue() + "\n requestResponse = " + requestResponse + " \n poiTotalNumber = " + poiTotalNumber + " \n" + this + " completed \n" + lastFolderCompletePath);
            } catch (ConnectTimeoutException e) {
                Log.i(Tag, "ConnectTimeoutException exception  = " + e);
                if (e.toString().contains("failed to connect")) {
                    AddPoiManager.getInstance().sendPathUploadFailed("timeout");
                } else {
                    AddPoiManager.getInstance().sendPathUploadFailed("fail");
                    ShareRouteFragment.MESSAGE_TO_SHOW = e.getMessage() + "ConnectTimeoutException n-2 ";
                }
            } catch (IOException e) {
                Log.e(Tag, "IOException exception  = " + e);
                if (e.toString().contains("failed to connect")) {
                    AddPoiManager.getInstance().sendPathUploadFailed("timeout");
                } else {
                    AddPoiManager.getInstance().sendPathUploadFailed("fail");
                    ShareRouteFragment.MESSAGE_TO_SHOW = e.getMessage() + "IOException n-1 ";
                }
                e.printStackTrace();
            } catch (Exception e) {
                Log.i(Tag, "general exception  = " + e);
                if (e.toString().contains("failed to connect")) {
                    AddPoiManager.getInstance().sendPathUploadFailed("timeout");
                } else {
                    AddPoiManager.getInstance().sendPathUploadFailed("fail");
                    ShareRouteFragment.MESSAGE_TO_SHOW = e.getMessage() + "Exception n ";
                }
            } finally {
                // Streams and the connection are released on every path. closeQuietly accepts null
                // for the steps never reached.
                closeQuietly(reply);
                closeQuietly(outputStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return basicNameValuePair;
    }

    /**
     * Closes a stream, skipping null and swallowing an IOException from close, so cleanup never
     * replaces the error already reported.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

}
