// Stand-in for Realm Java 1.x's RealmResults: the rows of a query, sorted on up to two fields
// (nulls first when ascending). Results with change listeners load again after each commit that
// changes their class's rows, and the listeners are told on the main looper.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Extends ArrayList, so add, set and remove change this list here, whereas Realm's RealmResults
 * throws UnsupportedOperationException for them.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    final RealmQuery<E> query;
    private final String[] fields;
    private final Sort[] orders;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<RealmChangeListener<RealmResults<E>>>();

    RealmResults(RealmQuery<E> query, String[] fields, Sort[] orders) {
        this.query = query;
        this.fields = fields;
        this.orders = orders;
    }

    RealmResults<E> load() {
        final Field[] keys = new Field[fields.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = Realm.field(query.clazz, fields[i]);
        }
        List<E> rows = query.rows();
        Collections.sort(rows, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                for (int i = 0; i < keys.length; i++) {
                    Comparable<Object> x = (Comparable<Object>) Realm.get(keys[i], a);
                    Object y = Realm.get(keys[i], b);
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    if (c != 0) {
                        return orders[i] == Sort.ASCENDING ? c : -c;
                    }
                }
                return 0;
            }
        });
        clear();
        addAll(rows);
        return this;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<E>(query.clazz, this);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<E>(query, new String[] {field}, new Sort[] {order}).load();
    }

    public RealmResults<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return new RealmResults<E>(query, new String[] {field1, field2}, new Sort[] {order1, order2}).load();
    }

    public boolean deleteAllFromRealm() {
        Realm.delete(this);
        clear();
        return true;
    }

    /**
     * A null listener is stored here, while Realm throws IllegalArgumentException; a listener
     * added twice is kept twice and called twice per change, which Realm avoids.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            Realm.WATCHED.add(this);
        }
        listeners.add(listener);
    }

    public void removeChangeListeners() {
        listeners.clear();
        Realm.WATCHED.remove(this);
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
