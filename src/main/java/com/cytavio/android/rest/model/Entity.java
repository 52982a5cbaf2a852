/*
 * Maps an entity element through Simple XML; the accessors read and write the same public fields
 * the annotations fill. Every attribute and element is optional and strict is off, so unknown
 * content is skipped and anything missing stays null.
 */
package com.cytavio.android.rest.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "entity",strict = false)
public class Entity implements Serializable{



    @Attribute(name = "id",required=false)
    public String entityId;

    @Attribute(name = "name",required=false)
    public String name;

    /**
     * Toughnesses, Note and Position must be Serializable as well, or serializing an Entity with
     * them set throws NotSerializableException.
     */
    @Element(name = "toughnesses",required=false)
    public Toughnesses toughnesses;

    @Element(name = "note",required=false)
    public Note note;


    @Element(name = "position",required=false)
    public Position position;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public Toughnesses getToughnesses() {
        return toughnesses;
    }

    public void setToughnesses(Toughnesses toughnesses) {
        this.toughnesses = toughnesses;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    @Override public String toString()
    {
        // Begins with a newline so each entity in a printed list starts on its own line.
        return "\n Entity{" + "\n" +
                " entityId='" + entityId + "'\n" +
                " , name='" + name + "'\n" +
                " , toughnesses=" + toughnesses + "\n" +
                " , note=" + note + "\n" +
                " , position=" + position + "}";
    }
}
