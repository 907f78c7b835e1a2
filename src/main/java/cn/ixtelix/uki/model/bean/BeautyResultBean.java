/*
 * Pairs a percentage with a pid; both are plain ints with no range check.
 */
package cn.ixtelix.uki.model.bean;

public class BeautyResultBean {
    private int percentage;
    private int pid;

    /**
     * Leaves percentage and pid at 0.
     */
    public BeautyResultBean() {}

    public BeautyResultBean(int percentage, int pid) {
        this.percentage = percentage;
        this.pid = pid;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getPid() {
        return pid;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
