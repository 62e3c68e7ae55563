// Stand-in for the old Jake Wharton RxJava2 call adapter (com.jakewharton.retrofit2.adapter.rxjava2
// .RxJava2CallAdapterFactory): hands each call to the served retrofit2.adapter.rxjava2 factory and maps its
// retrofit2.HttpException errors to this package's HttpException.
package com.jakewharton.retrofit2.adapter.rxjava2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory delegate;

    private RxJava2CallAdapterFactory(CallAdapter.Factory delegate) {
        this.delegate = delegate;
    }

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
    }

    public static RxJava2CallAdapterFactory createAsync() {
        return new RxJava2CallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createAsync());
    }

    static Throwable map(Throwable t) {
        if (t instanceof retrofit2.HttpException && !(t instanceof HttpException)) {
            HttpException mapped = new HttpException(((retrofit2.HttpException) t).response());
            mapped.setStackTrace(t.getStackTrace());
            return mapped;
        }
        return t;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final CallAdapter<?, ?> inner = delegate.get(returnType, annotations, retrofit);
        if (inner == null) return null;
        return wrap(inner);
    }

    private static <R> CallAdapter<R, Object> wrap(final CallAdapter<R, ?> inner) {
        return new CallAdapter<R, Object>() {
            @Override
            public Type responseType() {
                return inner.responseType();
            }

            @Override
            public Object adapt(Call<R> call) {
                Object o = inner.adapt(call);
                if (o instanceof Observable) return ((Observable<?>) o).onErrorResumeNext((Throwable t) -> Observable.error(map(t)));
                if (o instanceof Single) return ((Single<?>) o).onErrorResumeNext((Throwable t) -> Single.error(map(t)));
                if (o instanceof Maybe) return ((Maybe<?>) o).onErrorResumeNext((Throwable t) -> Maybe.error(map(t)));
                if (o instanceof Flowable) return ((Flowable<?>) o).onErrorResumeNext((Throwable t) -> Flowable.error(map(t)));
                if (o instanceof Completable) return ((Completable) o).onErrorResumeNext((Throwable t) -> Completable.error(map(t)));
                return o;
            }
        };
    }
}
