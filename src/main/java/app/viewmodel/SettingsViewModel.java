/*
 * Loads the remote app settings at construction and reports progress through a LoadState LiveData.
 * The status becomes NO_NETWORK when the connectivity check fails; otherwise it becomes LOADING
 * and then SUCCESS or ERROR when the fetch ends. The fetch runs on the io scheduler and its
 * callbacks on the main thread, so every status change uses setValue on that thread.
 * forceRateEnabled starts false and only changes when a non-null setting arrives, so it is
 * meaningful once status reports SUCCESS.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectivityChecker;
import app.network.LoadState;
import app.network.RepositoryProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.PhotoApplicationYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZ;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import repository.AppRepository;

public final class SettingsViewModel extends AndroidViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean forceRateEnabled;
    private AppRepository repository = RepositoryProvider.instance.createRepository();
    private MutableLiveData<LoadState> status = new MutableLiveData<>();

    public SettingsViewModel(Application application) {
        super(application);
        fetchNetworkData();
    }

    private static final void onSettingFetched(SettingsViewModel settingsViewModel, AppSettingYodababywallpapers4kUSXXXZ appSetting) {
        Logger.info("startFetchNewData success");
        // A null setting still reports SUCCESS and leaves the flag at its previous value.
        if (appSetting != null) {
            settingsViewModel.forceRateEnabled = appSetting.getForce_rate_enable();
        }
        // Set last: its observer reads forceRateEnabled at once to decide on the review dialog.
        settingsViewModel.status.setValue(LoadState.SUCCESS);
    }

    private static final void onSettingFetchFailed(SettingsViewModel settingsViewModel, Throwable throwable) {
        Logger.debug("startFetchNewData error: " + throwable);
        settingsViewModel.status.setValue(LoadState.ERROR);
    }

    @Override
    protected void onCleared() {
        // Disposing stops a pending fetch from updating status after the view model is cleared.
        this.disposables.clear();
        super.onCleared();
    }

    /**
     * Must be called on the main thread, because LOADING or NO_NETWORK is set with setValue before
     * any background work; each call starts a new fetch alongside any still running.
     */
    public final void fetchNetworkData() {
        Logger.verbose("fetchNetworkData");
        // The cast requires the app's Application to be a
        // PhotoApplicationYodababywallpapers4kUSXXXZ; any other type throws ClassCastException.
        Context applicationContext = ((PhotoApplicationYodababywallpapers4kUSXXXZ) getApplication()).getApplicationContext();
        if (ConnectivityChecker.INSTANCE.isOnline(applicationContext)) {
            this.status.setValue(LoadState.LOADING);
            this.disposables.add(this.repository.fetchAppSetting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    appSetting -> onSettingFetched(this, appSetting),
                    throwable -> onSettingFetchFailed(this, throwable)));
            return;
        }
        this.status.setValue(LoadState.NO_NETWORK);
    }

    public final boolean isForceRateEnabled() {
        return this.forceRateEnabled;
    }

    public final LiveData<LoadState> getStatus() {
        return this.status;
    }
}
