/*
 * Bridges an upstream observable to a downstream observer through RxJava's deferred-scalar base.
 * Items go to complete, errors go to error, and disposing this object also disposes upstream.
 */
package app.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class SubscriberObserver<T> extends DeferredScalarDisposable<T> implements Observer<T> {
   public Disposable upstream;

   public SubscriberObserver(Observer<? super T> downstream) {
      super(downstream);
   }

   @Override
   public void onNext(T value) {
      this.complete(value);
   }

   @Override
   public void dispose() {
      super.dispose();
      // onSubscribe must have run first, since upstream is assigned only there.
      this.upstream.dispose();
   }

   @Override
   public void onComplete() {
      // Completes only while none of the terminal state bits are set
      if ((super.get() & 54) == 0) {
         this.lazySet(2);
         this.downstream.onComplete();
      }

   }

   @Override
   public void onError(Throwable error) {
      this.error(error);
   }

   @Override
   public void onSubscribe(Disposable disposable) {
      // validate accepts only the first disposable. A second one is disposed and reported, leaving
      // upstream unchanged.
      if (DisposableHelper.validate(this.upstream, disposable)) {
         this.upstream = disposable;
         this.downstream.onSubscribe(this);
      }

   }
}
