/*
 * Response of the channel list request. VerifyPresenter.verify hands it to the view's
 * showVerifyData once errNo is 0; a non-zero errNo goes with errMsg to showError instead. Each
 * MethodBean groups its channels as UniversalPayItemModel items under its own title, button text
 * and description.
 */
package com.kf.universal.auth.api.verify.bean;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * The pay channels a verification offers: a title, the ways (methods) with their channels, and
 * the channel checked at first.
 */
public class VerifyBean implements Serializable {
    public int errNo;
    public String errMsg;
    public String title;
    public List<MethodBean> payMethods;
    public int defaultChannel;

    public static class MethodBean implements Serializable {
        public String title;
        public String btnMsg;
        public String desc;
        public List<UniversalPayItemModel> payChannelList;
    }
}
