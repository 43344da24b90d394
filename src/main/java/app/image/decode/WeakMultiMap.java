/*
 * Maps each key to a list of weakly held values, so a value can be garbage-collected while still
 * listed. getValues holds the object's lock while it copies out the live values, prunes cleared
 * references and drops a key once nothing remains.
 */
package app.image.decode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> listsByKey = new HashMap();

    // Returns the live values for the key, pruning cleared references.
    public Collection<V> getValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> keys = this.listsByKey.get(key);
            if (keys != null && !keys.isEmpty()) {
                Iterator<WeakReference<V>> it = keys.iterator();
                List<V> valuesForKey = new ArrayList();
                while (it.hasNext()) {
                    V value = it.next().get();
                    if (value == null) {
                        it.remove();
                    } else {
                        valuesForKey.add(value);
                    }
                }
                // Removing a key whose references were all cleared stops dead keys from piling up.
                // Live values come back in a fresh list, while a missing or empty key returns the
                // shared immutable empty list.
                if (valuesForKey.isEmpty()) {
                    this.listsByKey.remove(key);
                }
                return valuesForKey;
            }
            return Collections.emptyList();
        }
    }
}
