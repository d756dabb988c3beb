package entity;

/**
 * A surah of the cached list: one row of ListSurahEntity.
 */
public class ListSurahEntity implements java.io.Serializable {
    public Integer number;
    public String name;
    public String arabicName;
    public String englishName;
    public Integer numberOfAyahs;
    public String revelationType;
    /** Filled from the API like the others; not a column of the table. */
    public String englishNameTranslation;
}
