// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.im): a chat group.
package com.yuntongxun.ecsdk.im;

/**
 * Keeps a group's id, name, domain and notice flag, which starts true.
 */
public class ECGroup {
    private String groupId;
    private String name;
    private String groupDomain;
    private boolean notice = true;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupDomain() {
        return groupDomain;
    }

    public void setGroupDomain(String groupDomain) {
        this.groupDomain = groupDomain;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setIsNotice(boolean notice) {
        this.notice = notice;
    }
}
