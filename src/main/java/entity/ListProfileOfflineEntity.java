package entity;

/**
 * A profile kept for offline use: one row of ListProfileOfflineEntity.
 */
public class ListProfileOfflineEntity {
    public Integer profileId;
    public Integer userId;
    public String username;
}
