/*
 * Plain holder for one ad entry's display name, icon URL and app link, filled by the parser's
 * setters and read by the adapter while binding rows.
 */
package rafting.king.shivaphotoeditor;

public class AdItem {
    private String appName;
    private String iconLink;
    private String appLink;

    public String getIconLink() {
        return iconLink;
    }

    public void setText(String text) {
    }


    public String getAppName() {
        return appName;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
}
