/*
 * Keeps two static indexes of TagBean data: tags grouped by type, and single tags keyed by their
 * content. generateAllTagsMap fills both and must run first; before that, the lookups find nothing
 * and return empty lists. Content strings are then turned either into a list of types without
 * duplicates or into ViewTagBean groups with one colour per type.
 */
package cn.ixtelix.uki.util;

import android.graphics.Color;

import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.ViewTagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 标签工具类
 */
public class TagUtils {
    /**
     * Maps each type to the tag list for that type; the map is cleared and refilled on each
     * generateAllTagsMap call.
     */
    private static HashMap<String, ArrayList<TagBean>> mAllTagMap = new HashMap<>();
    /**
     * Maps content to its tag; if two tags share content, the one added later overwrites the
     * earlier one.
     */
    private static HashMap<String, TagBean> mTagMap = new HashMap<>();

    /**
     * 获取所有的标签MAP
     */
    public static HashMap<String, ArrayList<TagBean>> getAllTagMap() {
        // Returns the live static map, so changes made by the caller alter the shared state.
        return mAllTagMap;
    }

    /**
     *  根据【我的标签数据】 获取 标签类型列表
     * @param myInterestTags
     */
    public static ArrayList<String> getMyTagTypeList(ArrayList<String> myInterestTags) {
        ArrayList<String> tempTypes = new ArrayList<>();
        // Types are kept in first-seen order and content without a matching tag is skipped, so
        // ["a","b"] with both tags of type X gives ["X"].
        HashMap<String, TagBean> tempMap = generateTempMap(); //重新组织数据，为了读取循环内只遍历一次
        for (String content : myInterestTags) {
            if (tempMap.containsKey(content)) {
                TagBean tag = tempMap.get(content);
                String type = tag.getType();
                //类型不重复
                if (tempTypes.indexOf(type) == -1) {
                    tempTypes.add(type);
                }
            }
        }
        return tempTypes;
    }

    /**
     * 传换数据，以tag的内容来做key去取
     */
    private static HashMap<String, TagBean> generateTempMap() {
        HashMap<String, TagBean> map = new HashMap<>();
        Iterator<ArrayList<TagBean>> iterator = mAllTagMap.values().iterator();
        while (iterator.hasNext()) {
            ArrayList<TagBean> tagBeanList = iterator.next();
            for (TagBean tag : tagBeanList) {
                // When content appears under several types, the tag iterated last wins, and
                // HashMap iteration order is not specified.
                map.put(tag.getContent(), tag);
            }
        }
        return map;
    }
    public static ArrayList<TagBean> getAllTagList() {
        ArrayList<TagBean> tagList = new ArrayList<>();
        Iterator<ArrayList<TagBean>> it = mAllTagMap.values().iterator();
        while (it.hasNext()) {
            tagList.addAll(it.next());
        }
        return tagList;
    }

    /**
     * 变成TagMap
     * @param tagList
     */
    public static HashMap<String, ArrayList<TagBean>> generateAllTagsMap(ArrayList<ArrayList<TagBean>> tagList){
        if(mAllTagMap == null){
            mAllTagMap = new HashMap<>();
        }
        mAllTagMap.clear();
        for (ArrayList<TagBean> iTag : tagList) {
            // The type is taken from the first element, so every inner list must be non-empty, or
            // get(0) throws IndexOutOfBoundsException. A later list with the same type replaces
            // the earlier one in mAllTagMap, while the tags of both lists are still added to
            // mTagMap.
            String type = iTag.get(0).getType();
            mAllTagMap.put(type, iTag);
            for (TagBean tagBean : iTag) {
                mTagMap.put(tagBean.getContent(), tagBean);
            }
        }
        return mAllTagMap;
    }

    /**
     * 此方法 一定是通过 【generateAllTagsMap 】把TagList变成 Map
     * @param content
     */
    private static TagBean getTagBeanByContent(String content) {
        return mTagMap.containsKey(content) ? mTagMap.get(content) : null;
    }

    /**
     * 生成viewTagAdapterDatas
     */
    public static ArrayList<ViewTagBean> generateViewTagsAdapterDatas(ArrayList<String> tagList){
        ArrayList<ViewTagBean> viewTags = new ArrayList<>();
        HashMap<String, ArrayList<TagBean>> map = new HashMap<>();
        // Content without a tag is dropped, and the remaining tags are grouped by type in input
        // order.
        for (String content : tagList) {
            TagBean tagBean = getTagBeanByContent(content);
            if(tagBean != null){
                if(map.containsKey(tagBean.getType())){
                    map.get(tagBean.getType()).add(tagBean);
                }else {
                    ArrayList<TagBean> tempList = new ArrayList<>();
                    tempList.add(tagBean);
                    map.put(tagBean.getType(),tempList);
                }
            }
        }
        // Iterating the keys of a HashMap means the groups come out in an unspecified order, not
        // in input order.
        Iterator<String> iterator = map.keySet().iterator() ;
        while (iterator.hasNext()){
            String type = iterator.next();
            ArrayList<TagBean> tagBeans = map.get(type);
            // The colour comes from the first tag of each group; Color.parseColor throws
            // IllegalArgumentException if the string is not a valid colour.
            int color =  Color.parseColor("#"+tagBeans.get(0).getColor());//例如：#fb886a
            ViewTagBean viewTagBean = new ViewTagBean(type,tagBeans,color);
            viewTags.add(viewTagBean);
        }
        return viewTags;
    }

}
