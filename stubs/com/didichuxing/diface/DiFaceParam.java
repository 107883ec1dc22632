// Stand-in for the face SDK's request parameters (see DiFace): what one recognition is asked with.
package com.didichuxing.diface;

public final class DiFaceParam {
    private int theme;
    private Integer bizCode;
    private String token;
    private String sessionId;
    private String userId;
    private String guideTitle;
    private String guideContent;
    private String lat;
    private String lng;

    public void setTheme(int theme) { this.theme = theme; }
    public void setBizCode(Integer bizCode) { this.bizCode = bizCode; }
    public void setToken(String token) { this.token = token; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setGuideNotes(String title, String content) {
        this.guideTitle = title;
        this.guideContent = content;
    }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }

    public String getSessionId() { return sessionId; }
}
