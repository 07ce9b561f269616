/*
 * Carries one progress snapshot: the percent done as an int, and the current and total sizes as
 * floats. writeToParcel and the private constructor move the three fields in one shared order, so
 * a copy sent as an Intent extra arrives with the same values.
 */
package norvedor.technologies.bewaf.Movies.Download.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of the running download: percent done and the sizes in MB. Parcelable, so
 * DownloadService can send it in a broadcast extra.
 */
public class Download implements Parcelable {
    private int progress;
    private float currentFileSize;
    private float totalFileSize;

    public Download() {
    }

    /**
     * Reads must follow the write order: int first, then current size, then total size. Swapping
     * the two float reads would swap the sizes with no error.
     */
    private Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readFloat();
        totalFileSize = in.readFloat();
    }

    /**
     * Parcelable readers look up this static CREATOR to rebuild the object. newArray only
     * allocates.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public float getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(float currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public float getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(float totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeFloat(currentFileSize);
        dest.writeFloat(totalFileSize);
    }
}
