/*
 * Resolves services through providers that subclasses supply. getService returns null when no
 * provider exists for the type, and getAll returns the set that the deferred provider produces.
 */
package app.core;

import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class AbstractProvider implements ServiceContainer {

   @Override
   public Object getService(Class type) {
      Provider provider = getProvider(type);
      if (provider == null) {
         return null;
      }
      return provider.get();
   }

   @Override
   public Set getAll(Class type) {
      return (Set) getDeferredProvider(type).get();
   }
}
