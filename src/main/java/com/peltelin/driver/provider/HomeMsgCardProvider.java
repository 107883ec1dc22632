/*
 * show builds a fresh HomeMsg from the caller's fields and hands it to MsgActions.handleMsg. hide
 * builds one with only the id, type and subtype plus a uid, and asks HomeMsgDb to delete the
 * matching message. Nothing is kept between calls.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.HomeMsgCardServiceProvider;
import com.peltelin.driver.msg.MsgActions;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;

/**
 * Home cards other modules put up: stored as home messages (the home list shows them), taken down
 * by deleting the card of their type.
 */
public class HomeMsgCardProvider implements HomeMsgCardServiceProvider {

    @Override
    public void show(String id, int type, int subType, String title, String content, String eventId,
                     String buttonText, String buttonUrl, boolean replace) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        msg.mTitle = title;
        msg.mText = content;
        // One event id feeds both the source and the statistics content; there is no separate
        // source parameter.
        msg.mSource = eventId;
        msg.mStatisticsContent = eventId;
        msg.mReplace = replace;
        // Without button text no action button is attached, even if a url was given. With text but
        // a null url, the button is still built.
        if (buttonText != null) {
            msg.mActionButton = new HomeMsg.ActionButton();
            msg.mActionButton.mType = MsgActions.CLICK_BUTTON;
            msg.mActionButton.mText = buttonText;
            msg.mActionButton.mUrl = buttonUrl;
        }
        MsgActions.handleMsg(msg);
    }

    @Override
    public void hide(String id, int type, int subType, String key) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        // hide sets the current driver's id, encoded by HomeMsg.encodeUid, as the uid; show leaves
        // the uid unset on the message it builds.
        msg.mUid = HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId());
        HomeMsgDb.getInstance().deleteMsg(msg);
    }
}
