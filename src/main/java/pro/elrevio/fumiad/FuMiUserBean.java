/*
 * Holds one configuration record of ad unit strings, double values, int sizes and boolean
 * switches, grouped by prefix (csj_, gdt_, gaiLv_, daXiao_, xin_daXiao_). The only constructor
 * sets every field from a positional argument, so a record can't exist without the full set of
 * values. Each field is public and also has a plain getter and setter, so callers can read or
 * write it either way and both touch the same state. Nothing is validated, copied or synchronized:
 * nulls, empty strings, negative sizes and NaN doubles are stored as given.
 */
package pro.elrevio.fumiad;

/**
 * Instances are mutable and don't override equals or hashCode, so two records holding identical
 * values still compare unequal, including as map keys.
 */
public class FuMiUserBean {
    /**
     * The two leading booleans are constructor arguments one and two, hasVideo then hasVoice;
     * swapping them still compiles because both are boolean.
     */
    public boolean hasVideo ;
    public boolean hasVoice ;

    /**
     * The csj_ strings take constructor positions 3 to 13 in field order; since all are String, an
     * argument placed one slot off compiles and silently shifts every later id.
     */
    public String  csj_appId ;        //字符串
    public String csj_appName ;
    public String csj_shiPin ;
    public String csj_kaiPing ;
    public String csj_kaiPing_yuanSheng ;
    public String csj_banner ;
    public String csj_yuanShengShu ;
    public String csj_yuanShengHeng ;
    public String csj_chaPing ;
    public String csj_jiLi ;
    public String csj_drawFeed ;

    /**
     * The gdt_ strings follow at positions 14 to 21, again in field order.
     */
    public String gdt_appId ;        //字符串
    public String gdt_kaiPingId ;       //字符串
    public String gdt_kaiPing_yuanSheng ;
    public String gdt_banner ;
    public String gdt_yuanShengShu ;
    public String gdt_yuanShengHeng ;
    public String gdt_chaPing ;
    public String gdt_jiLi ;

    /**
     * The nine doubles take positions 22 to 30; no code here checks their range or relates one to
     * another, so 0, negatives or NaN are kept as passed.
     */
    public double gaiLv_kaiPing ;        //开屏广告权重
    public double gaiLv_kaiPing_yuanSheng ;        //原生开屏权重
    public double gaiLv_banner ;
    /**
     * Spelled gailv with a lowercase l, unlike its neighbours, so its accessors are
     * getGailv_yuanShengHeng and setGailv_yuanShengHeng.
     */
    public double gailv_yuanShengHeng;
    public double gaiLv_yuanShengShu ;
    public double gaiLv_chaPing ;
    public double gaiLv_jiLi ;
    public double zhiKe_gaiLv_kaiPing;
    /**
     * Also lower-cased (zhike_gailv), unlike the field above it; the accessor names copy the field
     * spelling exactly.
     */
    public double zhike_gailv_quanping;

    /**
     * The six daXiao_ ints are positions 31 to 36 and the seven xin_daXiao_ ints are positions 37
     * to 43; no bounds are enforced, so zero or negative values pass through unchanged.
     */
    public int daXiao_kaiPing_tiaoGuo ;    //开屏跳过
    public int daXiao_kaiPing_yinYing ;
    public int daXiao_tanChuang_tiaoGuo ;
    public int daXiao_tanChuang_yinYing ;
    public int daXiao_tanChuan_guan_guan ;
    public int daXiao_tanChuan_guan_yinYing ;

    public int xin_daXiao_kaiPing_kuan;
    public int xin_daXiao_kaiPing_gao;

    public int xin_daXiao_kaiPing_yuanSheng_kuan;
    public int xin_daXiao_kaiPing_yuanSheng_gao;

    /**
     * The spelling tanchaung differs from tanChuang and tanChuan in the neighbouring fields, and
     * each getter and setter repeats its own field's spelling, so search for all three when
     * renaming.
     */
    public int xin_daXiao_tanchaung_kuan;
    public int xin_daXiao_tanchaung_gao;

    public int xin_daXiao_tanChuang_x;

    /**
     * Positions 44 and 45; the getters isNewKaiPing() and isGdt_new() share their names with these
     * fields.
     */
    public boolean isNewKaiPing ;

    public boolean  isGdt_new ;

    /**
     * Position 46; any int is accepted, including zero and negatives.
     */
    public int kaiPing_yuanSheng_ciShu ;

    /**
     * Last constructor argument, position 47.
     */
    public boolean isStatistic ;        //是否统计数据上传

    /**
     * Each parameter maps to the field of the same name; with no other constructor, callers must
     * pass all 47 values in this exact order, and every call site changes if a field is added.
     */
    public FuMiUserBean( boolean hasVideo, boolean hasVoice,
                        String csj_appId, String csj_appName, String csj_shiPin,
                        String csj_kaiPing, String csj_kaiPing_yuanSheng, String csj_banner, String csj_yuanShengShu,
                        String csj_yuanShengHeng, String csj_chaPing, String csj_jiLi, String csj_drawFeed ,
                        String gdt_appId, String gdt_kaiPingId, String gdt_kaiPing_yuanSheng, String gdt_banner,
                        String gdt_yuanShengShu, String gdt_yuanShengHeng, String gdt_chaPing, String gdt_jiLi ,
                        double gaiLv_kaiPing, double gaiLv_kaiPing_yuanSheng, double gaiLv_banner, double gailv_yuanShengHeng,
                        double gaiLv_yuanShengShu, double gaiLv_chaPing, double gaiLv_jiLi,double zhiKe_gaiLv_kaiPing, double zhike_gailv_quanping ,
                        int daXiao_kaiPing_tiaoGuo, int daXiao_kaiPing_yinYing, int daXiao_tanChuang_tiaoGuo, int daXiao_tanChuang_yinYing,
                        int daXiao_tanChuan_guan_guan, int daXiao_tanChuan_guan_yinYing  , int xin_daXiao_kaiPing_kuan,
                         int xin_daXiao_kaiPing_gao, int xin_daXiao_kaiPing_yuanSheng_kuan,  int xin_daXiao_kaiPing_yuanSheng_gao,
                        int xin_daXiao_tanchaung_kuan, int xin_daXiao_tanchaung_gao ,int xin_daXiao_tanChuang_x ,boolean isNewKaiPing,  boolean isGdt_new ,
                        int kaiPing_yuanSheng_ciShu,boolean isStatistic){
        // Each assignment needs this. because the parameter shadows the field of the same name;
        // without it the parameter would be assigned to itself and the field would stay at its
        // default false, 0 or null.
        this.hasVideo = hasVideo;
        this.hasVoice =hasVoice;

        // String references are stored as passed, so a null id stays null until a setter or a
        // direct field write replaces it.
        this.csj_appId = csj_appId;
        this.csj_appName =csj_appName;
        this.csj_shiPin = csj_shiPin;
        this.csj_kaiPing = csj_kaiPing;
        this.csj_kaiPing_yuanSheng =csj_kaiPing_yuanSheng;     //原生开屏
        this.csj_banner =csj_banner;

        this.csj_yuanShengShu = csj_yuanShengShu ;
        this.csj_yuanShengHeng = csj_yuanShengHeng;
        this.csj_chaPing =csj_chaPing;
        this.csj_jiLi = csj_jiLi;
        this.csj_drawFeed = csj_drawFeed ;

        this.gdt_appId = gdt_appId;
        this.gdt_kaiPingId = gdt_kaiPingId;
        this.gdt_kaiPing_yuanSheng = gdt_kaiPing_yuanSheng;
        this.gdt_banner =gdt_banner;
        this.gdt_yuanShengShu = gdt_yuanShengShu ;
        this.gdt_yuanShengHeng = gdt_yuanShengHeng;
        this.gdt_chaPing = gdt_chaPing;
        this.gdt_jiLi = gdt_jiLi;

        // Doubles are stored by value, so a later change to the caller's variable has no effect
        // here.
        this.gaiLv_kaiPing = gaiLv_kaiPing;
        this.gaiLv_kaiPing_yuanSheng = gaiLv_kaiPing_yuanSheng;
        this.gaiLv_banner = gaiLv_banner;
        this.gailv_yuanShengHeng = gailv_yuanShengHeng;
        this.gaiLv_yuanShengShu = gaiLv_yuanShengShu;
        this.gaiLv_chaPing = gaiLv_chaPing;
        this.gaiLv_jiLi = gaiLv_jiLi;
        this.zhiKe_gaiLv_kaiPing = zhiKe_gaiLv_kaiPing;
        this.zhike_gailv_quanping = zhike_gailv_quanping;

        this.daXiao_kaiPing_tiaoGuo =daXiao_kaiPing_tiaoGuo;
        this.daXiao_kaiPing_yinYing = daXiao_kaiPing_yinYing;
        this.daXiao_tanChuang_tiaoGuo = daXiao_tanChuang_tiaoGuo;
        this.daXiao_tanChuang_yinYing =daXiao_tanChuang_yinYing;
        this.daXiao_tanChuan_guan_guan = daXiao_tanChuan_guan_guan;
        this.daXiao_tanChuan_guan_yinYing = daXiao_tanChuan_guan_yinYing;

        this.xin_daXiao_kaiPing_kuan = xin_daXiao_kaiPing_kuan;
        this.xin_daXiao_kaiPing_gao = xin_daXiao_kaiPing_gao;

        this.xin_daXiao_kaiPing_yuanSheng_kuan = xin_daXiao_kaiPing_yuanSheng_kuan;
        this.xin_daXiao_kaiPing_yuanSheng_gao = xin_daXiao_kaiPing_yuanSheng_gao;

        this.xin_daXiao_tanchaung_kuan = xin_daXiao_tanchaung_kuan;
        this.xin_daXiao_tanchaung_gao =xin_daXiao_tanchaung_gao ;

        this.xin_daXiao_tanChuang_x = xin_daXiao_tanChuang_x;

        this.isNewKaiPing =isNewKaiPing;

        this.isGdt_new = isGdt_new;

        this.kaiPing_yuanSheng_ciShu = kaiPing_yuanSheng_ciShu;

        // After this line every field holds its constructor value and none is left at its Java
        // default.
        this.isStatistic = isStatistic;

    }

    /**
     * The getters below return the field directly with no side effects; because the fields are
     * public, reading the field gives the same value.
     */
    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public String getCsj_appId() {
        return csj_appId;
    }

    public String getCsj_appName() {
        return csj_appName;
    }

    public String getCsj_banner() {
        return csj_banner;
    }

    public String getCsj_chaPing() {
        return csj_chaPing;
    }

    public String getCsj_drawFeed() {
        return csj_drawFeed;
    }

    public String getCsj_jiLi() {
        return csj_jiLi;
    }

    public String getCsj_kaiPing() {
        return csj_kaiPing;
    }

    public String getCsj_kaiPing_yuanSheng() {
        return csj_kaiPing_yuanSheng;
    }

    public String getCsj_shiPin() {
        return csj_shiPin;
    }

    public String getCsj_yuanShengHeng() {
        return csj_yuanShengHeng;
    }

    public String getCsj_yuanShengShu() {
        return csj_yuanShengShu;
    }

    /**
     * The getters are not in declaration order: the tanChuan_guan pair comes before the tanChuang
     * and kaiPing sizes, so getter order doesn't match field or constructor order.
     */
    public int getDaXiao_tanChuan_guan_guan() {
        return daXiao_tanChuan_guan_guan;
    }

    public int getDaXiao_tanChuan_guan_yinYing() {
        return daXiao_tanChuan_guan_yinYing;
    }

    public int getDaXiao_tanChuang_tiaoGuo() {
        return daXiao_tanChuang_tiaoGuo;
    }

    public int getDaXiao_tanChuang_yinYing() {
        return daXiao_tanChuang_yinYing;
    }

    public int getDaXiao_kaiPing_tiaoGuo() {
        return daXiao_kaiPing_tiaoGuo;
    }

    public int getDaXiao_kaiPing_yinYing() {
        return daXiao_kaiPing_yinYing;
    }

    public String getGdt_appId() {
        return gdt_appId;
    }

    public String getGdt_banner() {
        return gdt_banner;
    }

    public String getGdt_chaPing() {
        return gdt_chaPing;
    }

    public String getGdt_jiLi() {
        return gdt_jiLi;
    }

    public String getGdt_kaiPingId() {
        return gdt_kaiPingId;
    }

    public String getGdt_kaiPing_yuanSheng() {
        return gdt_kaiPing_yuanSheng;
    }

    public String getGdt_yuanShengHeng() {
        return gdt_yuanShengHeng;
    }

    public String getGdt_yuanShengShu() {
        return gdt_yuanShengShu;
    }

    /**
     * These return primitive doubles, so they never return null; an unset value would read 0.0,
     * but the constructor always sets one.
     */
    public double getGaiLv_banner() {
        return gaiLv_banner;
    }

    public double getGaiLv_chaPing() {
        return gaiLv_chaPing;
    }

    public double getGaiLv_jiLi() {
        return gaiLv_jiLi;
    }

    public double getGaiLv_kaiPing() {
        return gaiLv_kaiPing;
    }

    public double getGailv_yuanShengHeng() {
        return gailv_yuanShengHeng;
    }

    public double getGaiLv_yuanShengShu() {
        return gaiLv_yuanShengShu;
    }
    public double getZhiKe_gaiLv_kaiPing() {
        return zhiKe_gaiLv_kaiPing;
    }

    public double getGaiLv_kaiPing_yuanSheng() {
        return gaiLv_kaiPing_yuanSheng;
    }

    public double getZhike_gailv_quanping() {
        return zhike_gailv_quanping;
    }

    public int getXin_daXiao_kaiPing_gao() {
        return xin_daXiao_kaiPing_gao;
    }

    public int getXin_daXiao_kaiPing_kuan() {
        return xin_daXiao_kaiPing_kuan;
    }

    public int getXin_daXiao_kaiPing_yuanSheng_gao() {
        return xin_daXiao_kaiPing_yuanSheng_gao;
    }

    public int getXin_daXiao_kaiPing_yuanSheng_kuan() {
        return xin_daXiao_kaiPing_yuanSheng_kuan;
    }

    public int getXin_daXiao_tanChuang_x() {
        return xin_daXiao_tanChuang_x;
    }

    public int getXin_daXiao_tanchaung_gao() {
        return xin_daXiao_tanchaung_gao;
    }

    public int getXin_daXiao_tanchaung_kuan() {
        return xin_daXiao_tanchaung_kuan;
    }

    /**
     * The boolean getters isGdt_new, isNewKaiPing and isStatistic are named like their fields;
     * under the JavaBeans naming pattern their properties read as gdt_new, newKaiPing and
     * statistic.
     */
    public boolean isGdt_new() {
        return isGdt_new;
    }

    public boolean isNewKaiPing() {
        return isNewKaiPing;
    }

    /**
     * Returns the stored int as it is; nothing here increments, caps or resets it.
     */
    public int getKaiPing_yuanSheng_ciShu() {
        return kaiPing_yuanSheng_ciShu;
    }

    public boolean isStatistic() {
        return isStatistic;
    }

    /**
     * Setters overwrite one field with no check or notification, so other code sharing this
     * instance sees the change; with no synchronization or volatile, a write on one thread is not
     * guaranteed to be visible on another.
     */
    public void setCsj_appId(String csj_appId) {
        this.csj_appId = csj_appId;
    }

    public void setCsj_appName(String csj_appName) {
        this.csj_appName = csj_appName;
    }

    public void setCsj_banner(String csj_banner) {
        this.csj_banner = csj_banner;
    }

    public void setCsj_chaPing(String csj_chaPing) {
        this.csj_chaPing = csj_chaPing;
    }

    public void setCsj_drawFeed(String csj_drawFeed) {
        this.csj_drawFeed = csj_drawFeed;
    }

    public void setCsj_jiLi(String csj_jiLi) {
        this.csj_jiLi = csj_jiLi;
    }

    public void setCsj_kaiPing(String csj_kaiPing) {
        this.csj_kaiPing = csj_kaiPing;
    }

    public void setCsj_kaiPing_yuanSheng(String csj_kaiPing_yuanSheng) {
        this.csj_kaiPing_yuanSheng = csj_kaiPing_yuanSheng;
    }

    public void setCsj_shiPin(String csj_shiPin) {
        this.csj_shiPin = csj_shiPin;
    }

    public void setCsj_yuanShengHeng(String csj_yuanShengHeng) {
        this.csj_yuanShengHeng = csj_yuanShengHeng;
    }

    public void setCsj_yuanShengShu(String csj_yuanShengShu) {
        this.csj_yuanShengShu = csj_yuanShengShu;
    }

    /**
     * Size setters accept any int, including zero or negative, and don't update the related
     * xin_daXiao_ fields, which must each be set on their own.
     */
    public void setDaXiao_kaiPing_tiaoGuo(int daXiao_kaiPing_tiaoGuo) {
        this.daXiao_kaiPing_tiaoGuo = daXiao_kaiPing_tiaoGuo;
    }

    public void setDaXiao_kaiPing_yinYing(int daXiao_kaiPing_yinYing) {
        this.daXiao_kaiPing_yinYing = daXiao_kaiPing_yinYing;
    }

    public void setDaXiao_tanChuan_guan_guan(int daXiao_tanChuan_guan_guan) {
        this.daXiao_tanChuan_guan_guan = daXiao_tanChuan_guan_guan;
    }

    public void setDaXiao_tanChuan_guan_yinYing(int daXiao_tanChuan_guan_yinYing) {
        this.daXiao_tanChuan_guan_yinYing = daXiao_tanChuan_guan_yinYing;
    }

    public void setDaXiao_tanChuang_tiaoGuo(int daXiao_tanChuang_tiaoGuo) {
        this.daXiao_tanChuang_tiaoGuo = daXiao_tanChuang_tiaoGuo;
    }

    public void setDaXiao_tanChuang_yinYing(int daXiao_tanChuang_yinYing) {
        this.daXiao_tanChuang_yinYing = daXiao_tanChuang_yinYing;
    }

    /**
     * Changing one double leaves the others untouched; nothing here rescales the rest, so any
     * total a caller relies on is the caller's to keep.
     */
    public void setGaiLv_banner(double gaiLv_banner) {
        this.gaiLv_banner = gaiLv_banner;
    }

    public void setGaiLv_chaPing(double gaiLv_chaPing) {
        this.gaiLv_chaPing = gaiLv_chaPing;
    }

    public void setGaiLv_jiLi(double gaiLv_jiLi) {
        this.gaiLv_jiLi = gaiLv_jiLi;
    }

    public void setGaiLv_kaiPing(double gaiLv_kaiPing) {
        this.gaiLv_kaiPing = gaiLv_kaiPing;
    }

    public void setGaiLv_kaiPing_yuanSheng(double gaiLv_kaiPing_yuanSheng) {
        this.gaiLv_kaiPing_yuanSheng = gaiLv_kaiPing_yuanSheng;
    }

    public void setGaiLv_yuanShengShu(double gaiLv_yuanShengShu) {
        this.gaiLv_yuanShengShu = gaiLv_yuanShengShu;
    }

    public void setGailv_yuanShengHeng(double gailv_yuanShengHeng) {
        this.gailv_yuanShengHeng = gailv_yuanShengHeng;
    }

    /**
     * The gdt_ setters match the csj_ ones: plain reference assignment, with null allowed.
     */
    public void setGdt_appId(String gdt_appId) {
        this.gdt_appId = gdt_appId;
    }

    public void setGdt_banner(String gdt_banner) {
        this.gdt_banner = gdt_banner;
    }

    public void setGdt_chaPing(String gdt_chaPing) {
        this.gdt_chaPing = gdt_chaPing;
    }

    public void setGdt_jiLi(String gdt_jiLi) {
        this.gdt_jiLi = gdt_jiLi;
    }

    public void setGdt_kaiPingId(String gdt_kaiPingId) {
        this.gdt_kaiPingId = gdt_kaiPingId;
    }

    public void setGdt_kaiPing_yuanSheng(String gdt_kaiPing_yuanSheng) {
        this.gdt_kaiPing_yuanSheng = gdt_kaiPing_yuanSheng;
    }

    public void setGdt_yuanShengHeng(String gdt_yuanShengHeng) {
        this.gdt_yuanShengHeng = gdt_yuanShengHeng;
    }

    public void setGdt_yuanShengShu(String gdt_yuanShengShu) {
        this.gdt_yuanShengShu = gdt_yuanShengShu;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public void setXin_daXiao_kaiPing_gao(int xin_daXiao_kaiPing_gao) {
        this.xin_daXiao_kaiPing_gao = xin_daXiao_kaiPing_gao;
    }

    public void setXin_daXiao_kaiPing_kuan(int xin_daXiao_kaiPing_kuan) {
        this.xin_daXiao_kaiPing_kuan = xin_daXiao_kaiPing_kuan;
    }

    public void setXin_daXiao_kaiPing_yuanSheng_gao(int xin_daXiao_kaiPing_yuanSheng_gao) {
        this.xin_daXiao_kaiPing_yuanSheng_gao = xin_daXiao_kaiPing_yuanSheng_gao;
    }

    public void setXin_daXiao_kaiPing_yuanSheng_kuan(int xin_daXiao_kaiPing_yuanSheng_kuan) {
        this.xin_daXiao_kaiPing_yuanSheng_kuan = xin_daXiao_kaiPing_yuanSheng_kuan;
    }

    public void setXin_daXiao_tanChuang_x(int xin_daXiao_tanChuang_x) {
        this.xin_daXiao_tanChuang_x = xin_daXiao_tanChuang_x;
    }

    public void setXin_daXiao_tanchaung_gao(int xin_daXiao_tanchaung_gao) {
        this.xin_daXiao_tanchaung_gao = xin_daXiao_tanchaung_gao;
    }

    public void setXin_daXiao_tanchaung_kuan(int xin_daXiao_tanchaung_kuan) {
        this.xin_daXiao_tanchaung_kuan = xin_daXiao_tanchaung_kuan;
    }

    public void setZhiKe_gaiLv_kaiPing(double zhiKe_gaiLv_kaiPing) {
        this.zhiKe_gaiLv_kaiPing = zhiKe_gaiLv_kaiPing;
    }

    public void setZhike_gailv_quanping(double zhike_gailv_quanping) {
        this.zhike_gailv_quanping = zhike_gailv_quanping;
    }

    /**
     * The parameter lacks the is prefix, so the plain assignment reaches the field without this.;
     * renaming the parameter to isGdt_new would make this a self-assignment.
     */
    public void setGdt_new(boolean gdt_new) {
        isGdt_new = gdt_new;
    }

    public void setNewKaiPing(boolean newKaiPing) {
        isNewKaiPing = newKaiPing;
    }

    public void setKaiPing_yuanSheng_ciShu(int kaiPing_yuanSheng_ciShu) {
        this.kaiPing_yuanSheng_ciShu = kaiPing_yuanSheng_ciShu;
    }

    /**
     * Same pattern as setGdt_new: setStatistic(false) clears isStatistic, and isStatistic() then
     * returns false.
     */
    public void setStatistic(boolean statistic) {
        isStatistic = statistic;
    }
}
