/*
 * Holds one list item's values as plain strings, with no parsing or checking. Each constructor
 * fills only its own group of fields: the catalogue forms fill the twenty record values (the
 * longer form also fills id), the boolean form fills only advertisment, the two-string form fills
 * only imageUrl and advertismentUrl, and the array form fills only catergoryList. Every other
 * field keeps null or false. There are no setters, so after construction a value changes only when
 * Gson writes the field directly. When Gson reads JSON, keys missing from a record leave their
 * fields null.
 */
package norvedor.technologies.bewaf.Movies.Movie.JustAdded;

/**
 * One catalogue entry (movie, web series or episode), or an ad slot, an own-ad page or a row of
 * category names in a list. Fields are named after the backend's record keys, so Gson writes and
 * reads the same JSON the server sends.
 */
public class JustAddedMessages {
    /**
     * Gson matches JSON keys to these exact field names, including their capitals and spelling.
     * Renaming a field stops it being read or written under its old key, while getters can be
     * renamed freely.
     */
    private String id, activity, ImageUrlHorizontal, ImageUrlVertical, videoUrl, videoUrlSecond;
    private String downloadUrlOne, downloadUrlSecond, directOne, directSecond, movieName, catergory;
    private String rating, htmlFile, Industry, latest, latestCatergory, keyName, pathName;
    private String driveImageUrlHorizontal, driveImageUrlVertical;
    /**
     * False unless the boolean constructor gets true or a JSON record carries advertisment true.
     * So catalogue, own-ad and category items report isAdvertisment false.
     */
    private boolean advertisment;
    private String imageUrl, advertismentUrl;
    private String[] catergoryList;

    /**
     * Leaves id null; only the longer form below sets it.
     */
    public JustAddedMessages(String activity, String ImageUrlHorizontal, String ImageUrlVertical,
            String videoUrl, String videoUrlSecond, String downloadUrlOne, String downloadUrlSecond,
            String directOne, String directSecond, String movieName, String catergory, String rating,
            String htmlFile, String Industry, String latest, String latestCatergory, String keyName,
            String pathName, String driveImageUrlHorizontal, String driveImageUrlVertical) {
        this.activity = activity;
        this.ImageUrlHorizontal = ImageUrlHorizontal;
        this.ImageUrlVertical = ImageUrlVertical;
        this.videoUrl = videoUrl;
        this.videoUrlSecond = videoUrlSecond;
        this.downloadUrlOne = downloadUrlOne;
        this.downloadUrlSecond = downloadUrlSecond;
        this.directOne = directOne;
        this.directSecond = directSecond;
        this.movieName = movieName;
        this.catergory = catergory;
        this.rating = rating;
        this.htmlFile = htmlFile;
        this.Industry = Industry;
        this.latest = latest;
        this.latestCatergory = latestCatergory;
        this.keyName = keyName;
        this.pathName = pathName;
        this.driveImageUrlHorizontal = driveImageUrlHorizontal;
        this.driveImageUrlVertical = driveImageUrlVertical;
    }

    /** allData.php's form, which sends the row id first. */
    public JustAddedMessages(String id, String activity, String ImageUrlHorizontal, String ImageUrlVertical,
            String videoUrl, String videoUrlSecond, String downloadUrlOne, String downloadUrlSecond,
            String directOne, String directSecond, String movieName, String catergory, String rating,
            String htmlFile, String Industry, String latest, String latestCatergory, String keyName,
            String pathName, String driveImageUrlHorizontal, String driveImageUrlVertical) {
        // Java requires this(...) to come before any other statement, so the twenty shared fields
        // are filled through the shorter constructor first. id is then the only extra assignment.
        this(activity, ImageUrlHorizontal, ImageUrlVertical, videoUrl, videoUrlSecond, downloadUrlOne,
                downloadUrlSecond, directOne, directSecond, movieName, catergory, rating, htmlFile,
                Industry, latest, latestCatergory, keyName, pathName, driveImageUrlHorizontal,
                driveImageUrlVertical);
        this.id = id;
    }

    /** An ad slot among the banners when true. */
    public JustAddedMessages(boolean advertisment) {
        // All catalogue fields stay null here, so a getter such as getMovieName returns null for
        // an ad slot.
        this.advertisment = advertisment;
    }

    /** An own-ad page: its image and the link a tap opens. */
    public JustAddedMessages(String imageUrl, String advertismentUrl) {
        // Only these two fields are set, so every catalogue getter returns null for an own-ad
        // page.
        this.imageUrl = imageUrl;
        this.advertismentUrl = advertismentUrl;
    }

    /** A row of category names. */
    public JustAddedMessages(String[] catergoryList) {
        this.catergoryList = catergoryList;
    }

    public String getActivity() {
        return activity;
    }

    public String getImageUrlHorizontal() {
        return ImageUrlHorizontal;
    }

    public String getImageUrlVertical() {
        return ImageUrlVertical;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUrlSecond() {
        return videoUrlSecond;
    }

    /**
     * Getter names here differ from their fields: getDownloadUrlFirst reads downloadUrlOne, the
     * direct-link getters read directOne and directSecond, getKey reads keyName and getPath reads
     * pathName. JSON uses the field names.
     */
    public String getDownloadUrlFirst() {
        return downloadUrlOne;
    }

    public String getDownloadUrlSecond() {
        return downloadUrlSecond;
    }

    public String getDirectLinkFirst() {
        return directOne;
    }

    public String getDirectLinkSecond() {
        return directSecond;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getCatergory() {
        return catergory;
    }

    public String getRating() {
        return rating;
    }

    public String getHtmlFile() {
        return htmlFile;
    }

    public String getIndustry() {
        return Industry;
    }

    public String getLatest() {
        return latest;
    }

    public String getLatestCatergory() {
        return latestCatergory;
    }

    public String getKey() {
        return keyName;
    }

    public String getPath() {
        return pathName;
    }

    public String getDriveImageUrlHorizontal() {
        return driveImageUrlHorizontal;
    }

    public String getDriveImageUrlVertical() {
        return driveImageUrlVertical;
    }

    public boolean isAdvertisment() {
        return advertisment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdvertismentUrl() {
        return advertismentUrl;
    }
}
