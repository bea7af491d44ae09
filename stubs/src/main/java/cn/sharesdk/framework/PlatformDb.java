/**
 * Stand-in for ShareSDK's store of what a platform told about the signed-in user: here a plain
 * holder of those values (see README, "Stand-ins").
 */

package cn.sharesdk.framework;

public class PlatformDb {

    private final String userId;
    private final String userName;
    private final String userGender;
    private final String userIcon;
    private final String token;

    public PlatformDb(String userId, String userName, String userGender, String userIcon, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    /**
     * Address of the user's picture.
     */
    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }
}
