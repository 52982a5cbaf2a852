/*
 * Groups the two contracts of the settings screen: SettingsRemoteView is what the screen shows,
 * and SettingsAction is what the presenter does for it.
 */
package com.cytavio.android.settings.view;

import com.cytavio.android.settings.model.Settings;

public class SettingsView {
    public interface SettingsRemoteView {
        void displaySettings(Settings settings);

        void displayHome();
    }

    public interface SettingsAction {
        Settings getUserSettings();

        void saveUserSettings(Settings settings);
    }
}
