package com.cytavio.android.myhikes.utils;

import br.com.zbra.androidlinq.Linq;

import com.cytavio.android.myhikes.model.ChronoParcours;
import com.cytavio.android.rest.model.Parcours;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Class to do some operations on chrono parcours</p>
 */

public class ChronoParcoursFunctions {

    /**
     * @param parcours contains all parcours
     * @param chronoParcours chrono parcours model
     * @return a parcours corresponds of the chrono parcours
     */
    public static Parcours getParcoursFromChronoParcours(List<Parcours> parcours, ChronoParcours chronoParcours) {
        // Matches on reference string equality, so getReference() must be non-null for every
        // parcours in the list or equals throws.
        return Linq.stream(parcours).where(parcours1 -> parcours1.getReference().equals(chronoParcours.getReferenceParcours())).distinct().first();
    }

    /**
     * <p>Get time from a long : 00:00:00</p>
     * @param secondes long
     * @return time from the long
     */
    public static String chronoFromSecondes(long secondes) {

        // Returned unchanged when the input is zero or negative.
        String chrono = "00:00:00";
        int heures = 0;
        int minutes = 0;
        int sec = 0;

        if (secondes > 0) {

            long time = secondes;
            // The input is read as milliseconds. For example, 3,723,000 gives 1 h, 2 min and 3 s,
            // which is "01:02:03". Hours are not capped at 24, so 100 hours or more gives three
            // digits.
            heures = (int) (time / (1000 * 60 * 60));
            time = secondes - heures * (1000 * 60 * 60);
            // The cast applies before the division; the remainder is under one hour here, so it
            // fits in an int.
            minutes = (int) time / (1000 * 60);
            time = time - minutes * (1000 * 60);
            sec = (int) time / (1000);
            chrono = (heures < 10 ? "0" + heures : heures + "") + ":"
                    + (minutes < 10 ? "0" + minutes : minutes + "") + ":"
                    + (sec < 10 ? "0" + sec : sec + "");
        }
        return chrono;
    }

    /**
     * <p>add new chrono in local database</p>
     * @param createdOn chrono value
     * @param referenceParcours chrono parcours reference
     * @return true if the chrono is stored in local database, otherwise false
     */
    public static boolean insertChrono(long createdOn, String referenceParcours) {

        // The transaction is opened outside the try so the catch can cancel it and leave no open
        // write on failure.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        try {
            ChronoParcours chronoParcours = new ChronoParcours();
            chronoParcours.setChrono(createdOn);
            // A new id is made on every call, so copyToRealmOrUpdate adds a record rather than
            // replacing one with the same id.
            chronoParcours.setId(Utilities.UniqueID());
            chronoParcours.setCreatedOn(new Date());
            chronoParcours.setReferenceParcours(referenceParcours);

            realm.copyToRealmOrUpdate(chronoParcours);
            realm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        } finally {
            realm.close();
        }
        return false;
    }

    /**
     * <p>Delete a chrono from local database </p>
     * @param position position of the chrono in db
     * @return true if the operation success else false
     */
    public static boolean deleteChrono(int position) {

        Realm realm = Realm.getDefaultInstance();
        // position indexes this unsorted query, so it must match the order the caller showed,
        // which is the same query as getListOfChronoParcours. An out-of-range position throws
        // inside the transaction, and the method returns false.
        final RealmResults<ChronoParcours> chronoParcourses = realm.where(ChronoParcours.class).findAll();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    chronoParcourses.remove(position);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }
        return false;
    }


    /**
     * @return list of saved chrono parcours
     */
    public static List<ChronoParcours> getListOfChronoParcours() {
        // Returns the Realm results of this query rather than a separate ArrayList.
        return Realm.getDefaultInstance().where(ChronoParcours.class).findAll();
    }


    /**
     * <p>This function get existing chrono parcours</p>
     * @param listParcoursAll chrono parcours list
     * @param listParcoursNative parcours list
     * @return existing chrono list
     */
    public static List<ChronoParcours> getListOfChronoParcoursExist(List<ChronoParcours> listParcoursAll, List<Parcours> listParcoursNative) {

        // Keeps the order of listParcoursAll.
        List<ChronoParcours> chronoParcourses = new ArrayList<>();
        Parcours p = null;
        for (ChronoParcours chronoParcours : listParcoursAll) {
            try {
                 // A chrono is kept only when some parcours has the same reference. If the lookup
                 // throws, the error is logged and that chrono is skipped.
                 p = Linq.stream(listParcoursNative).where(parcours1 -> parcours1.getReference().equals(chronoParcours.getReferenceParcours())).distinct().first();
                if(p != null){
                    chronoParcourses.add(chronoParcours);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return chronoParcourses;
    }

}
