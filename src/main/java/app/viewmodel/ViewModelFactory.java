/*
 * Creates view models for ViewModelProvider and hands the stored Application to SettingsViewModel,
 * the only class it builds.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public ViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // This matches SettingsViewModel or any supertype of it, so a request for ViewModel.class
        // also returns a SettingsViewModel.
        if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            return (T) new SettingsViewModel(this.application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
