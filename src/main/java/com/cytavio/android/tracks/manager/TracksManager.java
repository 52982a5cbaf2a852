/*
 * Holds the app's hike lists in one shared instance: the server list, the local "my hikes" list,
 * and the partner type names. setTracks processes a server list on an io thread and stores it on
 * the main thread, then tells the listener. setMyHickTracksList reads metadata from the downloaded
 * hike folders (info XML, partners XML, marketing JSON) into trackInformations. On completion it
 * turns those into display rows, marks which have a newer server version, and stores the result in
 * tracksMyHick. Lists touched from both io and main threads are locked on the list object itself.
 * A hike counts as outdated when its local generation timestamp is older than the server
 * timestamp.
 */
package com.cytavio.android.tracks.manager;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import br.com.zbra.androidlinq.Linq;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.helper.TracksHelper;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.rest.model.Marketing;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.rest.model.PartnerTypes;
import com.cytavio.android.rest.model.Partners;
import com.cytavio.android.rest.model.PartnersList;
import com.cytavio.android.rest.model.TrackInformations;
import com.cytavio.android.rest.model.UserTrackResponce;
import com.cytavio.android.utils.TracksZippedFileHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Tracks Manager è la classe che gestisce tutti i tracks, sia quelli caricati dal server sia quelli memorizati in locale.
 * dettagli del track, se è stato scaricato in locale oppure no, se in locale è la versione piu recente di quella ottenuta tramite REST.
 * Questa classe è singleton e può essere usata per reperire i vari puntamenti.
 */
public class TracksManager
{
    private static String TAG = TracksManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept until removeInstance clears it, so every
     * caller shares the same lists.
     */
    private static TracksManager INSTANCE  = null;

    private boolean result = false;
    /**
     * Server hikes; onNext replaces the contents on the main thread, while the local-hike
     * conversion copies it on an io thread under a lock on this same object.
     */
    private List<Parcours> tracks = new ArrayList<>(); // array of all tracks
    /**
     * Searched only by getCachedndex.
     */
    private List<Parcours> cachedTrack = new ArrayList<>(); // temporal cache array
    /**
     * Local hikes first, then an optional header row and the user's server hikes with no local
     * folder; rebuilt each time a local load completes.
     */
    private List<Parcours> tracksMyHick = new ArrayList<>();
    /**
     * Read by getUserTrackListNotDownloaded to pick the user's hikes that are still only on the
     * server.
     */
    private List<UserTrackResponce> userTrackList = new ArrayList<>();
    /**
     * Id-to-name table for partner types, filled by setListPartnerType and read by
     * getTypePartnerName.
     */
    private List<PartnerTypes> partnerTypes = new ArrayList<>();


    /**
     * Only one listener at a time; addListener replaces any previous one.
     */
    private OnTracksListChanged listener;
    /**
     * One-shot callback: the final observer calls it once and then sets it back to null.
     */
    private OnSetMyHickTracksListCallback setMyHickTracksListCallback;
    private TracksHelper tracksHelper = new TracksHelper();
    /**
     * Parsed local hike metadata; replaced in onNext and sorted and copied by
     * getObservableParcoursList, both under a lock on this list.
     */
    private List<TrackInformations> trackInformations = new ArrayList<>();

    private TracksManager() {}


    /**
     * Lazily creates the shared instance; after removeInstance the next call starts again with
     * empty lists.
     */
    public static TracksManager getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new TracksManager();
        }

        return INSTANCE;
    }


    /**
     * Drops the shared instance so its lists, listener and callback are released and the next
     * getInstance builds a new one.
     */
    public static void removeInstance()
    {
        INSTANCE =  null;
    }

    /**
     * Does the processing on the io scheduler and delivers the result on the main thread. The
     * Parcours objects in tracksList are changed in place, so the caller's items carry the new
     * country, cell type and version flag too.
     */
    public void setTracks(List<Parcours> tracksList) {
        getObservableTrackList(tracksList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverTrack());
    }

    /**
     * defer delays the loop until subscription, so it runs on whatever scheduler subscribeOn picks
     * rather than on the calling thread.
     */
    Observable<List<Parcours>> getObservableTrackList(final List<Parcours> tracksList) {
        return Observable.defer(new Callable<Observable<List<Parcours>>>() {
            @Override
            public Observable<List<Parcours>> call() throws Exception {
                List<Parcours> resultTrackList = new ArrayList<>();
                String otherCard = MhikesApplication.getInstance().getResources().getString(R.string.other_text);
                List<Parcours> tempList = new ArrayList<Parcours>();
                for (Parcours parcours : tracksList) {
                    // A blank country or first-level area is replaced by the localized "other"
                    // text; a null value throws here, and the error only gets logged in onError,
                    // so tracks keeps its previous contents.
                    if (parcours.getCountry().equals("")) {
                        parcours.setCountry(otherCard);
                    }
                    if (parcours.getAreaLevel1().equals("")) {
                        parcours.setAreaLevel1(otherCard);
                    }
                    // Cell type 2 marks an item row; elsewhere in this class header rows use 1.
                    parcours.setCellType(2);
                    // Each check can read and parse the hike's local info XML and blocks until
                    // that parse finishes. Hikes with no local copy get false.
                    parcours.setHasNewVersion(hasNewVersionRX(parcours.getTimestamp(), parcours.getReference()));
                    tempList.add(parcours);
                }
                resultTrackList.clear();
                resultTrackList.addAll(tempList);
                // fromArray with a single argument emits the whole list as one item and then
                // completes.
                return Observable.fromArray(resultTrackList);
            }
        });
    }

    private Observer<List<Parcours>> getObserverTrack() {
        return new Observer<List<Parcours>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Parcours> parcours) {
                if (tracks != null) {
                    // Locked because getObservableParcoursList copies tracks from an io thread.
                    synchronized (tracks) {
                        tracks.clear();
                        tracks.addAll(parcours);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "getObserverTrack ==  onError====>" + e.getMessage());
            }

            @Override
            public void onComplete() {
                // Fires only after a successful stream, once onNext has swapped in the new
                // contents; an error leaves the listener uncalled.
                if (listener != null) {
                    listener.onTracksListChanged(tracks);
                }
            }
        };
    }


    /**
     * Reloads every downloaded hike; no completion callback is set by this variant.
     */
    public void setMyHickTracksList(Context context)
    {
        getObservableTrackInformationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverTrackInformation(context));
    }


    /**
     * Loads only the folder for hikeReference. The final observer still replaces trackInformations
     * and tracksMyHick wholesale, so afterwards they hold just that hike plus the not-downloaded
     * rows. A second call made before completion overwrites the pending callback.
     */
    public void setMyHickTracksList(Context context, String hikeReference, OnSetMyHickTracksListCallback callback)
    {
        setMyHickTracksListCallback=callback;
        getObservableTrackInformationForOneHike(hikeReference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverTrackInformation(context));

    }

    /**
     * Same parsing as getObservableTrackInformationList, but applied to the single folder at
     * download path plus hikeReference.
     */
    Observable<List<TrackInformations>> getObservableTrackInformationForOneHike(final String hikeReference){
        return Observable.defer(new Callable<Observable<List<TrackInformations>>>() {
            @Override
            public Observable<List<TrackInformations>> call() throws Exception {
                List<TrackInformations> resultTrackInformationsList = new ArrayList<>();
                Serializer serializer = new Persister();
                // get unzipped file list
                List<File> onlyFils = DownloadsVerificationHelper.getOnlyDirectoryFile();
                // A null folder list still emits an empty list, which then clears
                // trackInformations in onNext.
                if (onlyFils == null) {
                    return Observable.fromArray(resultTrackInformationsList);
                }
                String filepath = ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH;
                File file = new File(filepath+hikeReference);
                // located the file
                if (file != null && file.exists()) {
                    //manage files name
                    if (file.getName() != null && !file.getName().isEmpty() && !file.getName().equalsIgnoreCase("TempEditor") && !file.getName().equalsIgnoreCase("EditorCopy")) {
                        Log.i("getTrackInformationList", "file Name : " + file.getName()); // as the name is equal to the folder directory name
                        // Every path is derived from the folder name, which is the hike reference.
                        File infoxml = new File(TracksZippedFileHelper.getInfoxXmlPath(file.getName()));
                        File partnerxml = new File(TracksZippedFileHelper.getPartnerxXmlPath(file.getName()));
                        String trackDetailHtmlPath = TracksZippedFileHelper.getTrackDetailHtmlPath(file.getName()); // for track details
                        String trackImg = TracksZippedFileHelper.getTrackImagePath(file.getName());
                        String trackImgList = TracksZippedFileHelper.getTrackImagePathList(file.getName());
                        // A failure parsing the info or partners XML drops this hike and only
                        // prints the stack trace; the emitted list is then empty.
                        try {
                            Marketing marketing = new Marketing();
                            // a missing or unreadable marketing file keeps the default marketing
                            try {
                                File marketingJsonFile = new File(TracksZippedFileHelper.getMarketingJsonPath(file.getName()));
                                if (marketingJsonFile != null) {
                                    if (marketingJsonFile.exists() && !marketingJsonFile.isDirectory()) {
                                        FileInputStream stream = null;
                                        stream = new FileInputStream(marketingJsonFile);
                                        String jsonStr = null;
                                        try {
                                            FileChannel fc = stream.getChannel();
                                            // Maps the whole file read-only and decodes it with
                                            // the platform default charset. The finally block
                                            // closes the stream even when decoding fails.
                                            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                                            jsonStr = Charset.defaultCharset().decode(bb).toString();
                                        } finally {
                                            stream.close();
                                        }
                                        Gson gson = new Gson();
                                        // Gson returns null for empty content, so marketing can
                                        // end up null; the conversion step later replaces a null
                                        // marketing with a new Marketing.
                                        marketing = gson.fromJson(jsonStr, Marketing.class);
                                    }
                                }
                            }catch (Exception e)
                            {

                            }

                            // The false argument makes the read non-strict, so XML elements with
                            // no matching field are ignored instead of failing the read.
                            TrackInformations trackInformations = serializer.read(TrackInformations.class, infoxml, false);
                            PartnersList partnersList = serializer.read(PartnersList.class, partnerxml, false);
                            // Partners are never left null: a missing list becomes an empty one.
                            if (partnersList != null) {
                                trackInformations.setPartners(partnersList.getPartners());
                            } else {
                                trackInformations.setPartners(new ArrayList<>());
                            }
                            trackInformations.setMarketing(marketing);
                            trackInformations.setUrlInfo(trackDetailHtmlPath);
                            trackInformations.setUrlImageThmub(trackImg);
                            trackInformations.setUrlImageThmubList(trackImgList);
                            resultTrackInformationsList.add(trackInformations);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return Observable.fromArray(resultTrackInformationsList);
            }
        });

    }

    /**
     * Parses every downloaded hike folder into TrackInformations, skipping editor folders; each
     * folder's failure is caught on its own, so one bad hike does not stop the rest.
     */
    Observable<List<TrackInformations>> getObservableTrackInformationList()
    {
        return Observable.defer(new Callable<Observable<List<TrackInformations>>>() {
            @Override
            public Observable<List<TrackInformations>> call() throws Exception {
                List<TrackInformations> resultTrackInformationsList = new ArrayList<>();
                Serializer serializer = new Persister();
                // get unzipped file list
                List<File> onlyFils = DownloadsVerificationHelper.getOnlyDirectoryFile();
                if (onlyFils == null) {
                    return Observable.fromArray(resultTrackInformationsList);
                }

                // The loop checks for null entries, so a null element of the list is skipped
                // without error.
                for (File file : onlyFils) {
                    // located the file
                    if (file != null) {
                        //manage files name
                        if (file.getName() != null && !file.getName().isEmpty() && !file.getName().equalsIgnoreCase("TempEditor") && !file.getName().equalsIgnoreCase("EditorCopy")) {
                            Log.i("getTrackInformationList", "file Name : " + file.getName()); // as the name is equal to the folder directory name
                            File infoxml = new File(TracksZippedFileHelper.getInfoxXmlPath(file.getName()));
                            File partnerxml = new File(TracksZippedFileHelper.getPartnerxXmlPath(file.getName()));
                            String trackDetailHtmlPath = TracksZippedFileHelper.getTrackDetailHtmlPath(file.getName()); // for track details
                            String trackImg = TracksZippedFileHelper.getTrackImagePath(file.getName());
                            String trackImgList = TracksZippedFileHelper.getTrackImagePathList(file.getName());
                            // A broken info or partners XML drops only this folder; marketing
                            // problems are swallowed by the inner try and fall back to a default
                            // Marketing.
                            try
                            {
                                Marketing marketing = new Marketing() ;
                                // a missing or unreadable marketing file keeps the default marketing
                                try
                                {
                                    File marketingJsonFile = new File(TracksZippedFileHelper.getMarketingJsonPath(file.getName()));
                                    if (marketingJsonFile != null)
                                    {
                                        if (marketingJsonFile.exists() && !marketingJsonFile.isDirectory())
                                        {
                                            FileInputStream stream = null;
                                            stream = new FileInputStream(marketingJsonFile);
                                            String jsonStr = null;
                                            try {
                                                FileChannel fc = stream.getChannel();
                                                // Same read as the single-hike path: read-only
                                                // memory map, default charset, stream closed in
                                                // finally.
                                                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                                                jsonStr = Charset.defaultCharset().decode(bb).toString();
                                            } finally {
                                                stream.close();
                                            }
                                            Gson gson = new Gson();
                                            marketing  = gson.fromJson(jsonStr, Marketing.class);
                                        }
                                    }
                                }
                                catch (Exception e)
                                {

                                }

                                // Non-strict read, so unknown XML elements do not fail the hike.
                                TrackInformations trackInformations = serializer.read(TrackInformations.class, infoxml, false);
                                PartnersList partnersList = serializer.read(PartnersList.class, partnerxml, false);
                                if (partnersList != null) {
                                    trackInformations.setPartners(partnersList.getPartners());
                                } else {
                                    trackInformations.setPartners(new ArrayList<>());
                                }
                                trackInformations.setMarketing(marketing);
                                trackInformations.setUrlInfo(trackDetailHtmlPath);
                                trackInformations.setUrlImageThmub(trackImg);
                                trackInformations.setUrlImageThmubList(trackImgList);
                                resultTrackInformationsList.add(trackInformations);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                         }
                     }
                }
                return Observable.fromArray(resultTrackInformationsList);
            }
        });
    }


    /**
     * onNext stores the parsed metadata; onComplete then starts the conversion. onNext runs before
     * onComplete on the main thread, so the conversion always sees the freshly stored list.
     */
    private Observer<List<TrackInformations>> getObserverTrackInformation(final Context context) {
        return new Observer<List<TrackInformations>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<TrackInformations> trackInformationslList) {
                if (trackInformations != null) {
                    // Locked because the conversion started in onComplete reads this list on an io
                    // thread.
                    synchronized (trackInformations) {
                        trackInformations.clear();
                        trackInformations.addAll(trackInformationslList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "getObserverTrackInformation ==  onError====>" + e.getMessage());
            }

            @Override
            public void onComplete() {
                // Only a successful load reaches this step; after an error tracksMyHick and the
                // callback are left as they were.
                getObservableParcoursList().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserverParcoursList(context));
            }
        };
    }

    /**
     * Parses a comma-separated list of integers. For example, "3,5,12" gives [3, 5, 12], while
     * "3,x,5" stops at the first non-integer token and gives [3]. Null or empty input gives an
     * empty list.
     */
    private List<Integer> getListOfCriteria(String criterias) {
        List<Integer> criteriasList = new ArrayList<>();

        if (criterias != null && !criterias.isEmpty()) {
            Scanner scanner = new Scanner(criterias);
            scanner.useDelimiter(",");
            while (scanner.hasNextInt()) {
                criteriasList.add(scanner.nextInt());
            }
        }
        return criteriasList;
    }

    /**
     * Converts the stored local metadata into Parcours rows. It sorts a locked copy, maps the
     * fields with defaults for missing values, and groups partners under header rows. It then
     * takes the version flag and download URL from the matching server hike.
     */
    Observable<List<Parcours>> getObservableParcoursList()
    {
        return Observable.defer(new Callable<ObservableSource<? extends List<Parcours>>>() {
            @Override
            public ObservableSource<? extends List<Parcours>> call() throws Exception {

                List<Parcours> temparcoursGlobalList = new ArrayList<>();
                if (trackInformations != null) {
                    final List<TrackInformations> sortedInformations;
                    // Sorts the shared list in place by the natural order of TrackInformations,
                    // then copies it, so the loop below runs without holding the lock.
                    synchronized (trackInformations) {
                        Collections.sort(trackInformations);
                        sortedInformations = new ArrayList<>(trackInformations);
                    }
                    // Inside this loop, trackInformations names the current element, which hides
                    // the field of the same name.
                    for (TrackInformations trackInformations : sortedInformations) {
                        Parcours tempParcours = new Parcours();
                        tempParcours.setReference(trackInformations.getRef());
                        tempParcours.setName(trackInformations.getName());
                        tempParcours.setInfoWebUrl(trackInformations.getUrlInfo());
                        tempParcours.setTimestamp(trackInformations.getGenTimestamp());
                        tempParcours.setDescription(trackInformations.getDescription());
                        tempParcours.setPictureUrl(trackInformations.getUrlImageThmub());
                        tempParcours.setPictureUrlList(trackInformations.getUrlImageThmubList());
                        tempParcours.setVisibility(trackInformations.getVisibility());
                        tempParcours.setAuthor(trackInformations.getAuthor());
                        tempParcours.setAuthorId(trackInformations.getAuthor_id());
                        tempParcours.setDifficulty(trackInformations.getDifficulty());
                        tempParcours.setCriteria(getListOfCriteria(trackInformations.getCriteria()));
                        // Missing type, subtype and price reference become 0, 0 and "" so the row
                        // never carries nulls for them.
                        if(trackInformations.getTypeId() != null) {
                            tempParcours.setType(trackInformations.getTypeId());
                        }else
                        {
                            tempParcours.setType(0);
                        }
                        if(trackInformations.getSubType() != null) {
                            tempParcours.setSuBType(trackInformations.getSubType());
                        }else
                        {
                            tempParcours.setSuBType(0);
                        }
                        tempParcours.setDurationInMinutes(trackInformations.getDurationInMinutes());
                        // The length is narrowed to int before storing.
                        tempParcours.setLengthInMeters((int) trackInformations.getLengthInMeters());
                        tempParcours.setClimax(trackInformations.getClimax());
                        tempParcours.setHeightDifference(trackInformations.getHeightDifference());
                        tempParcours.setNote(trackInformations.getNote());
                        tempParcours.setNoteNumber(trackInformations.getNoteNumber());
                        tempParcours.setDetailsUrl(trackInformations.getDetailsUrl());
                        if (trackInformations.getPriceReference() != null)
                        {
                            tempParcours.setPriceReference(trackInformations.getPriceReference());

                        }
                        else
                        {
                            tempParcours.setPriceReference("");
                        }

                        if (trackInformations.getMarketing() != null)
                        {
                            tempParcours.setMarketing(trackInformations.getMarketing());
                        }
                        else
                        {
                            tempParcours.setMarketing(new Marketing());
                        }
                        // Sorts the hike's own partner list in place by type, then puts a header
                        // row (cell type 1) before each run of one type. For example, types B, A,
                        // A give [header A, A, A, header B, B].
                        if (trackInformations.getPartners() != null) {
                            List<Partners> partnersList = new ArrayList<>();
                            String anoTypeId = "";
                            List<Partners> nPartnerList = new ArrayList<>();
                            for (Partners partner : getPartnerSortedByType(trackInformations.getPartners())) {
                                // anoTypeId starts as "", so the first partner gets a header
                                // unless its type is itself empty; the comparison ignores case,
                                // but the sort does not.
                                if (!partner.getType().equalsIgnoreCase(anoTypeId)) {
                                    Partners cellTypeHeader = new Partners();
                                    cellTypeHeader.setCellType(1);
                                    cellTypeHeader.setType(partner.getType());
                                    partnersList.add(cellTypeHeader);
                                    anoTypeId = cellTypeHeader.getType();
                                }
                                partner.setCellType(2);
                                partnersList.add(partner);
                            }

                            tempParcours.setPartners(partnersList);
                        } else {
                            tempParcours.setPartners(new ArrayList<>());
                        }
                        // The start point's values are turned into text and parsed back as
                        // doubles. A missing start point throws, which ends the whole conversion
                        // in onError and leaves tracksMyHick unchanged.
                        tempParcours.setLongitude(Double.parseDouble("" + trackInformations.getStartGeo().getLng()));
                        tempParcours.setLatitude(Double.parseDouble("" + trackInformations.getStartGeo().getLat()));

                        // check new version
                        if (tracks != null)
                        {
                            final List<Parcours> serverTracks;
                            // Copied under the lock so the server list can change on the main
                            // thread while this loop runs.
                            synchronized (tracks) {
                                serverTracks = new ArrayList<>(tracks);
                            }
                            // There is no break, so if several server hikes share the reference,
                            // the last one's values win. A hike with no server match keeps the
                            // defaults from new Parcours().
                            for (Parcours parcours : serverTracks) {
                                if (trackInformations.getRef().equals(parcours.getReference()))
                                {
                                    tempParcours.setHasNewVersion(hasNewVersionRX(parcours.getTimestamp(), parcours.getReference()));
                                    tempParcours.setDownloadUrl(parcours.getDownloadUrl());
                                }
                            }
                        }

                        tempParcours.setCellType(2);
                        temparcoursGlobalList.add(tempParcours);
                        Log.e(TAG, "the parcours details : "+tempParcours.toString());
                    }

                }

                return Observable.fromArray(temparcoursGlobalList);
            }
        });

    }


    /**
     * Installs the converted list in tracksMyHick, then signals completion through the one-shot
     * callback and the global bus.
     */
    private Observer<List<Parcours>> getObserverParcoursList(final Context context) {
        return new Observer<List<Parcours>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Parcours> parcoursList) {
                // Replaces the list on the main thread: local hikes first, then the user's hikes
                // that exist only on the server.
                tracksMyHick.clear();
                tracksMyHick.addAll(parcoursList);
                tracksMyHick.addAll(getUserTrackListNotDownloaded(context));
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "ObservablegetObserverParcoursList ==  onError====>" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "ObservablegetObserverParcoursList ==  onComplete====>");
                // Called at most once per registration, then cleared so a later full reload does
                // not call it again.
                if(setMyHickTracksListCallback!=null)
                {
                    setMyHickTracksListCallback.onSuccesSetMyHickTracksList();
                    setMyHickTracksListCallback=null;
                }
                // Posted with the HikeDeleted action after every successful reload, whichever
                // setMyHickTracksList variant started it.
                Events.SentEvent event = new Events.SentEvent(String.valueOf(EventAction.HikeDeleted));
                GlobalBus.getBus().post(event);
            }
        };
    }



    /**
     * Returns the live list itself, which setTracks later clears and refills.
     */
    public List <Parcours> getTracks()
    {
        return tracks;
    }

    /**
     * Reference match ignores case, unlike getIndex and getIndexMyTrack; the first match is
     * returned, or null if none matches.
     */
    public Parcours getTrackFromMyHickWithRef(String ref) {
        for (Parcours parcours : tracksMyHick) {
            if (parcours.getReference().equalsIgnoreCase(ref)) {
               return parcours;
            }
        }
        return null;
    }

    public HikeClosestResponse getClosestHikeFromParcours(Parcours parcours) {

            HikeClosestResponse hikeClosestResponse = new HikeClosestResponse();
            hikeClosestResponse.setReference(parcours.getReference());
            hikeClosestResponse.setPictureUrl(parcours.getPictureUrl());
            hikeClosestResponse.setName(parcours.getName());
            return hikeClosestResponse;
    }

    public List<Parcours> getTracksMyhack() {
        return tracksMyHick;
    }

    /**
     * Collects the server hikes that match a user track reference and have no local file. A single
     * header row (cell type 1) goes before the first match. It returns an empty list when the user
     * is not connected. Server objects are added as they are and their cell type is set to 2 in
     * place.
     */
    private List<Parcours> getUserTrackListNotDownloaded(Context context) {
         boolean isUserConnected = AuthentificationManager.getInstance().isUserConnected(context);
        boolean isHeaderAdded = true;
        List<Parcours> trackListFromUser = new ArrayList<>();
        if (isUserConnected && userTrackList != null) {

            for (UserTrackResponce usertrack : userTrackList) {
                for (Parcours parcours : tracks) {
                    // There is no de-duplication, so a reference listed twice in userTrackList
                    // adds the same server hike twice.
                    if (usertrack.getRef().equals(parcours.getReference()) && !DownloadsVerificationHelper.isFilePresent(usertrack.getRef())) {

                         if (isHeaderAdded) {
                            Parcours headerCell = new Parcours();
                            headerCell.setCellType(1);
                            trackListFromUser.add(headerCell);
                            isHeaderAdded = false;
                        }
                        parcours.setCellType(2);
                        trackListFromUser.add(parcours);
                    }
                }
            }
        }
        return trackListFromUser;
    }

    /**
     * Linear search with an exact, case-sensitive match; returns -1 when the reference is absent.
     */
    public int getIndex( String ref )
    {
        for( int i=0;i<tracks.size();i++)
        {
            if( tracks.get(i).getReference().equals(ref))
            {
                return i;
            }
        }

        return -1;
    }


    /**
     * Same search over tracksMyHick; -1 when absent.
     */
    public int getIndexMyTrack( String ref )
    {
        for( int i=0;i<tracksMyHick.size();i++)
        {
            if( tracksMyHick.get(i).getReference().equals(ref))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Copies the tracksMyHick row with this reference into a new HikePresentation. With no match,
     * the result is an empty presentation. The loop does not stop at a match, so with duplicate
     * references the last row's values win.
     */
    public HikePresentation getHikePresentation(String ref)
    {
        HikePresentation hikePresentation = new HikePresentation();
        Parcours tempParcours;
        for (int i = 0; i < tracksMyHick.size(); i++) {
            tempParcours = tracksMyHick.get(i);
            if (tempParcours.getReference().equals(ref)) {
                hikePresentation.setAuthor(tempParcours.getAuthor());
                hikePresentation.setAuthorId(tempParcours.getAuthorId());
                hikePresentation.setDownloadUrl(tempParcours.getDownloadUrl());
                hikePresentation.setDescription(tempParcours.getDescription());
                hikePresentation.setDifficultyId(tempParcours.getDifficulty());
                hikePresentation.setDurationInMinutes(tempParcours.getDurationInMinutes());
                hikePresentation.setHeightDifference(tempParcours.getHeightDifference());
                hikePresentation.setClimax(tempParcours.getClimax());
                hikePresentation.setLongitude(tempParcours.getLongitude());
                hikePresentation.setLatitude(tempParcours.getLatitude());
                hikePresentation.setLengthInMeters(tempParcours.getLengthInMeters());
                hikePresentation.setPictureUrl(tempParcours.getPictureUrl());
                hikePresentation.setAuthor(tempParcours.getAuthor());
                hikePresentation.setTypeId(tempParcours.getType());
                hikePresentation.setName(tempParcours.getName());
                hikePresentation.setVisibility(tempParcours.getVisibility());
                hikePresentation.setRef(tempParcours.getReference());
                hikePresentation.setDownloadUrl(tempParcours.getDownloadUrl());
                hikePresentation.setNote(tempParcours.getNote());
                hikePresentation.setNoteNumber(tempParcours.getNoteNumber());
                hikePresentation.setDetailsUrl(tempParcours.getDetailsUrl());
                hikePresentation.setCriteria(tempParcours.getCriteria());
                // The timestamp is narrowed to int for the presentation.
                hikePresentation.setTimestamp((int)tempParcours.getTimestamp());
                if (tempParcours.getPartners() != null)
                {
                    hikePresentation.setPartners(tempParcours.getPartners());
                }
                else
                {
                    hikePresentation.setPartners(new ArrayList<>());
                }
                if (tempParcours.getMarketing() != null)
                {
                    hikePresentation.setMarketing(tempParcours.getMarketing());
                }
                else
                {
                    hikePresentation.setMarketing(new Marketing());
                }
                // The version flag comes from the first server hike with the same reference,
                // compared against the local info XML; it is left at its default when the hike is
                // not on the server.
                if (tracks != null)
                {
                    for (Parcours parcours: tracks)
                    {
                        if (tempParcours.getReference().equals(parcours.getReference()))
                        {
                            boolean hasNewVersion = hasNewVersionRX(parcours.getTimestamp(), parcours.getReference());
                            hikePresentation.setHasNewVersion(hasNewVersion);
                            break;
                        }
                    }

                }
            }

        }


        return hikePresentation;
    }


    /**
     * Replaces each partner's type id with its display name, changing the partner objects
     * themselves. It then regroups the partners under header rows with sortListPartner. Null
     * partners leave the presentation unchanged.
     */
    public HikePresentation getHikePresentationWithPartner(HikePresentation hikePresentation)
    {
        if (hikePresentation.getPartners() != null )
        {
            List<Partners> setTypePartner = new ArrayList<>();
            setTypePartner.clear();
            for (Partners partners: hikePresentation.getPartners()) {
                partners.setType(getTypePartnerName(partners.getType()));
                setTypePartner.add(partners);
            }
            hikePresentation.setPartners(sortListPartner(setTypePartner));
        }
        return hikePresentation;
    }



    /**
     * Matches the id against each type's id as text, ignoring case; an id with no entry in
     * partnerTypes yields "Autre".
     */
    private String getTypePartnerName(String partnerId){
        for (PartnerTypes partnerTypes : partnerTypes) {
            if (partnerId.equalsIgnoreCase(partnerTypes.getId()+"")) {
                return partnerTypes.getType();
            }
        }
        return "Autre";
    }

    /**
     * Sorts partnersList in place and builds a new list with a header row before each run of one
     * type, the same grouping the local conversion uses.
     */
    public List<Partners> sortListPartner(List<Partners> partnersList)
    {
        List<Partners> newList = new ArrayList<>();
        String anoTypeId = "";
        for (Partners partner: getPartnerSortedByType(partnersList))
        {
            if (!partner.getType().equalsIgnoreCase(anoTypeId))
            {
                Partners cellTypeHeader = new Partners();
                cellTypeHeader.setCellType(1);
                cellTypeHeader.setType(partner.getType());
                newList.add(cellTypeHeader);
                anoTypeId = cellTypeHeader.getType();
            }
            partner.setCellType(2);
            newList.add(partner);
        }

        return newList;
    }

    /**
     * Copies the given types into the owned list so later changes to p do not affect the lookup.
     */
    public void setListPartnerType(List<PartnerTypes> p){
        partnerTypes.clear();
        partnerTypes.addAll(p);
    }

    /**
     * Sorts the given list in place and returns that same list. The comparison is a case-sensitive
     * compareTo of the type, so a null type throws.
     */
    public List<Partners> getPartnerSortedByType(List<Partners> partnersList)
    {
        Collections.sort(partnersList, new Comparator<Partners>() {
            @Override
            public int compare(Partners o1, Partners o2) {
                return  o1.getType().compareTo(o2.getType());
            }
        });
        return partnersList;
    }

    /**
     * Function that check if the tracks is hasNewVersion
     * @param timestamp of the track to check
     * @param reference The reference of the track to check
     * @return boolean: True if hasNewVersion otherwise False
     */
    public static boolean hasNewVersionRX(long timestamp, String reference) {
        // Only a hike with a local info XML can be outdated; otherwise the result is false. The
        // get() call blocks the calling thread until the background parse finishes, and any
        // failure is logged and treated as false.
        File infoXmFile = new File(TracksZippedFileHelper.getInfoxXmlPath(reference));
        boolean hasNewVersion = false;
        try {
            if (infoXmFile != null && infoXmFile.exists()) {
                hasNewVersion = new HasNewVersionAsyncTask(timestamp).execute(infoXmFile).get();
                Log.i("TracksHelper", "Cheking hasNewVersion result is: " + hasNewVersion);
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return hasNewVersion;
    }


    /**
     * Linear search of cachedTrack; -1 when absent.
     */
    public int getCachedndex( String ref )
    {
        for( int i=0;i<cachedTrack.size();i++)
        {
            if( cachedTrack.get(i).getReference().equals(ref))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the station's hikes from the server list. The first hike seeds the Location. Each
     * later hike's distance to that first hike is measured, and the nearest one's coordinates
     * overwrite the Location. For example, with P0, P1, P2 where P2 is nearer to P0, it returns
     * P2's position; with one hike it returns P0's; with none, null.
     */
    private Location getLatLangStation(String stationId) {
        List<Parcours> parcours = TracksManager.getInstance().getHikesOfStationCountry(stationId);
        Location destination = null;
        if (parcours.size() > 0)
        {
            double distance = -1;
            int indexDesti = 0;

            for (int i = 0; i < parcours.size(); i ++)
            {
                Parcours p = parcours.get(i);
                LatLng positionMarker = new LatLng(p.getLatitude(), p.getLongitude());
                Log.e(TAG, "positionMarkerposition===>" + p.getLatitude() + "===>" + p.getLongitude());
                if (destination != null) {
                    double temj = distance(destination.getLatitude(), destination.getLongitude(), positionMarker.latitude, positionMarker.longitude);
                    if (temj < distance || distance == -1) {

                        distance = temj;
                        indexDesti = i;
                    }
                }
                else
                {
                    destination = new Location("");
                    destination.setLatitude(p.getLatitude());
                    destination.setLongitude(p.getLongitude());
                }
            }
            destination.setLatitude(parcours.get(indexDesti).getLatitude());
            destination.setLongitude(parcours.get(indexDesti).getLongitude());
        }
        return destination;
    }

    /**
     * Haversine distance between two coordinates, in meters.
     */
    public double distance(double lat1, double lon1, double lat2 , double lon2 ) {
            // The radius is in miles and 1609 converts miles to meters. For example, one degree of
            // latitude gives about 69.09 miles, which is about 111,170 m. The result is rounded to
            // float precision.
            double earthRadius = 3958.75;
            double dLat = Math.toRadians(lat2-lat1);
            double dLng = Math.toRadians(lon2-lon1);
            double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                    Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                    Math.sin(dLng/2) * Math.sin(dLng/2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
            double dist = earthRadius * c;
            double meterConversion = 1609;
            return new Double(dist * meterConversion).floatValue();
    }


    /**
     * Keeps hikes whose station equals stationId exactly and drops duplicates by Parcours
     * equality; a hike with a null station throws.
     */
    public List<Parcours> getHikesOfStationCountry(List<Parcours> tracks, String stationId) {
        return Linq.stream(tracks)
                .where(p -> p.getStation().equals(stationId))
                .distinct()
                .toList();
    }

    /**
     * Filters the live server list.
     */
    public List<Parcours> getHikesOfStationCountry(String stationId)
    {
        return getHikesOfStationCountry( tracks, stationId);
    }



    /**
    *   This method detaches the listener callback from the tracks changes.
    */
    public void removeListener()
    {
        listener = null;
    }

    /**
     * Replaces any existing listener; only one is kept.
     */
    public void addListener( OnTracksListChanged listener)
    {
        this.listener = listener;
    }


    /**
     * Called on the main thread with the live server list after a successful setTracks.
     */
    public interface OnTracksListChanged
    {
        void onTracksListChanged( List<Parcours> list );
    }
    /**
     * Called on the main thread after a setMyHickTracksList load that registered it completes
     * successfully.
     */
    public interface OnSetMyHickTracksListCallback {
        void onSuccesSetMyHickTracksList();
    }


    /**
     * Parses a local info XML off the main thread and reports whether its generation timestamp is
     * older than the server timestamp given to the constructor.
     */
    private static class HasNewVersionAsyncTask extends AsyncTask<File, Void, Boolean> {

        private long timestamp = 0L;

        public HasNewVersionAsyncTask(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        protected Boolean doInBackground(File... params) {
            //Runs in background
            File xmlFile = params[0];
            Serializer serializer = new Persister();  // Simple XML serializer
            TrackInformations trackInformations = null;
            boolean hasNewVersion = false;
            try {
                // This read is strict, unlike the non-strict reads in the folder loaders, so an
                // info XML with unmapped elements fails here and counts as not outdated.
                trackInformations = serializer.read(TrackInformations.class, xmlFile);
                // Strictly older means outdated: a local 1000 against server 1200 gives true,
                // while equal timestamps give false.
                if ((trackInformations != null) && (trackInformations.getGenTimestamp() < timestamp)) {
                    hasNewVersion = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hasNewVersion;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            //Runs in ui thread
        }
    }

}
