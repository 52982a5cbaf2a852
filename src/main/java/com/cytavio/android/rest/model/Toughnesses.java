/*
 * Simple XML reads a "toughnesses" document into a list of Toughness entries. With strict=false,
 * the parser skips elements and attributes that have no mapping instead of failing.
 */
package com.cytavio.android.rest.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "toughnesses", strict = false)
public class Toughnesses implements Serializable {

    /**
     * inline=true means the entries sit directly under the root with no wrapping list element.
     * required=false leaves the field null, not an empty list, when there are none.
     */
    @ElementList(inline = true, name = "toughnesses", required = false)
    public ArrayList<Toughness> toughnesses;

    public ArrayList<Toughness> getToughnesses() {
        return toughnesses;
    }

    public void setToughnesses(ArrayList<Toughness> toughnesses) {
        this.toughnesses = toughnesses;
    }

    @Override
    public String toString() {
        return "\n Toughnesses{" +
                "\n toughnesses=" + toughnesses +
                '}';
    }
}
