/*
 * Carries the four strings of a direct video ad and writes them to a Parcel and reads them back,
 * so the bean can travel inside an Intent.
 */
package pro.elrevio.fumiadrelease;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A direct full-screen video ad from the library's server. Travels in the Intent extra "KEY_bean".
 */
public class ZhikeAdBean implements Parcelable {
    public String zhikeId;
    public String remark;
    public String videoUrl;
    public String adUrl;

    /**
     * Arguments map in order to zhikeId, remark, videoUrl and adUrl.
     */
    public ZhikeAdBean(String zhikeId, String beiZhu, String shiPin, String h5) {
        this.zhikeId = zhikeId;
        this.remark = beiZhu;
        this.videoUrl = shiPin;
        this.adUrl = h5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel: id, remark, video
        // URL, ad URL.
        dest.writeString(zhikeId);
        dest.writeString(remark);
        dest.writeString(videoUrl);
        dest.writeString(adUrl);
    }

    public static final Creator<ZhikeAdBean> CREATOR = new Creator<ZhikeAdBean>() {
        @Override
        public ZhikeAdBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads come back in the order
            // they were written.
            return new ZhikeAdBean(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ZhikeAdBean[] newArray(int size) {
            return new ZhikeAdBean[size];
        }
    };
}
