/*
 * Persists a keyword list in Realm as one comma-joined string under a primary key. `setData`
 * writes, always using id 0; `getKeywordsList` splits the stored string and drops empty pieces.
 * Field access goes through the realmGet$/realmSet$ accessors, which a managed Realm proxy
 * overrides to read and write the database.
 */
package cn.ixtelix.uki.model.bean;

import cn.ixtelix.uki.util.StringUtils;

import io.realm.GifKeywordsModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class GifKeywordsModel extends RealmObject implements GifKeywordsModelRealmProxyInterface {
    @PrimaryKey
    private int      id;
    private String   keywords;

    public void setData(ArrayList<String> keywordsList) {
        // Every instance gets primary key 0, so all saved keyword sets share one key.
        realmSet$id(0);
        String str = "";

        // Example: ["a","b"] builds "a,b," and the trailing comma is cut, giving "a,b". A null or
        // empty list stores "".
        if (keywordsList != null) {
            for (String key : keywordsList) {
                str += key + ",";
            }

            if (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
        }

        realmSet$keywords(str);
    }

    public ArrayList<String> getKeywordsList() {
        ArrayList<String> list = new ArrayList<>();
        // Requires keywords to have been set; "" splits to a single empty piece, which the filter
        // drops, giving an empty list.
        String[] arrs = realmGet$keywords().split(",");

        for (String key : arrs) {
            if (!StringUtils.isEmpty(key)) {
                list.add(key);
            }
        }

        return list;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$keywords() {
        return keywords;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$keywords(String keywords) {
        this.keywords = keywords;
    }
}
