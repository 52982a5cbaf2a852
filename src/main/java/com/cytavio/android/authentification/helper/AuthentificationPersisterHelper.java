/*
 * Persists login credentials and an install-state flag in SharedPreferences, with fire-and-forget
 * RxJava 2 writers and both asynchronous and blocking readers. Each RX method builds a deferred
 * observable that touches SharedPreferences only when subscribed. It runs that observable on the
 * io scheduler, observes on the main thread, passes each value through unchanged and logs the
 * events. Credentials are serialized to a string with ObjectSerializer and stored under one key,
 * in a preference file chosen by MhikesApplication.isAppMHikes(), so writers and readers must make
 * the same choice. Two static fields hold the last credentials and install flag that a read
 * delivered.
 */
package com.cytavio.android.authentification.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.utils.ObjectSerializer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Authentification persister RxJava, Save-Retrieve credentials
 * 
 */
public class AuthentificationPersisterHelper {

    /**
     * Last credentials loaded successfully, written by getMemorizedAuthentificationCredentials and
     * by the onNext of getMemorizedAuthentification; null until one of them delivers a value.
     */
    private static AuthentificationCredentials authentification = null;
    /**
     * Cached install flag, false until a read stores a value here.
     */
    private static Boolean isApplicationInstalled = false;

    /**
     * Save Credentials with rxJava2 *
     * 
     * @param aAuthentificationCredentials
     * @param aContext
     */
    public static void saveAuthentificationCredentials(
            AuthentificationCredentials aAuthentificationCredentials,
            Context aContext) {



        // Delegates to the RX writer, so this returns before the preferences are written; a read
        // made right after the call may still see the previous credentials.
        saveMemorizedAuthentificationRX(aAuthentificationCredentials, aContext);
    }

    /**
     * The local CompositeDisposable is not kept after this method returns, so the subscription
     * runs on its own until the save observable completes or errors.
     */
    public static void saveMemorizedAuthentificationRX(
            AuthentificationCredentials aAuthentificationCredentials,
            Context aContext) {

        // used to handle observables as memory leaks
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        // call observable
        final Observable<String> saveObservable = saveAuthentificationRXObservable(
                aAuthentificationCredentials, aContext);

        // handle observer
        compositeDisposable.add(saveObservable
                .subscribeOn(Schedulers.io())
                // Run on io thread
                .observeOn(
                        AndroidSchedulers.mainThread())
                // Show results on UI thread
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String aSaveMessage){
                        // Re-emits the saved string unchanged as a one-item observable, so this
                        // flatMap leaves the stream as it was.
                        return Observable.fromArray(aSaveMessage);
                    }
                }).subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Reached when the deferred callable throws something other than
                        // IOException, which it catches itself.
                        Log.e("saveAuthentification",
                                "onError" + e.toString());
                    }

                    @Override
                    public void onNext(String aSaveMessage) {
                        // Logs only the event name, not the serialized credentials it receives.
                        Log.d("saveAuthentification",
                                "onNext");

                    }

                    @Override
                    public void onComplete() {
                        Log.d("saveAuthentification",
                                "onComplete");
                    }
                }));
    }

    /**
     * observable to memorize Credentials {@link AuthentificationCredentials}
     * 
     * @param aAuthentificationCredentials
     * @param aContext
     * @return observable {@link Observable}
     */

    private static Observable<String> saveAuthentificationRXObservable(
            final AuthentificationCredentials aAuthentificationCredentials,
            final Context aContext) {

        // defer postpones serialization and the write until subscription, so with
        // subscribeOn(Schedulers.io()) the disk work runs on the io thread rather than the
        // caller's.
        return Observable.defer(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call()
                    throws Exception {
                String data = "";
                try {
                    // Serialization comes first; if it throws IOException the preferences are left
                    // untouched and the initial value of data is emitted.
                    data = ObjectSerializer.serialize(aAuthentificationCredentials);
                    // The file is PrefSubcriptionConfiguration when isAppMHikes() is true and
                    // PrefSubcriptionBayardConfiguration otherwise, opened in private mode (0).
                    // Both credential readers below repeat this choice and the
                    // SubcriptionConfiguration key, so changing it in one place stops the others
                    // from finding the data.
                    SharedPreferences subscriptionConfiguration = MhikesApplication
                            .isAppMHikes() ? aContext
                            .getApplicationContext().getSharedPreferences(
                                    "PrefSubcriptionConfiguration", 0)

                            : aContext
                                    .getApplicationContext()
                                    .getSharedPreferences(
                                            "PrefSubcriptionBayardConfiguration",
                                            0);

                    // commit writes synchronously on the io thread, so the string emitted
                    // afterwards follows a finished write.
                    SharedPreferences.Editor editor = subscriptionConfiguration.edit();
                    editor.putString("SubcriptionConfiguration", data);
                    // commit changes
                    editor.commit();
                } catch (IOException e) {
                    Log.e("Serializer Error", "Cannot Serialize the Object");
                }
                // Emits the serialized string once, then completes.
                return Observable.fromArray(data);
            }
        });
    }

    /**
     * Save application state with rxJava2 *
     *
     * @param isApplicationInstalled
     * @param aContext
     */
    public static void saveStateApplication(
            boolean isApplicationInstalled,
            Context aContext) {

        // Asynchronous like the credentials save, so a getStateApplication call made right after
        // this may read the previous flag.
        saveStateApplicationRX(isApplicationInstalled, aContext);
    }

    public static void saveStateApplicationRX(
            boolean isApplicationInstalled,
            Context aContext) {

        // used to handle observables as memory leaks
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        // call observable
        final Observable<String> saveObservable = saveStateApplicationRXObservable(
                isApplicationInstalled, aContext);

        // handle observer
        compositeDisposable.add(saveObservable
                .subscribeOn(Schedulers.io())
                // Run on io thread
                .observeOn(
                        AndroidSchedulers.mainThread())
                // Show results on UI thread
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String aSaveMessage){
                        // Passes the string through unchanged.
                        return Observable.fromArray(aSaveMessage);
                    }
                }).subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("saveStateApplication",
                                "onError" + e.toString());
                    }

                    @Override
                    public void onNext(String aSaveMessage) {
                        // The string logged here comes from saveStateApplicationRXObservable,
                        // which does not fill it from the write.
                        Log.d("saveStateApplication",
                                "onNext" + aSaveMessage);

                    }

                    @Override
                    public void onComplete() {
                        Log.d("saveStateApplication",
                                "onComplete");
                    }
                }));
    }

    /**
     * observable to memorize State Application
     *
     * @param aContext
     * @return observable {@link Observable}
     */

    private static Observable<String> saveStateApplicationRXObservable(
            final boolean isApplicationInstalled,
            final Context aContext) {

        // Deferred so the preference write runs on the subscribing io thread.
        return Observable.defer(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call()
                    throws Exception {
                String data = "";
                try {
                    // The flag goes under AlertCguKey in the AlertCguPrefKey file, the same pair
                    // stateApplicationObservable reads.
                    SharedPreferences subscriptionConfiguration =
                            aContext.getApplicationContext().getSharedPreferences(
                                    "AlertCguPrefKey", 0);
                    SharedPreferences.Editor editor = subscriptionConfiguration.edit();
                    editor.putBoolean("AlertCguKey", isApplicationInstalled);
                    // commit changes
                    editor.commit();
                } catch (Exception e) {
                    // Any exception from the write is caught here, so the observable still emits
                    // and completes instead of reaching onError.
                    Log.e("Error", "Error shared pref");
                }
                // data is never reassigned in this callable, so the emitted string says nothing
                // about whether the write succeeded.
                return Observable.fromArray(data);
            }
        });
    }

    /**
     * Retourne l'etat d'installation de l'application
     * @param aContext
     * @return
     */

    public static boolean getStateApplication(Context aContext) {
        // The flag is read synchronously so the return reflects the stored value.
        isApplicationInstalled = stateApplicationObservable(aContext).blockingFirst();
        // Unboxes the cached Boolean, and the ternary yields that same value; a key never written
        // gives false, because the read defaults to false.
        return isApplicationInstalled ? true : false;
    }

    /**
     * Asynchronous variant that returns nothing: its only effect is refreshing the static flag
     * once onNext runs on the main thread after the io read.
     */
    public static void getStateApplicationRX(Context aContext) {

        // new CompositeDisposable
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        // call observable
        final Observable<Boolean> stateApplicationObservable =
                stateApplicationObservable(
                aContext);

        // handle observer
        compositeDisposable.add(stateApplicationObservable
                .subscribeOn(Schedulers.io())
                // Run on io thread
                .observeOn(
                        AndroidSchedulers.mainThread())
                // Show results on UI thread
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(
                                    Boolean resultat){
                                // Passes the boolean through unchanged.
                                return Observable.fromArray(resultat);
                            }
                        }).subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Reached if obtaining or reading the preferences throws inside the
                        // deferred callable.
                        Log.e("Authentification",
                                "onError" + e.toString());
                    }

                    @Override
                    public void onNext(Boolean resultat) {
                        Log.d("Authentification",
                                "onNext" + resultat);
                        // Runs on the main thread after the io read and refreshes the flag.
                        isApplicationInstalled = resultat;

                    }

                    @Override
                    public void onComplete() {
                        Log.d("Authentification",
                                "onComplete");
                    }
                }));

    }

    /**
     * Observable to get Application installed
     * 
     * @param aContext
     * @return observable {@link Observable}
     */

    private static Observable<Boolean> stateApplicationObservable(
            final Context aContext) {
        // The read happens inside defer, so it runs on whichever thread subscribes: the io thread
        // for getStateApplicationRX, the calling thread for the blocking getStateApplication.
        return Observable
                .defer(new Callable<ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> call()
                            throws Exception {


                        SharedPreferences subscriptionConfiguration =
                                aContext.getApplicationContext().getSharedPreferences(
                                "AlertCguPrefKey", 0);
                        // A missing key yields false, so the flag reads false until
                        // saveStateApplication stores true.
                        boolean data = subscriptionConfiguration.getBoolean("AlertCguKey", false);
                        return Observable.fromArray(data);
                    }
                });
    }

    /**
     * Retourne les données de la derniere
     * authentification de l'utilisateur.
     * 
     * @param aContext
     * @return {@link AuthentificationCredentials}
     */
    public static AuthentificationCredentials getMemorizedAuthentificationCredentials(
            Context aContext) {
        // This default instance is replaced on every path below, so callers never receive it.
        AuthentificationCredentials credentials = new AuthentificationCredentials();
        // Same file choice and key as the save path; if isAppMHikes() differs from when the
        // credentials were saved, the other file is read and nothing may be found.
        SharedPreferences live =  MhikesApplication
                .isAppMHikes() ? aContext
                .getApplicationContext().getSharedPreferences(
                        "PrefSubcriptionConfiguration",
                        0)
                : aContext
                .getApplicationContext()
                .getSharedPreferences(
                        "PrefSubcriptionBayardConfiguration",
                        0);
        String data = live.getString("SubcriptionConfiguration", null);
        // No stored string returns null at once and leaves the static cache as it was.
        if (data != null) {
            try {
                credentials = (AuthentificationCredentials) ObjectSerializer
                        .deserialize(data);
                // Only a successful deserialization updates the static cache.
                authentification = credentials;
            } catch (IOException e) {
                // After a deserialization IOException the caller also gets null, which it cannot
                // tell apart from the nothing-stored case.
                credentials = null;
                Log.e("Serializer Error", "Cannot Deserialise the Object");
            }
        } else {
            return null;
        }
        return credentials;
    }

    /**
     * Charge les données de la derniere
     * authentification de l'utilisateur.
     * 
     * @param aContext
     */
    public static void getMemorizedAuthentification(Context aContext) {

        // new CompositeDisposable
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        // call observable
        final Observable<AuthentificationCredentials> authentificationObservable = authentificationObservable(
                aContext);

        // handle observer
        compositeDisposable.add(authentificationObservable
                .subscribeOn(Schedulers.io())
                // Run on io thread
                .observeOn(
                        AndroidSchedulers.mainThread())
                // Show results on UI thread
                .flatMap(
                        new Function<AuthentificationCredentials, ObservableSource<AuthentificationCredentials>>() {
                            @Override
                            public ObservableSource<AuthentificationCredentials> apply(
                                    AuthentificationCredentials authentification) {
                                // Passes the credentials through unchanged.
                                return Observable.fromArray(authentification);
                            }
                        }).subscribeWith(new DisposableObserver<AuthentificationCredentials>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures from the deferred read are only logged; the static cache keeps
                        // its previous value.
                        Log.e("Authentification",
                                e.toString());
                    }

                    @Override
                    public void onNext(AuthentificationCredentials authentification) {
                        Log.d("Authentification",
                                "onNext");
                        // The cache is updated on the main thread after the io-thread read, so
                        // code reading it right after calling getMemorizedAuthentification may
                        // still see the previous value.
                        AuthentificationPersisterHelper.authentification = authentification;

                    }

                    @Override
                    public void onComplete() {
                        Log.d("Authentification",
                                "onComplete");
                    }
                }));

    }

    /**
     * observable to get memorized authentification
     * {@link AuthentificationCredentials}
     * 
     * @param aContext
     * @return observable {@link Observable}
     */

    private static Observable<AuthentificationCredentials> authentificationObservable(
            final Context aContext) {
        // The same read as getMemorizedAuthentificationCredentials, but deferred until
        // subscription time and without touching the cache itself.
        return Observable
                .defer(new Callable<ObservableSource<? extends AuthentificationCredentials>>() {
                    @Override
                    public ObservableSource<? extends AuthentificationCredentials> call()
                            throws Exception {
                        // The new instance is dropped at once: credentials starts as null and
                        // stays null when no string is stored or deserialization fails.
                        AuthentificationCredentials credentials = new AuthentificationCredentials();
                        credentials = null;
                        SharedPreferences live = MhikesApplication
                                .isAppMHikes() ? aContext
                                .getApplicationContext().getSharedPreferences(
                                        "PrefSubcriptionConfiguration",
                                        0)
                                : aContext
                                .getApplicationContext()
                                .getSharedPreferences(
                                        "PrefSubcriptionBayardConfiguration",
                                        0);
                        String data = live.getString(
                                "SubcriptionConfiguration", null);
                        if (data != null) {
                            try {
                                credentials = (AuthentificationCredentials) ObjectSerializer
                                        .deserialize(data);
                            } catch (IOException e) {
                                Log.e("Serializer Error", "Cannot Deserialise the Object");
                            }
                        }
                        // Emits the credentials as the single item of this observable.
                        return Observable.fromArray(credentials);
                    }
                });
    }
}
