package com.cytavio.android.utils.swipelist;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped to the left, in order from left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
