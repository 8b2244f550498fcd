/*
 * Serializable tree node for an area: an ID, a name, a py string and a list of child nodes of the
 * same type, so a whole hierarchy nests through Items.
 */
package com.brimelin.qhw.model;

import java.io.Serializable;
import java.util.List;

public class AreaInfo implements Serializable {
    private int ID;
    private String Name;
    private String py;

    private List<AreaInfo> Items;

    public AreaInfo() {
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show through
     * getItems.
     */
    public AreaInfo(int ID, String name,String py, List<AreaInfo> items) {
        this.ID = ID;
        this.Name = name;
        this.py = py;
        this.Items = items;
    }

    public int getID() {
        return ID;
    }

    public List<AreaInfo> getItems() {
        return Items;
    }

    public String getName() {
        return Name;
    }

    public String getPy() {
        return py;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setItems(List<AreaInfo> items) {
        this.Items = items;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
