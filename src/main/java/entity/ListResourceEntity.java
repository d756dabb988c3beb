package entity;

/**
 * A downloaded resource: one row of listresourceentity. Fields are public and boxed, as the DAO reads and
 * writes them; subTitle/subTitleName hold the first subtitle, userId/profileId the account and the profile.
 */
public class ListResourceEntity {
    public Integer id;
    public String title;
    public String summary;
    public String media;
    public Integer duration;
    public String picture;
    public Integer ordering;
    public String collection;
    public Boolean enabled;
    public String publishedAt;
    public Integer timeCodeFromViewed;
    public String videoLinkForLive;
    public String startAtForLive;
    public String webPathToLive;
    public String portraitPicture;
    public String subTitle;
    public String subTitleName;
    public String filename;
    public String userId;
    public String profileId;
    /** Picked in the downloads list's selection mode; not a column. */
    public boolean isSelected;

    public String getUrl() { return filename; }
    public String getPath() { return filename; }
    public String getSubtitle() { return subTitle; }
    public String getSubtitleName() { return subTitleName; }
}
