/*
 * Collects four match request values: an int sex, an int num, and position and ageRange as strings
 * whose format this class does not check. Setters and getters only store and return them.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 获取匹配参数实体bean
 */
public class MatchParamsBean {
    private int sex;
    private int num;
    private String position;
    private String ageRange;

    public void setNum(int num) {
        this.num = num;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getNum() {
        return num;
    }

    public String getPosition() {
        return position;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public int getSex() {
        return sex;
    }
}
