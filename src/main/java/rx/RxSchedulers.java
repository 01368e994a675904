/*
 * Provides one transformer that moves a stream's subscription onto the io scheduler and its
 * emissions onto the Android main thread, for Observable and Flowable alike.
 */
package rx;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for streams: the work runs on the io scheduler, the results arrive on the main
 * thread.
 */
public class RxSchedulers {

    public static <T> IoMainTransformer<T> applySchedulers() {
        return new IoMainTransformer<>();
    }

    /**
     * Implementing both transformer types lets the same instance go to compose on either stream
     * type.
     */
    public static class IoMainTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // subscribeOn places the upstream work on io; observeOn then delivers each item, error
            // and completion on main.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
