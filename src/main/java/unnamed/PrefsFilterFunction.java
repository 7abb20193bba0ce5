/*
 * Suspend-style function that merges shared preference entries into a stored preference map.
 * invoke builds a fresh instance holding the SharedPrefsSource and StoredPreferences and runs
 * invokeSuspend on it. That method reads every entry from source.a.getAll() and keeps those whose
 * key is in source.b, or all of them when b is null. It then drops any key already present in
 * stored.a(), adds the rest to a copy of the stored map, and returns the result as a new
 * PreferenceMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class PrefsFilterFunction extends Continuation2 implements TripleFunction {
    public StoredPreferences valuesHolder;
    public SharedPrefsSource preferences;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PrefsFilterFunction filterFunction = new PrefsFilterFunction(3, (Continuation3) obj3);
        filterFunction.preferences = (SharedPrefsSource) obj;
        filterFunction.valuesHolder = (StoredPreferences) obj2;
        return filterFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        RuntimeHelpers.d0(obj);
        SharedPrefsSource source = this.preferences;
        StoredPreferences stored = this.valuesHolder;
        // Names of keys that are already stored; entries with these names are skipped later, so a
        // stored value wins over the shared preference value of the same name.
        Iterable iterable = (Iterable) stored.a().keySet();
        int k = CollectionHelpers.k(iterable, 10);
        ArrayList arrayList = new ArrayList(k);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // The a field of each PreferenceKey is collected, and each SharedPreferences key is
            // later checked against these as a String.
            arrayList.add(((PreferenceKey) iterator.next()).a);
        }
        Map<String, ?> all = source.a.getAll();
        // Throws NullPointerException here if getAll returned null.
        all.getClass();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = all.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Set<String> set = source.b;
            // a missing key filter keeps every entry
            if (set == null ? true : set.contains(entry.getKey())) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        int a = CapacityHelper.a(linkedHashMap.size());
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(a);
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object key = entry2.getKey();
            Object value = entry2.getValue();
            // Set values are passed through CollectionsKt.F before they are copied; other values
            // keep the same object.
            if (value instanceof Set) {
                value = CollectionsKt.F((Iterable) value);
            }
            linkedHashMap2.put(key, value);
        }
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            // Example with no key filter: stored holds "theme" and the preferences hold "theme"
            // and "lang", so only "lang" survives into linkedHashMap3.
            if (!arrayList.contains((String) entry3.getKey())) {
                linkedHashMap3.put(entry3.getKey(), entry3.getValue());
            }
        }
        // Starts from a new LinkedHashMap filled from stored.a(), so the stored entries come first
        // and the merged entries are added after them.
        PreferenceMap a2 = new PreferenceMap(new LinkedHashMap(stored.a()), false);
        Iterator it2 = linkedHashMap3.entrySet().iterator();
        // The loop ends only when the iterator runs out, returning a new PreferenceMap built from
        // a copy of a2.a() with true as its second argument.
        while (true) {
            if (!it2.hasNext()) {
                LinkedHashMap linkedHashMap4 = new LinkedHashMap(a2.a());
                return new PreferenceMap(linkedHashMap4, true);
            }
            Map.Entry entry4 = (Map.Entry) it2.next();
            String str = (String) entry4.getKey();
            Object value2 = entry4.getValue();
            // Only Boolean, Float, Integer, Long, String and Set values are written; a value of
            // any other type is dropped without notice.
            if (value2 instanceof Boolean) {
                // A null key throws NullPointerException here, before a PreferenceKey is built
                // from it.
                str.getClass();
                a2.d(new PreferenceKey(str), value2);
            } else if (value2 instanceof Float) {
                str.getClass();
                a2.d(new PreferenceKey(str), value2);
            } else if (value2 instanceof Integer) {
                str.getClass();
                a2.d(new PreferenceKey(str), value2);
            } else if (value2 instanceof Long) {
                str.getClass();
                a2.d(new PreferenceKey(str), value2);
            } else if (value2 instanceof String) {
                str.getClass();
                a2.d(new PreferenceKey(str), value2);
            } else if (value2 instanceof Set) {
                str.getClass();
                a2.d(new PreferenceKey(str), (Set) value2);
            }
        }
    }

    public PrefsFilterFunction(int i, Continuation3 completion) {
        super(i, completion);
    }
}
