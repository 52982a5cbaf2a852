/*
 * Realm-stored record of one timing tied to a route reference. Each instance is identified by a
 * string primary key and keeps a timing value and its creation time, and ChronoParcoursFunctions
 * reads and writes these rows through the default Realm.
 */
package com.cytavio.android.myhikes.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ChronoParcours extends RealmObject {

    /**
     * Primary key for the row. insertChrono stores with copyToRealmOrUpdate, so an existing row
     * with the same id is overwritten rather than duplicated.
     */
    @PrimaryKey
    private String id;
    private String referenceParcours;
    /**
     * chronoFromSecondes reads this as milliseconds. For example, 3723000 gives 1 hour, leaving
     * 123000, then 2 minutes, leaving 3000, then 3 seconds, printed as "01:02:03".
     */
    private long chrono;
    private Date createdOn;


    /**
     * Realm needs a public no-argument constructor so it can build instances when reading rows.
     */
    public ChronoParcours() {
    }

    public ChronoParcours(String id, String referenceParcours, long chrono, Date createdOn) {
        this.id = id;
        this.referenceParcours = referenceParcours;
        this.chrono = chrono;
        this.createdOn = createdOn;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The referenceParcours
     */
    public String getReferenceParcours() {
        return referenceParcours;
    }

    /**
     * @param referenceParcours The referenceParcours
     */
    public void setReferenceParcours(String referenceParcours) {
        this.referenceParcours = referenceParcours;
    }

    /**
     * @return The chrono
     */
    public long getChrono() {
        return chrono;
    }

    /**
     * @param chrono The chrono
     */
    public void setChrono(long chrono) {
        this.chrono = chrono;
    }

    /**
     * @return The createdOn
     */
    public Date getCreatedOn() {
        return createdOn;
    }

    /**
     * @param createdOn The createdOn
     */
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }
}
