/*
 * Holds one entry of a search choice list: its title, a type code and whether it is selected. The
 * constructor sets all three fields, and each one can be changed afterwards through its setter.
 */
package com.cytavio.android.search.model;

public class ItemSearch {
    private int typeItem;
    private String titleSearch;
    private boolean isSelected =false;

    public ItemSearch(String title, boolean isSelected, int typeItem){
        this.titleSearch = title;
        this.isSelected = isSelected;
        this.typeItem = typeItem;
    }


    public int getTypeItem() {
        return typeItem;
    }

    public void setTypeItem(int typeItem) {
        this.typeItem = typeItem;
    }

    public String getTitleSearch() {
        return titleSearch;
    }

    public void setTitleSearch(String titleSearch) {
        this.titleSearch = titleSearch;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
