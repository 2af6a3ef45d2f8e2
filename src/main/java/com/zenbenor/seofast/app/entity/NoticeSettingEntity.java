/*
 * Holds one boolean message-acceptance setting, which reads false until setIsAcceptMessage stores
 * a value.
 */
package com.zenbenor.seofast.app.entity;

public class NoticeSettingEntity {

    private boolean IsAcceptMessage;

    public boolean isIsAcceptMessage() {
        return IsAcceptMessage;
    }

    public void setIsAcceptMessage(boolean IsAcceptMessage) {
        this.IsAcceptMessage = IsAcceptMessage;
    }
}
