package com.jalvono.update;

import androidx.fragment.app.FragmentManager;

import com.jalvono.common.schedule.ScheduleTask;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Scheduled task that asks UpdateApkManager whether a verified package is ready and, if so, shows
 * NewVersionDialog on the given FragmentManager. Callbacks arrive on the main thread and errors
 * are ignored. The dialog loads its own version data, so nothing is passed to it here.
 */
public class NewVersionTask implements ScheduleTask {

    private FragmentManager fragmentManager;

    public NewVersionTask(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void execute() {
        UpdateApkManager.getInstance().checkNewVersionReady().subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isUpdateReady) {
                if (isUpdateReady) {
                    NewVersionDialog dialog = new NewVersionDialog();
                    dialog.show(fragmentManager, null);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
