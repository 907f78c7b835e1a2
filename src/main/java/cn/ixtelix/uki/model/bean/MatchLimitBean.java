/*
 * Holds four match counters: count, max_count, male_count and female_count. Each has its own
 * getter and setter, and the class enforces no relation between the values.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 匹配上限信息
 */
public class MatchLimitBean {

    private int count;
    private int max_count;
    private int male_count;
    private int female_count;

    public int getCount() {
        return count;
    }

    public int getMax_count() {
        return max_count;
    }

    public int getMale_count() {
        return male_count;
    }

    public int getFemale_count() {
        return female_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public void setMale_count(int male_count) {
        this.male_count = male_count;
    }

    public void setFemale_count(int female_count) {
        this.female_count = female_count;
    }

    @Override
    public String toString() {
        // Lists all four counters by field name on one line, for example MatchLimitBean{count=2,
        // max_count=5, male_count=1, female_count=1}.
        return "MatchLimitBean{" +
                "count=" + count +
                ", max_count=" + max_count +
                ", male_count=" + male_count +
                ", female_count=" + female_count +
                '}';
    }
}
