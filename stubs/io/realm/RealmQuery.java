// Stand-in for Realm Java 1.x's RealmQuery: conditions chain with AND; or() joins the chains on
// either side (a b or c d = (a and b) or (c and d)); not() negates the next condition. The
// conditions between beginGroup() and endGroup() count as one condition, so an or() inside a group
// joins the chains in it alone. A condition on a null value is false (so its not() is true), as in
// Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmModel> {

    private static final int EQUAL = 0, GREATER = 1, GREATER_OR_EQUAL = 2, LESS_OR_EQUAL = 3, BEGINS = 4, CONTAINS = 5;

    final Class<E> clazz;
    /** The rows searched: a list or results, or null for the whole class. */
    private final List<E> base;
    private final List<List<Condition>> groups = new ArrayList<List<Condition>>();
    /** The groups begun and not yet ended, the innermost last. */
    private final List<Condition> open = new ArrayList<Condition>();
    private boolean not;

    RealmQuery(Class<E> clazz, List<E> base) {
        this.clazz = clazz;
        this.base = base;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, EQUAL, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, EQUAL, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, EQUAL, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        not = !not;
        return add(field, EQUAL, value, casing);
    }

    public RealmQuery<E> greaterThan(String field, float value) {
        return add(field, GREATER, value, Case.SENSITIVE);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return add(field, GREATER_OR_EQUAL, value, Case.SENSITIVE);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, float value) {
        return add(field, LESS_OR_EQUAL, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return add(field, BEGINS, value, casing);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, CONTAINS, value, casing);
    }

    public RealmQuery<E> not() {
        not = true;
        return this;
    }

    public RealmQuery<E> or() {
        chains().add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Condition group = new Condition(not);
        chains().get(chains().size() - 1).add(group);
        open.add(group);
        not = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        open.remove(open.size() - 1);
        return this;
    }

    /** The chains that or() and the next condition add to: the innermost open group's, or the query's. */
    private List<List<Condition>> chains() {
        return open.isEmpty() ? groups : open.get(open.size() - 1).chains;
    }

    public long count() {
        return rows().size();
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this, new String[0], new Sort[0]).load();
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return new RealmResults<E>(this, new String[] {field}, new Sort[] {order}).load();
    }

    public RealmResults<E> findAllSorted(String field1, Sort order1, String field2, Sort order2) {
        return new RealmResults<E>(this, new String[] {field1, field2}, new Sort[] {order1, order2}).load();
    }

    /**
     * Empty at first; the rows are loaded and the listeners told on the main looper.
     */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<E>(this, new String[0], new Sort[0]);
        Realm.deliver(results);
        return results;
    }

    List<E> rows() {
        List<E> rows = new ArrayList<E>();
        for (E row : base != null ? base : Realm.rows(clazz)) {
            if (matches(groups, row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Whether all the conditions of any one chain hold for the row. */
    private static boolean matches(List<List<Condition>> chains, Object row) {
        for (List<Condition> chain : chains) {
            boolean all = true;
            for (Condition condition : chain) {
                all &= condition.test(row);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * A field of another type than the value is refused, as Realm does.
     */
    private RealmQuery<E> add(String name, int op, Object value, Case casing) {
        Field field = Realm.field(clazz, name);
        if (value != null && !kind(field.getType()).equals(kind(value.getClass()))) {
            throw new IllegalArgumentException("Field '" + name + "': type mismatch.");
        }
        chains().get(chains().size() - 1).add(new Condition(field, op, value, casing == Case.SENSITIVE, not));
        not = false;
        return this;
    }

    private static String kind(Class<?> type) {
        String name = type.getSimpleName().toLowerCase(Locale.ROOT);
        return name.startsWith("int") || name.equals("long") ? "integer" : name.substring(0, 4);
    }

    private static final class Condition {
        final Field field;
        final int op;
        final Object value;
        final boolean sensitive;
        final boolean negated;
        /** A group's own chains; null for a condition on a field. */
        final List<List<Condition>> chains;

        Condition(Field field, int op, Object value, boolean sensitive, boolean negated) {
            this.field = field;
            this.op = op;
            this.value = value;
            this.sensitive = sensitive;
            this.negated = negated;
            this.chains = null;
        }

        /** A group, empty until its conditions are added. */
        Condition(boolean negated) {
            this.field = null;
            this.op = EQUAL;
            this.value = null;
            this.sensitive = true;
            this.negated = negated;
            this.chains = new ArrayList<List<Condition>>();
            this.chains.add(new ArrayList<Condition>());
        }

        boolean test(Object row) {
            if (chains != null) {
                return matches(chains, row) != negated;
            }
            Object x = Realm.get(field, row);
            boolean result;
            if (x == null || value == null) {
                result = x == value;
            } else if (value instanceof String) {
                String s = (String) x;
                String v = (String) value;
                if (!sensitive) {
                    s = s.toLowerCase(Locale.ROOT);
                    v = v.toLowerCase(Locale.ROOT);
                }
                result = op == EQUAL ? s.equals(v) : op == BEGINS ? s.startsWith(v) : s.contains(v);
            } else if (value instanceof Boolean) {
                result = value.equals(x);
            } else {
                int c = Double.compare(((Number) x).doubleValue(), ((Number) value).doubleValue());
                result = op == EQUAL ? c == 0 : op == GREATER ? c > 0 : op == GREATER_OR_EQUAL ? c >= 0 : c <= 0;
            }
            return result != negated;
        }
    }
}
