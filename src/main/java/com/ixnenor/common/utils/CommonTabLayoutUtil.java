/*
 * Sets titles and colours on a TabLayout's existing tabs. The black and white variants differ only
 * in the selected colour, which also colours the indicator.
 */
package com.ixnenor.common.utils;

import android.graphics.Color;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 礼物面板的 tab 标题样式
 */
public class CommonTabLayoutUtil {

    public static void giftBlackTab(TabLayout tabLayout, List<String> titles) {
        setTabs(tabLayout, titles, Color.GRAY, Color.WHITE);
    }

    public static void giftWhiteTab(TabLayout tabLayout, List<String> titles) {
        setTabs(tabLayout, titles, Color.GRAY, Color.BLACK);
    }

    private static void setTabs(TabLayout tabLayout, List<String> titles, int normal, int selected) {
        // Stops at the shorter of titles and tabs, so extra titles are dropped, extra tabs keep
        // their text, and no tabs are created.
        for (int i = 0; i < titles.size() && i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        tabLayout.setTabTextColors(normal, selected);
        tabLayout.setSelectedTabIndicatorColor(selected);
    }
}
