// Stand-in for Realm's io.realm.RealmObject (Realm ships only native Android builds).
package io.realm;

/**
 * Base class of the stored models. Rows are plain objects kept in memory by Realm.
 */
public abstract class RealmObject {
}
