package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One notice from the notice server (notice.php): its message id, time in seconds, text, optional
 * link and whether the user has not opened it yet. Stored in the server_notification table and
 * passed to NotificationDetailActivity as a Parcelable. Two notices are equal when the server sent
 * the same notice (id, time, text and link); the read flag does not count.
 */
public final class ServerNotification implements Parcelable {
    public final long id;
    public final long timestamp;
    public final String detail;
    public final String link;
    public boolean isNew;

    public static final Parcelable.Creator<ServerNotification> CREATOR = new Parcelable.Creator<ServerNotification>() {
        @Override
        public ServerNotification createFromParcel(Parcel in) {
            return new ServerNotification(in.readLong(), in.readLong(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public ServerNotification[] newArray(int size) {
            return new ServerNotification[size];
        }
    };

    public ServerNotification(long id, long timestamp, String detail, String link, boolean isNew) {
        this.id = id;
        this.timestamp = timestamp;
        this.detail = detail;
        this.link = link;
        this.isNew = isNew;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerNotification)) {
            return false;
        }
        ServerNotification notice = (ServerNotification) other;
        return this.id == notice.id && this.timestamp == notice.timestamp
                && Objects.equals(this.detail, notice.detail) && Objects.equals(this.link, notice.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.timestamp, this.detail, this.link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.timestamp);
        dest.writeString(this.detail);
        dest.writeString(this.link);
        dest.writeInt(this.isNew ? 1 : 0);
    }
}
