/*
 * Extends the RxJava Observer with disposal and progress-dialog hooks, so a subscriber can cancel
 * its request and show or hide loading UI.
 */
package common.android.sender.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface IRetBaseObserver<T> extends Observer<T> {
    void dispose();

    void showProgressDialog();

    void dismissProgressDialog();

    @Override
    void onComplete();

    @Override
    void onError(Throwable e);

    @Override
    void onNext(T t);

    @Override
    void onSubscribe(Disposable disposable);
}
