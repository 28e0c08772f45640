package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.RepositoryProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RelatedAppYodababywallpapers4kUSXXXZ;

import i7.b_2;

import java.util.List;

import logging.Logger;

import repository.AppRepository;

public final class RelatedAppsViewModel extends ViewModel {
    private final b_2 disposables = new b_2();
    private AppRepository repository = RepositoryProvider.INSTANCE.createRepository();
    private MutableLiveData<List<RelatedAppYodababywallpapers4kUSXXXZ>> relatedApps = new MutableLiveData<>();

    /**
     * The fetch starts in the constructor, so each new instance sends one request without the UI
     * asking.
     */
    public RelatedAppsViewModel() {
        startFetchNewData();
    }

    private final void startFetchNewData() {
        this.relatedApps.k(i8.g_2.c());
        this.disposables.c(this.repository.fetchRelatedApps().j(h7.a_2.a()).m(
                list -> onRelatedAppsFetched(this, list),
                throwable -> onRelatedAppsFetchFailed(this, throwable)));
    }

    private static final void onRelatedAppsFetched(RelatedAppsViewModel relatedAppsViewModel, List list) {
        Logger.debug("startFetchNewData success");
        // An empty result is ignored, so relatedApps keeps the value it was given at the start of
        // startFetchNewData.
        if (!list.isEmpty()) {
            relatedAppsViewModel.relatedApps.k(i8.g_2.b(list));
        }
    }

    private static final void onRelatedAppsFetchFailed(RelatedAppsViewModel relatedAppsViewModel, Throwable th) {
        // On failure relatedApps gets the same call as at fetch start, so observers cannot tell
        // "failed" apart from "not loaded yet".
        Logger.debug("startFetchNewData error: " + th);
        relatedAppsViewModel.relatedApps.k(i8.g_2.c());
    }

    @Override
    protected void onCleared() {
        this.disposables.d();
        super.onCleared();
    }

    public final LiveData<List<RelatedAppYodababywallpapers4kUSXXXZ>> getRelatedApps() {
        return this.relatedApps;
    }
}
