/*
 * Resolves the coroutine Main dispatcher once, when the class initializes. Every
 * MainDispatcherFactory found by ServiceLoader is collected, the one with the highest load
 * priority is chosen, and it is given the whole list to create the dispatcher. With no factory, or
 * a null result, an error is logged and dispatcher stays null.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class MainDispatcherLoader {
    public static final MainCoroutineDispatcher dispatcher;

    static {
        int i = CoroutineFlags.VALUE;
        Object next = null;
        String str = null;
        // A security manager may deny reading the property. In that case str stays null and
        // loading goes on.
        try {
            str = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (str != null) {
            Boolean.parseBoolean(str);
        }
        // Uses the factory interface's own class loader, so providers are found in the classpath
        // that loaded coroutines.
        Iterator it = ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
        it.getClass();
        IterableAdapter iterableAdapter = new IterableAdapter(it, 1);
        // The list is built first because the full set is both scanned and passed to
        // createDispatcher.
        List list = Lists.toList(new ListProvider(iterableAdapter));
        // Pick the factory with the highest load priority
        Iterator it2 = list.iterator();
        // The strict less-than comparison keeps the earlier factory on ties. With priorities 1, 5
        // and 5, the second factory wins.
        if (it2.hasNext()) {
            next = it2.next();
            if (it2.hasNext()) {
                int loadPriority = ((MainDispatcherFactory) next).getLoadPriority();
                do {
                    Object next2 = it2.next();
                    int loadPriority2 = ((MainDispatcherFactory) next2).getLoadPriority();
                    if (loadPriority < loadPriority2) {
                        next = next2;
                        loadPriority = loadPriority2;
                    }
                } while (it2.hasNext());
            }
        }
        MainDispatcherFactory mainDispatcherFactory = (MainDispatcherFactory) next;
        MainCoroutineDispatcher createdDispatcher = null;
        if (mainDispatcherFactory != null) {
            try {
                createdDispatcher = mainDispatcherFactory.createDispatcher(list);
            } catch (Throwable th) {
                mainDispatcherFactory.hintOnError();
                throw th;
            }
            if (createdDispatcher == null) {
                Logger2.error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            }
        } else {
            Logger2.error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        dispatcher = createdDispatcher;
    }
}
