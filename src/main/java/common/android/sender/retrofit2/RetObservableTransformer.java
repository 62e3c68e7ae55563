/*
 * Declares an RxJava ObservableTransformer type mapping an Observable of Upstream items to a
 * source of Downstream items.
 */
package common.android.sender.retrofit2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RetObservableTransformer<Upstream, Downstream> implements ObservableTransformer<Upstream,Downstream> {

    @Override
    public ObservableSource<Downstream> apply(Observable<Upstream> upstream) {
        return null;
    }
}
