package pro.elrevio.fumiadrelease;

/**
 * A direct splash ad from the library's server.
 */
public class ZhikeSplashBean {
    public String zhikeId;
    public String remark;
    public String imageUrl;
    public String h5Url;

    public ZhikeSplashBean(String zhikeId, String beiZhu, String tuPian, String h5) {
        this.zhikeId = zhikeId;
        this.remark = beiZhu;
        this.imageUrl = tuPian;
        this.h5Url = h5;
    }
}
