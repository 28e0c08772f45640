/*
 * Holds the related-apps list as LiveData and starts fetching from the repository as soon as the
 * view model is built. The list is set to empty first, so observers get a value at once. Results
 * arrive on the main thread, as setValue requires. A failed fetch sets the list to empty again.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.RepositoryProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RelatedAppYodababywallpapers4kUSXXXZ;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import kotlin.collections.CollectionsKt;

import logging.Logger;

import repository.AppRepository;

public final class RelatedAppsViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AppRepository repository = RepositoryProvider.instance.createRepository();
    private MutableLiveData<List<RelatedAppYodababywallpapers4kUSXXXZ>> relatedApps = new MutableLiveData<>();

    public RelatedAppsViewModel() {
        startFetchNewData();
    }

    private final void startFetchNewData() {
        // setValue here assumes construction happens on the main thread.
        this.relatedApps.setValue(CollectionsKt.emptyList());
        this.disposables.add(this.repository.fetchRelatedApps().observeOn(AndroidSchedulers.mainThread()).subscribe(
                list -> onRelatedAppsFetched(this, list),
                throwable -> onRelatedAppsFetchFailed(this, throwable)));
    }

    private static final void onRelatedAppsFetched(RelatedAppsViewModel relatedAppsViewModel, List list) {
        Logger.debug("startFetchNewData success");
        if (!list.isEmpty()) {
            // An empty result is skipped, leaving the empty list set when the fetch began; a
            // non-empty one is published as a copy made by toList.
            relatedAppsViewModel.relatedApps.setValue(CollectionsKt.toList(list));
        }
    }

    private static final void onRelatedAppsFetchFailed(RelatedAppsViewModel relatedAppsViewModel, Throwable throwable) {
        Logger.debug("startFetchNewData error: " + throwable);
        relatedAppsViewModel.relatedApps.setValue(CollectionsKt.emptyList());
    }

    @Override
    protected void onCleared() {
        // Disposing the subscriptions stops fetch callbacks from writing to a cleared view model.
        this.disposables.clear();
        super.onCleared();
    }

    public final LiveData<List<RelatedAppYodababywallpapers4kUSXXXZ>> getRelatedApps() {
        return this.relatedApps;
    }
}
