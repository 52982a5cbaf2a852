/*
 * Maps the amount and average attributes of an XML entity element through Simple XML, exposing
 * them as public fields and as accessors.
 */
package com.cytavio.android.rest.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * strict = false lets Simple XML skip elements and attributes not declared here instead of
 * failing.
 */
@Root(name = "entity", strict = false)
public class Note implements Serializable {

    /**
     * Because of required = false an absent amount is accepted and stays 0; average likewise stays
     * 0.0.
     */
    @Attribute(name = "amount", required = false)
    public int amount;

    @Attribute(name = "average", required = false)
    public float average;

    /**
     * Gives the XML reader a no-argument constructor for building instances before it sets
     * attributes.
     */
    public Note() {

    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    @Override
    public String toString() {
        return "\n Note{" +
                "\n amount='" + amount + '\'' +
                "\n , average='" + average + '\'' +
                '}';
    }
}
