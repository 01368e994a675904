/*
 * Holds the applicant list of a task; each entry pairs one provider's service details with that
 * provider's user profile.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;

import java.util.List;

/**
 * The providers who applied to take a task.
 */
public class TaskDetailBean {
    /**
     * Null until set; each element stands for one applicant.
     */
    private List<ApplyListBean> apply_list;

    public List<ApplyListBean> getApply_list() {
        return apply_list;
    }

    public void setApply_list(List<ApplyListBean> apply_list) {
        this.apply_list = apply_list;
    }

    /**
     * Both halves are set independently, so either may be null on its own.
     */
    public static class ApplyListBean {
        private ServiceInfoBean service_info;
        private UserInfo user_info;

        public ServiceInfoBean getService_info() {
            return service_info;
        }

        public void setService_info(ServiceInfoBean service_info) {
            this.service_info = service_info;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }
    }
}
