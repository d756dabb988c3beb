/*
 * Adapts the AnalyticsApi interface onto an AnalyticsService by wrapping each call in a task that
 * runs on the service's executor. Query methods create a BundleReceiver, pass it to the task, then
 * block the calling thread on it with a timeout; the numeric and collection getters put a default
 * in place when the receiver yields null. Setters and logEventAsync only enqueue their task and
 * return at once, while logEvent calls the service directly. Outside a task, the only state
 * touched is the service's eventIdCounter.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import measurement.AdExposureOrAppIdTask;
import measurement.AnalyticsService;
import measurement.BundleReceiver;
import measurement.CachedAppInstanceIdTask;
import measurement.ConditionalUserPropertiesTask;
import measurement.CurrentScreenNameTask;
import measurement.EventIdTask;
import measurement.LogEventTask;
import measurement.MaxUserPropertiesTask;
import measurement.ServiceCallTask;
import measurement.UserPropertiesTask;

import measurementapi.AnalyticsApi;

public final class AnalyticsDelegate implements AnalyticsApi {
   /**
    * Every method reaches the service through this field. It is not checked at construction, so a
    * null service fails on first use.
    */
   public final AnalyticsService service;

   public AnalyticsDelegate(AnalyticsService service) {
      this.service = service;
   }

   @Override
   public final String getAppInstanceId() {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      // The task is only queued here. Its result comes back through the receiver, which
      // waitForString blocks on for up to the timeout of 500.
      service.executor.execute(new ServiceCallTask(service, receiver, 2));
      return receiver.waitForString(500L);
   }

   @Override
   public final String getCachedAppInstanceId() {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new CachedAppInstanceIdTask(service, receiver, 0));
      return receiver.waitForString(500L);
   }

   @Override
   public final String getCurrentScreenName() {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new CurrentScreenNameTask(service, receiver));
      // Uses a timeout of 50, a tenth of the wait used by the other string getters.
      return receiver.waitForString(50L);
   }

   @Override
   public final String getGmpAppId() {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new AdExposureOrAppIdTask(service, receiver, 1));
      return receiver.waitForString(500L);
   }

   @Override
   public final long generateEventId() {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new EventIdTask(service, receiver));
      Long result = (Long)BundleReceiver.unwrap(receiver.waitForBundle(500L), Long.class);
      long eventId;
      // No answer in time: fall back to a locally generated id
      if (result == null) {
         // The fallback increments a counter kept on the service, so fallbacks made in the same
         // process add different offsets to their random parts. Example: counter 3 and random
         // value 1000 give id 1003. The long sum wraps silently on overflow.
         int counter = ++service.eventIdCounter;
         eventId = (new Random(System.nanoTime() ^ System.currentTimeMillis())).nextLong();
         eventId = (long)counter + eventId;
      } else {
         eventId = result;
      }

      return eventId;
   }

   @Override
   public final void logEvent(String origin, String name, Bundle params) {
      // Unlike logEventAsync, this call goes straight to the service on the caller's thread rather
      // than through the executor.
      this.service.logEvent(origin, name, params);
   }

   @Override
   public final void beginAdUnitExposure(String adUnitId) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      // Fire-and-forget: no receiver is created, so the caller learns nothing about whether the
      // task ran. setConditionalUserProperty and setUserId follow the same pattern.
      service.executor.execute(new AdExposureOrAppIdTask(service, adUnitId, 0));
   }

   @Override
   public final void logEventAsync(String origin, String name, Bundle params) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      service.executor.execute(new LogEventTask(service, origin, name, params));
   }

   @Override
   public final void setConditionalUserProperty(Bundle property) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      service.executor.execute(new ServiceCallTask(service, property, 0));
   }

   @Override
   public final void setUserId(String userId) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      service.executor.execute(new ServiceCallTask(service, userId, 1));
   }

   @Override
   public final List getConditionalUserProperties(String name, String prefix) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new ConditionalUserPropertiesTask(service, name, prefix, receiver));
      // The longer timeout of 5000 applies here. A null result becomes an immutable empty list, so
      // callers never receive null.
      List properties = (List)BundleReceiver.unwrap(receiver.waitForBundle(5000L), List.class);
      if (properties == null) {
         properties = Collections.emptyList();
      }

      return properties;
   }

   @Override
   public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new UserPropertiesTask(service, origin, prefix, includeInternal, receiver));
      Bundle bundle = receiver.waitForBundle(5000L);
      Map properties;
      // Only Double, Long and String values are copied, and other types are dropped. Example: a
      // bundle holding a=1L, b=true, c="x" yields the map {a=1, c=x}. A null or empty bundle gives
      // an immutable empty map.
      if (bundle != null && bundle.size() != 0) {
         HashMap filtered = new HashMap(bundle.size());
         Iterator keys = bundle.keySet().iterator();

         // Assigning properties before the exit test makes it point at filtered whenever the loop
         // ends.
         while(true) {
            properties = filtered;
            if (!keys.hasNext()) {
               break;
            }

            String key = (String)keys.next();
            Object property = bundle.get(key);
            if (property instanceof Double || property instanceof Long || property instanceof String) {
               filtered.put(key, property);
            }
         }
      } else {
         properties = Collections.emptyMap();
      }

      return properties;
   }

   @Override
   public final int getMaxUserProperties(String origin) {
      AnalyticsService service = this.service;
      Objects.requireNonNull(service);
      BundleReceiver receiver = new BundleReceiver();
      service.executor.execute(new MaxUserPropertiesTask(service, origin, receiver));
      Integer result = (Integer)BundleReceiver.unwrap(receiver.waitForBundle(10000L), Integer.class);
      int maxProperties;
      if (result == null) {
         // 25 is returned when no Integer arrives within the timeout of 10000, the longest wait in
         // this class.
         maxProperties = 25;
      } else {
         maxProperties = result;
      }

      return maxProperties;
   }
}
