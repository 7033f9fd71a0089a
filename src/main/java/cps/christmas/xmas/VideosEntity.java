/*
 * Holds one row of the videos table as mutable fields, filled by VideosDBHelper through the full
 * constructor and read back through the getters.
 */
package cps.christmas.xmas;

public class VideosEntity {
    private int mId ;
    private int mCid ;
    private String mName ;
    private String mDesc;
    private String mCodevideo;
    private int mFav;
    private int mViewno;
    /**
     * Numbers start at 0 and strings at empty text, not null.
     */
    public VideosEntity(){
        mId = 0;
        mCid = 0;
        mName = "";
        mDesc = "";
        mCodevideo = "";
        mFav = 0;
        mViewno = 0;
    }
    /**
     * Arguments follow the videos table's columns; fav holds the 0 or 1 flag VideosDBHelper
     * writes.
     */
    public VideosEntity(int id, int cid, String name,String desc, String codevideo, int fav, int viewno) {
        this.mId = id;
        this.mCid = cid;
        this.mName = name;
        this.mDesc =  desc;
        this.mCodevideo = codevideo;
        this.mFav = fav;
        this.mViewno = viewno;
    }
    public void setId(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setCid(int cid) {
        this.mCid = cid;
    }

    public int getCid() {
        return mCid;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setCodevideo(String code) {
        this.mCodevideo = code;
    }

    public String getCodevideo() {
        return mCodevideo;
    }
    public void setFav(int fav) {
        this.mFav = fav;
    }

    public int getFav() {
        return mFav;
    }
    public void setViewno(int viewno) {
        this.mViewno = viewno;
    }

    public int getViewno() {
        return mViewno;
    }
}
